/*
 * Opens the store from the points screen's "more points" label, logging the click first.
 */
package com.sellarel.mass.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MorePointsListener extends ClickListener {

	private PointsScreen screen;

	MorePointsListener(PointsScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		Gdx.app.log(PointsScreen.logTag2, "---more points");

		// openStore is inherited from ScoreScreen and starts the Android store activity.
		screen.openStore();
	}

}
