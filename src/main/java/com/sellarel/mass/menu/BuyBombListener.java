/*
 * Buys one bomb for 200 points when the shared score store allows it. It then refreshes the owning
 * screen's bomb count, points and buy-button look, and logs the purchase.
 */
package com.sellarel.mass.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.util.Analytics;
import com.sellarel.mass.util.NumberFormat;
import com.sellarel.mass.util.SoundManager;
import com.sellarel.mass.shapes.CapsuleDrawable;

final class BuyBombListener extends ClickListener {

	private ScoreScreen screen;

	BuyBombListener(ScoreScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// Everything in this block runs only when trySpendPoints(200) reports success, so a
		// refused click changes nothing on screen.
		if (screen.gameState.trySpendPoints(200)) {
			SoundManager.instance.play(Assets.instance.sounds.moneySound);

			screen.gameState.addNuclear();
			screen.coinsLabel.setText("x " + screen.gameState.getNuclear());
			screen.coinsLabel.invalidate();

			screen.pointsLabel.setText(NumberFormat.format(screen.gameState
					.getPoints()));
			screen.pointsLabel.invalidate();

			LabelStyle style = new LabelStyle(screen.largeFont,
					Color.valueOf("ffffff"));
			// Recolours the buy button from the points left: if 150 remain, the light grey capsule
			// shows that another purchase is out of reach. ScoreScreen applies the same 200 rule.
			if (screen.gameState.getPoints() < 200) {
				style.background = new CapsuleDrawable(Color.valueOf("dddddd"));
			} else {
				style.background = new CapsuleDrawable(Color.valueOf("41a8b9"));
			}
			screen.buyLabel.setStyle(style);
			screen.buyLabel.invalidate();

			Analytics.logEvent("Action", "buybomb",
					screen.game.getContext());
		}

		// Logged on every click, whether or not the purchase went through.
		Gdx.app.log(ScoreScreen.logTag, "----click more points----"
				+ screen.gameState.getNuclear());
	}

}
