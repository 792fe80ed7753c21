/*
 * Checks the training round on the main screen. A tap makes the arena's spin negative, and an
 * obstacle later freezes the core so that taps no longer raise the spin. Left alone, the round
 * hands over to the points screen about 20 s after the last tap. A second device, started with the
 * first-run flag set, checks that tapping Ready moves on at once.
 */
package com.sellarel.mass;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sellarel.mass.device.Device;
import com.sellarel.mass.game.MainScreen;
import com.sellarel.mass.game.TrainingScreen;
import com.sellarel.mass.menu.PointsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

	@Test
	public void tapsSpinTheCoreObstaclesFreezeItAndTrainingEndsByIdleOrReady() {
		Device device = Device.start();
		assertTrue(device.runUntil(() -> Screens.showing(device, MainScreen.class), 8000));
		// gameScreen is read by reflection, so renaming that field breaks this test.
		TrainingScreen training = Screens.field(device.game().getScreen(), "gameScreen");

		device.tap(540, 700);
		assertTrue(training.getArena().getSpin() < 0);

		// An obstacle crosses the core and freezes it; taps then do nothing.
		assertTrue(device.runUntil(training::isFrozen, 12000));
		// Waits 200 ms after the freeze before sampling the spin.
		device.runFor(200);
		float spin = Math.abs(training.getArena().getSpin());
		device.tap(540, 700);
		assertTrue(Math.abs(training.getArena().getSpin()) <= spin);

		// A tap keeps training on; left alone, it moves on 20 s after the last tap.
		device.runFor(5000);
		device.tap(540, 700);
		// Wall-clock time is used because the device runs in real time; the 19 s bound leaves a
		// second of slack on the 20 s rule.
		long tapped = System.currentTimeMillis();
		assertTrue(device.runUntil(() -> Screens.showing(device, PointsScreen.class), 25000));
		assertTrue(System.currentTimeMillis() - tapped > 19000);
		device.stop();

		// Tapping Ready moves on at once.
		Screens.prefs().edit().putBoolean("firsttime", true).commit();
		Device again = Device.start();
		assertTrue(again.runUntil(() -> Screens.showing(again, MainScreen.class), 8000));
		Label ready = Screens.field(Screens.field(again.game().getScreen(), "gameScreen"), "readyLabel");
		// Label positions are stage units with y up; 1920 minus y flips them to pixels from the
		// top, which assumes one unit per pixel on a screen 1920 high.
		again.tap(ready.getX() + ready.getWidth() / 2, 1920 - ready.getY() - ready.getHeight() / 2);
		assertTrue(again.runUntil(() -> Screens.showing(again, PointsScreen.class), 2000));
		again.stop();
	}
}
