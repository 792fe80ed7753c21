/*
 * Loads the settings image from internal files into one texture at construction, smoothed with
 * linear filtering for scaling down and up.
 */
package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public final class SettingsTextures {

	public final Texture texture;

	public SettingsTextures(Assets assets) {
		texture = new Texture(Gdx.files.internal("images/settings.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}
}
