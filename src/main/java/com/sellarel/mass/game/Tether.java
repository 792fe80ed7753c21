/*
 * Orb tied to a Launcher that spawns at Positions.tetherPosition, with randomSpeed fixed at 25 and
 * a launch direction of the unit x vector matching the sign of the spawn x, which is zero when the
 * spawn x is 0.
 */
package com.sellarel.mass.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.sellarel.mass.ball.Launcher;
import com.sellarel.mass.ball.Orb;
import com.sellarel.mass.util.Positions;

public final class Tether extends Orb {

	public Tether(Launcher launcher , World world) {
		super(launcher , world);
	}

	@Override
	protected Vector2 launchVelocity(Vector2 position) {
		Vector2 vector = new Vector2();
		vector.x = position.x;
		vector.y = 0f;
		vector = vector.nor();

		return vector;
	}

	@Override
	protected float randomSpeed() {
		return 25f;
	}

	@Override
	protected Vector2 spawnPosition() {
		return Positions.tetherPosition();
	}
}
