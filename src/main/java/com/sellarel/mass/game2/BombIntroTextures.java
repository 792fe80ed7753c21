/*
 * Loads the bomb intro image from internal files into one texture at construction, smoothed with
 * linear filtering for scaling down and up.
 */
package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public final class BombIntroTextures {

	public final Texture texture;

	public BombIntroTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/bombintro.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
