package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Loads images/gesture.png at construction with linear filtering for smooth scaling.
 */
public final class GestureTextures {

	public final Texture texture;

	public GestureTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/gesture.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
