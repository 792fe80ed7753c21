/*
 * Defines an obstacle bubble whose randomSpeed is fixed at 25 and whose launch direction is the
 * unit x vector matching the sign of the spawn x, from Positions.obstaclePosition; a spawn x of 0
 * gives a zero direction.
 */
package com.sellarel.mass.game;

import com.badlogic.gdx.math.Vector2;
import com.sellarel.mass.ball.Bubble;
import com.sellarel.mass.game2.GameScreen;
import com.sellarel.mass.util.Positions;

public final class HorizontalObstacle extends Bubble {

	public HorizontalObstacle(GameScreen screen) {
		super(screen);
	}

	@Override
	protected float randomSpeed() {
		return 25f;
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
	protected Vector2 spawnPosition() {
		return Positions.obstaclePosition();
	}
}
