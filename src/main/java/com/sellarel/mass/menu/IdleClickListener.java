package com.sellarel.mass.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler that deliberately ignores clicks; the screen argument is not kept.
 */
final class IdleClickListener extends ClickListener {

	IdleClickListener(ScoreScreen screen) {
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// no action on the base score screen
	}

}
