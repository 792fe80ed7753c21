package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Loads images/intro.png at construction with linear filtering for smooth scaling.
 */
public final class IntroTextures {

	public final Texture texture;

	public IntroTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/intro.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
