/*
 * Runs the app twice. The first launch must pass the splash screen to the main screen and leave
 * the nuclear count at 3. The second launch must go straight to the points screen with the count
 * still 3, so the nuclear items are not granted again.
 */
package com.sellarel.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sellarel.mass.android.MassApp;
import com.sellarel.mass.device.Device;
import com.sellarel.mass.game.MainScreen;
import com.sellarel.mass.menu.PointsScreen;
import com.sellarel.mass.menu.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchTrainsAndGrantsNuclearLaterLaunchesShowPoints() {
		assertNotNull(MassApp.getTracker());
		Device device = Device.start();
		assertTrue(device.runUntil(() -> Screens.showing(device, SplashScreen.class), 5000));
		assertTrue(device.runUntil(() -> Screens.showing(device, MainScreen.class), 8000));
		assertEquals(3, Screens.prefs().getInt("nuclear", 0));
		device.stop();

		Device again = Device.start();
		assertTrue(again.runUntil(() -> Screens.showing(again, PointsScreen.class), 8000));
		assertEquals(3, Screens.prefs().getInt("nuclear", 0));
		again.stop();
	}
}
