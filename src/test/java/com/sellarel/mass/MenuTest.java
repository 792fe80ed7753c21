/*
 * Walks the menu from the points screen: back opens the menu, each of the two social labels starts
 * a link intent and logs an event, and the logo returns to the points screen. A score screen shown
 * on the render thread then links to the buy activity and is reached again from the menu's version
 * label.
 */
package com.sellarel.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellarel.mass.activity.BuyActivity;
import com.sellarel.mass.android.MassApp;
import com.sellarel.mass.device.Device;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.menu.MenuScreen;
import com.sellarel.mass.menu.PointsScreen;
import com.sellarel.mass.menu.ScoreScreen2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void backLeadsToTheMenuWhoseLinksOpenThePagesAndWhoseLogoReturns() {
		// With the first-time flag cleared, the launch opens the points screen.
		Screens.prefs().edit().putBoolean("firsttime", false).commit();
		Device device = Device.start();
		device.runUntil(() -> Screens.showing(device, PointsScreen.class), 8000);

		Screens.tap(device, Screens.image(Assets.instance.backIcon.backgroundTexture));
		assertTrue(device.runUntil(() -> Screens.showing(device, MenuScreen.class), 2000));

		// No app takes fb://, so the web page opens.
		Screens.tap(device, Screens.label("Facebook"));
		// The device records every started intent in order, so indexes 0 and 1 belong to the two
		// taps.
		assertEquals("http://facebook.example/maker", device.started.get(0).getDataString());
		Screens.tap(device, Screens.label("Twitter"));
		assertEquals("http://twitter.example/maker", device.started.get(1).getDataString());
		// Each tap also sends one analytics event, whose action is read back from the hit's &ea
		// field.
		assertEquals("facebook", MassApp.getTracker().getHits().get(0).get("&ea"));
		assertEquals("twitter", MassApp.getTracker().getHits().get(1).get("&ea"));

		Screens.tap(device, Screens.image(Assets.instance.titleLogo.texture));
		assertTrue(device.runUntil(() -> Screens.showing(device, PointsScreen.class), 2000));

		// The scores after a round go back to the menu in mode 2, which returns to them.
		Gdx.app.postRunnable(() -> device.game().showScreen(new ScoreScreen2(device.game())));
		assertTrue(device.runUntil(() -> Screens.showing(device, ScoreScreen2.class), 1000));
		Screens.tap(device, Screens.label("more points"));
		assertEquals(BuyActivity.class.getName(), device.started.get(2).getComponent().getClassName());
		device.back();
		Screens.tap(device, Screens.image(Assets.instance.backIcon.backgroundTexture));
		assertTrue(device.runUntil(() -> Screens.showing(device, MenuScreen.class), 2000));
		Screens.tap(device, Screens.label("Mass balls v0.1.4"));
		assertTrue(device.runUntil(() -> Screens.showing(device, ScoreScreen2.class), 2000));
		device.stop();
	}
}
