package com.sellarel.mass.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * How often and how many balls come in; intervals in milliseconds.
 */
public final class SpawnRates {

	private SpawnRates() {
	}

	/**
	 * Orbs of a round.
	 */
	public static long ballSpawnInterval() {
		// 1500 ms gives 40 spawns a minute, each of ballSpawnCount orbs.
		return 1500;
	}

	/**
	 * Bubbles of a round.
	 */
	public static long bombSpawnInterval() {
		return 5000;
	}

	public static int ballSpawnCount() {
		// Both bounds are included: the result is 1 or 2.
		return MathUtils.random(1, 2);
	}

	public static int bombSpawnCount() {
		return 1;
	}

	/**
	 * Tethers of the training.
	 */
	public static long ballInterval() {
		return 2000;
	}

	/**
	 * Obstacles of the training.
	 */
	public static long bombInterval() {
		return 7000;
	}
}
