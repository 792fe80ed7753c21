/*
 * Starts a new round from a score screen: it plays the appearance sound, fades over 0.75 s into a
 * fresh GameScreen and logs a play event.
 */
package com.sellarel.mass.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.transition.FadeTransition;
import com.sellarel.mass.util.Analytics;
import com.sellarel.mass.util.SoundManager;

final class PlayListener extends ClickListener {

	private ScoreScreen screen;

	PlayListener(ScoreScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundManager.instance.play(Assets.instance.sounds.appearanceSound);

		FadeTransition transition = FadeTransition.create(0.75f);
		// A new GameScreen is built on each click, and its constructor builds the world and takes
		// the input at once.
		screen.game.showScreenWithTransition( new GameScreen(screen.game), transition );

		Analytics.logEvent("Action", "play", screen.game.getContext());
	}

}
