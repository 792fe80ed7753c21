package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Loads images/rate.png at construction with linear filtering for smooth scaling.
 */
public final class RateTextures {

	public final Texture texture;

	public RateTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/rate.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
