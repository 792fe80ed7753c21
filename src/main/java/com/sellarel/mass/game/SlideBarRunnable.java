/*
 * Calls TrainingScreen.slideBarIn when run, ending the title animation.
 */
package com.sellarel.mass.game;

final class SlideBarRunnable implements Runnable {

	private TrainingScreen	screen;

	SlideBarRunnable(TrainingScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.slideBarIn();
	}
}
