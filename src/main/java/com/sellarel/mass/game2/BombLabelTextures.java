/*
 * Loads the bomb label image from internal files into one texture at construction, smoothed with
 * linear filtering for scaling down and up.
 */
package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public final class BombLabelTextures {

	public final Texture texture;

	public BombLabelTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/bomblabel.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
