/*
 * Fetches seven sound effects, keyed by their audio file paths, from the given AssetManager and
 * keeps them in final fields. AssetManager.get throws for paths that are not loaded, so loading
 * must finish before construction.
 */
package com.sellarel.mass.game2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public final class SoundEffects {

	public final Sound bubblySound;
	public final Sound throwSound;
	public final Sound waveSound;
	public final Sound moneySound;
	public final Sound tapSound;
	public final Sound appearanceSound;
	public final Sound clickSound;

	public SoundEffects(Assets assets, AssetManager assetManager) {

		bubblySound = assetManager.get("audio/bubbly.wav", Sound.class);
		throwSound = assetManager.get("audio/throw.wav", Sound.class);
		waveSound = assetManager.get("audio/wave.wav", Sound.class);
		moneySound = assetManager.get("audio/money.wav", Sound.class);
		tapSound = assetManager.get("audio/tap.wav", Sound.class);
		appearanceSound = assetManager.get("audio/appearance.wav", Sound.class);
		clickSound = assetManager.get("audio/click.wav", Sound.class);

	}
}
