/*
 * Draws the current screen fully opaque, then the next screen on top with alpha equal to progress,
 * so at progress 0.25 the next screen shows at a quarter strength.
 */
package com.sellarel.mass.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Fades the next screen in over the current one.
 */
public final class FadeTransition implements ScreenTransition {

	private final float duration;

	private FadeTransition(float duration) {
		this.duration = duration;
	}

	public static FadeTransition create(float duration) {
		return new FadeTransition(duration);
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(SpriteBatch batch, Texture current, Texture next, float progress) {
		batch.begin();
		batch.setColor(1, 1, 1, 1);
		ScreenTransition.draw(batch, current, 0);
		batch.setColor(1, 1, 1, progress);
		ScreenTransition.draw(batch, next, 0);
		// Resets the batch tint to opaque white so later users of the same batch are not faded.
		batch.setColor(1, 1, 1, 1);
		batch.end();
	}
}
