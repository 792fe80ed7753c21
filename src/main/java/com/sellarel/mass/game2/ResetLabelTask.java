/*
 * Runnable that, when its action sequence reaches it, switches the screen's score label to a fixed
 * end-of-round color and text.
 */
package com.sellarel.mass.game2;

import com.badlogic.gdx.graphics.Color;

final class ResetLabelTask implements Runnable {

	private GameScreen screen;

	ResetLabelTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		// set final text to label
		screen.scoreLabel.setColor(Color.valueOf("dddddd"));
		screen.scoreLabel.setText("Mass balls");

	}
}
