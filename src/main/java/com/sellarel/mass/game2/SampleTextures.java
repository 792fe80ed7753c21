/*
 * Loads the sample image from internal files into a single texture when constructed, using linear
 * filtering for both minifying and magnifying.
 */
package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public final class SampleTextures {

	public final Texture texture;

	public SampleTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/sample.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
