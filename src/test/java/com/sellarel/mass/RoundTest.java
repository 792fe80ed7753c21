/*
 * Plays one round from the points screen and checks three things. Freezes do not stack and they
 * block taps. The nuclear button spends the single nuclear once and then does nothing. Tapping
 * until the round ends leads to the score screen, with the score saved as both best and sum and a
 * screenshot file written.
 */
package com.sellarel.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.sellarel.mass.android.MassApp;
import com.sellarel.mass.config.ScoreStore;
import com.sellarel.mass.device.Device;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.game2.GameScreen;
import com.sellarel.mass.menu.PointsScreen;
import com.sellarel.mass.menu.ScoreScreen2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	@Test
	public void aRoundOfTapsEndsOnTheScoresWithBestAndSumStoredAndTheScreenshotWritten() {
		// Starting with one nuclear lets the test see the count drop to zero and the button then
		// do nothing.
		Screens.prefs().edit().putBoolean("firsttime", false).putInt("nuclear", 1).commit();
		Device device = Device.start();
		assertTrue(device.runUntil(() -> Screens.showing(device, PointsScreen.class), 8000));
		Screens.tap(device, Screens.image(Assets.instance.playIcon.texture));
		assertTrue(device.runUntil(() -> Screens.showing(device, com.sellarel.mass.menu.GameScreen.class), 2000));
		assertEquals("play", MassApp.getTracker().getHits().get(0).get("&ea"));
		// The shown screen's world field holds the round itself.
		GameScreen round = Screens.field(device.game().getScreen(), "world");

		// A freeze holds for its seconds, is not stretched by another, and taps do nothing meanwhile.
		round.startFreeze(2);
		round.startFreeze(10);
		assertTrue(round.isFrozen());
		device.tap(540, 700);
		assertEquals(0f, round.getArena().getSpin(), 0f);
		// Ending within the 2500 limit shows that the later freeze of 10 did not extend the first
		// freeze of 2.
		assertTrue(device.runUntil(() -> !round.isFrozen(), 2500));

		// The nuclear button spends the last nuclear and starts the sparks; with none left it does nothing.
		ImageTextButton nuclear = Screens.field(round, "button");
		float x = nuclear.getX() + nuclear.getWidth() / 2;
		// The button's position is in y-up stage units, while taps use y-down pixels on a
		// 1920-high screen, so y is flipped.
		float y = 1920 - nuclear.getY() - nuclear.getHeight() / 2;
		device.tap(x, y);
		assertTrue(device.runUntil(round.getArena()::isEffectActive, 1000));
		assertEquals(0, ScoreStore.getInstance().getNuclear());
		assertTrue(device.runUntil(() -> !round.getArena().isEffectActive(), 6000));
		device.tap(x, y);
		device.runFor(200);
		assertFalse(round.getArena().isEffectActive());
		assertEquals(0, ScoreStore.getInstance().getNuclear());

		while (!Screens.showing(device, ScoreScreen2.class) && !round.isEnded()) {
			device.tap(540, 700);
			device.runFor(150);
		}
		// Steady tapping must have left the arena spinning in the negative direction.
		assertTrue(round.getArena().getSpin() < 0);
		assertTrue(device.runUntil(() -> Screens.showing(device, ScoreScreen2.class), 5000));
		int score = ScoreStore.getInstance().getScore();
		System.out.println("round score: " + score);
		assertTrue(score > 0);
		assertEquals(score, Screens.prefs().getInt("best", -1));
		assertEquals(score, Screens.prefs().getInt("sum", -1));
		assertNotNull(Screens.label("NOW"));
		assertTrue(new File(Gdx.files.getExternalStoragePath(), "mymassrecord.png").exists());
		device.stop();
	}
}
