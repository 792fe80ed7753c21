package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Loads images/hold.png at construction with linear filtering for smooth scaling.
 */
public final class HoldTextures {

	public final Texture texture;

	public HoldTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/hold.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
