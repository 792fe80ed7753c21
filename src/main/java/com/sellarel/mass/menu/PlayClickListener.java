package com.sellarel.mass.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.util.SoundManager;

final class PlayClickListener extends ClickListener {

	private MenuScreen	screen;

	PlayClickListener(MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event , float x , float y) {
		// The click sound plays before the screen switch, so it is heard even if goBack
		// replaces the screen at once.
		SoundManager.instance.play(Assets.instance.sounds.clickSound);
		screen.goBack();
	}
}
