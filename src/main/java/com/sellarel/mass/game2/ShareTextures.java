/*
 * Loads the share image from internal files into a single texture when constructed, using linear
 * filtering for both minifying and magnifying.
 */
package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public final class ShareTextures {

	public final Texture texture;

	public ShareTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/share.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
