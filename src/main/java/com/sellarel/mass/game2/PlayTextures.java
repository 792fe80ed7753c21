package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Loads images/play.png at construction with linear filtering for smooth scaling.
 */
public final class PlayTextures {

	public final Texture texture;

	public PlayTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/play.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
