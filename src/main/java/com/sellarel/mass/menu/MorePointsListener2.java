/*
 * Click listener for the more points label in ScoreScreen2: it logs the click under ScoreScreen2's
 * tag, then calls openStore on that screen.
 */
package com.sellarel.mass.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MorePointsListener2 extends ClickListener {

	private ScoreScreen2	screen;

	MorePointsListener2(ScoreScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event , float x , float y) {
		Gdx.app.log(ScoreScreen2.TAG , "---more points");
		screen.openStore();
	}
}
