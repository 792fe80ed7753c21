package com.sellarel.mass.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Forwards a click on its actor to MenuScreen.openFacebook, with no sound.
 */
final class ResetClickListener extends ClickListener {

	private MenuScreen	screen;

	ResetClickListener(MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event , float x , float y) {
		screen.openFacebook();
	}
}
