package com.sellarel.mass.game2;

import com.badlogic.gdx.graphics.Color;

/**
 * Runs between the fade-out and fade-in of the end-of-round label animation.
 */
final class ResetLabelTask implements Runnable {

	private GameScreen game;

	ResetLabelTask(GameScreen gameScreen) {
		this.game = gameScreen;
	}

	@Override
	public final void run() {
		// set final text to label
		game.scoreLabel.setColor(Color.valueOf("dddddd"));
		game.scoreLabel.setText("Mass balls");

	}
}
