/*
 * Launcher that draws its sprite centered on the body, spun by angular velocity, and pushes with
 * 1.5 times the base impulse.
 */
package com.sellarel.mass.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.sellarel.mass.ball.Launcher;

public final class SpriteBody extends Launcher {

	public SpriteBody(World world) {
		super(world);
	}

	@Override
	public void render(SpriteBatch batch) {
		// Scales by 24: radius 1 at (10, 5) gives a 48-square at (216, 96).
		sprite.setBounds(body.getPosition().x * 24f - radius * 24f , body.getPosition().y * 24f - radius * 24f , radius * 24f * 2f , radius * 24f * 2f);
		sprite.rotate(body.getAngularVelocity() * 20f);
		sprite.draw(batch , 1);
	}

	@Override
	protected float computeImpulse() {
		return super.computeImpulse() * 1.5f;
	}
}
