package com.sellarel.mass.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Slides one screen sideways over the other: direction 1 moves it to the left, 2 to the right.
 * With slideOut the current screen slides away from over the next; otherwise the next slides in
 * over the current.
 */
public final class SlideTransition implements ScreenTransition {

	/**
	 * Any direction other than 1 counts as right.
	 */
	private static final int LEFT = 1;

	private final float duration;
	private final int direction;
	private final boolean slideOut;
	private final Interpolation interpolation;

	private SlideTransition(float duration, int direction, boolean slideOut, Interpolation interpolation) {
		this.duration = duration;
		this.direction = direction;
		this.slideOut = slideOut;
		this.interpolation = interpolation;
	}

	public static SlideTransition create(float duration, int direction, boolean slideOut, Interpolation interpolation) {
		return new SlideTransition(duration, direction, slideOut, interpolation);
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(SpriteBatch batch, Texture current, Texture next, float progress) {
		float width = Gdx.graphics.getWidth();
		// Runs from 0 to a full width through the interpolation, negative for left: width 1080,
		// LEFT, eased 0.5 gives -540.
		float shift = width * interpolation.apply(progress) * (direction == LEFT ? -1 : 1);
		batch.begin();
		if (slideOut) {
			// Next is drawn first, underneath, so the current screen uncovers it as it moves away.
			ScreenTransition.draw(batch, next, 0);
			ScreenTransition.draw(batch, current, shift);
		} else {
			// With LEFT and shift -540, the next screen is drawn at -540 + 1080 = 540 and reaches
			// 0 as shift reaches -1080.
			ScreenTransition.draw(batch, current, 0);
			// The next screen starts a screen's width away, on the side it comes from.
			ScreenTransition.draw(batch, next, shift - (direction == LEFT ? -width : width));
		}
		batch.end();
	}
}
