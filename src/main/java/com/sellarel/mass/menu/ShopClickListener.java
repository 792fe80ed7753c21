package com.sellarel.mass.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Forwards a click on its actor to MenuScreen.openTwitter, with no click sound.
 */
final class ShopClickListener extends ClickListener {

	private MenuScreen	screen;

	ShopClickListener(MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event , float x , float y) {
		screen.openTwitter();
	}
}
