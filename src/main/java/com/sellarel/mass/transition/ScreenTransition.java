package com.sellarel.mass.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A change from one screen to the next, drawn from both screens' frames.
 */
public interface ScreenTransition {

	float getDuration();

	/**
	 * Draws one frame of the change; progress runs from 0 to 1.
	 */
	void render(SpriteBatch batch, Texture current, Texture next, float progress);
}
