/*
 * Click handler for the score screen's back icon: it plays the click sound, then asks the owning
 * ScoreScreen, or a subclass's override, to return to the menu.
 */
package com.sellarel.mass.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.util.SoundManager;

final class BackListener extends ClickListener {

	private ScoreScreen screen;

	BackListener(ScoreScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundManager.instance.play(Assets.instance.sounds.clickSound);

		screen.returnToMenu();
	}

}
