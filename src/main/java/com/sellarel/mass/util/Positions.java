package com.sellarel.mass.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.sellarel.mass.config.Dimens;

/**
 * Places in the physics world, in world units of 24 pixels.
 */
public final class Positions {

	private Positions() {
	}

	/**
	 * The world centre, where the launcher's body sits.
	 */
	public static Vector2 center() {
		// Screen size in pixels over 24: a 1080 by 1920 screen gives (22.5, 40).
		return new Vector2(Dimens.screenWidth / 24f / 2, Dimens.screenHeight / 24f / 2);
	}

	/**
	 * A new vector from the point to the centre.
	 */
	public static Vector2 toCenter(Vector2 point) {
		// center() builds a new vector on each call, so sub changes no shared value.
		return center().sub(point);
	}

	public static Vector2 bubbleSpawnPoint() {
		// Both 1.2 and 1.3 times |center| lie beyond the corners and inside 1.6.
		return offScreen(1.2f);
	}

	public static Vector2 orbSpawnPoint() {
		return offScreen(1.3f);
	}

	/**
	 * Left of the core on its height: training obstacles move right, across the core.
	 */
	public static Vector2 obstaclePosition() {
		return new Vector2(Dimens.borderWidth / 3, center().y);
	}

	public static Vector2 tetherPosition() {
		// The same point as the obstacles.
		return new Vector2(Dimens.borderWidth / 3, center().y);
	}

	/**
	 * A point in a random direction from the centre, beyond the screen's corners (the corners lie
	 * |center| away) and inside the 1.6 |center| bound past which balls are dropped.
	 */
	private static Vector2 offScreen(float reach) {
		Vector2 center = center();
		// With centre (22.5, 40), |center| is about 45.9, so reach 1.2 puts the point about 55.1
		// away.
		return new Vector2(center.len() * reach, 0).rotate(MathUtils.random(360f)).add(center);
	}
}
