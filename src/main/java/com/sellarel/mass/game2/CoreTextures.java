/*
 * Loads the core image from internal files into a single texture when constructed, using linear
 * filtering for both minifying and magnifying.
 */
package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public final class CoreTextures {

	public final Texture texture;

	public CoreTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/core.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
