package com.sellarel.mass.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Forwards a click to MenuScreen.goBack, the same call PlayClickListener makes, but with no
 * sound.
 */
final class ExitClickListener extends ClickListener {

	private MenuScreen	screen;

	ExitClickListener(MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event , float x , float y) {
		screen.goBack();
	}
}
