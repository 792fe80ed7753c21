/*
 * A single shared instance that passes each sound to its play method.
 */
package com.sellarel.mass.util;

import com.badlogic.gdx.audio.Sound;

/**
 * Plays the game's sound effects.
 */
public final class SoundManager {

	public static final SoundManager instance = new SoundManager();

	private SoundManager() {
	}

	public void play(Sound sound) {
		sound.play();
	}
}
