package com.sellarel.mass.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A change from one screen to the next, drawn from both screens' frames.
 */
public interface ScreenTransition {

	/**
	 * In seconds, as MassGame adds frame deltas against it; MassGame also divides by it, so it
	 * must be above 0.
	 */
	float getDuration();

	/**
	 * Draws one frame of the change; progress runs from 0 to 1.
	 */
	void render(SpriteBatch batch, Texture current, Texture next, float progress);

	/**
	 * Draws a frame buffer's texture over the whole screen, shifted by x; such textures are upside
	 * down.
	 */
	static void draw(SpriteBatch batch, Texture texture, float x) {
		int w = texture.getWidth();
		int h = texture.getHeight();
		// The whole texture is stretched over the screen and flipped vertically, since frame
		// buffer textures are upside down.
		batch.draw(texture, x, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, w, h, false, true);
	}
}
