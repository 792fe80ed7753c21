package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Loads images/nuclear.png at construction with linear filtering for smooth scaling.
 */
public final class NuclearTextures {

	public final Texture texture;

	public NuclearTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/nuclear.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
