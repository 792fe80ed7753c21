/*
 * Calls TrainingScreen.slideGearIn when run, ending the bar animation.
 */
package com.sellarel.mass.game;

final class SlideGearRunnable implements Runnable {

	private TrainingScreen	screen;

	SlideGearRunnable(TrainingScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.slideGearIn();
	}
}
