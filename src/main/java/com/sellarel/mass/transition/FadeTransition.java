package com.sellarel.mass.transition;

import com.badlogic.gdx.Gdx;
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
		draw(batch, current, 0);
		batch.setColor(1, 1, 1, progress);
		draw(batch, next, 0);
		batch.setColor(1, 1, 1, 1);
		batch.end();
	}

	/**
	 * Draws a frame buffer's texture over the whole screen, shifted by x; such textures are upside
	 * down.
	 */
	static void draw(SpriteBatch batch, Texture texture, float x) {
		int w = texture.getWidth();
		int h = texture.getHeight();
		batch.draw(texture, x, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, w, h, false, true);
	}
}
