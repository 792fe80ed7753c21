/*
 * Walks a purchase from end to end. From the points screen, "more points" opens BuyActivity over
 * the game with a slide-in transition. A buy gets PlayStore's unpaid answer and an error toast,
 * and no points are added. A pack owned through PlayStore is then consumed through the activity's
 * listener, which credits 3,000 points, updates the text, shows a toast and sends an analytics
 * hit. Going back resumes the game, which shows the new sum.
 */
package com.sellarel.mass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.sellarel.mass.Screens;
import com.sellarel.mass.android.MassApp;
import com.sellarel.mass.android.R;
import com.sellarel.mass.device.Device;
import com.sellarel.mass.menu.PointsScreen;
import com.sellarel.mass.util.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void aBuyEndsUnpaidAndAnOwnedPackConsumedAddsItsPointsToTheGame() throws Exception {
		Screens.prefs().edit().putBoolean("firsttime", false).commit();
		Device device = Device.start();
		device.runUntil(() -> Screens.showing(device, PointsScreen.class), 8000);

		Screens.tap(device, Screens.label("more points"));
		// Device opens any started activity of this app as top, so the store is in front after the
		// tap.
		BuyActivity store = (BuyActivity) device.top.get();
		ShadowActivity game = shadowOf(device.launcher.get());
		// These show the game called overridePendingTransition with these animations when it
		// started the store.
		assertEquals(R.anim.in_from_left, game.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.hold, game.getPendingTransitionExitAnimationResourceId());
		assertEquals("Sum : 0 Points", store.pointsText.getText().toString());
		// Waits for setupDone before buying, since clicking earlier would reach the inert-button
		// path.
		assertTrue(device.runUntil(() -> store.setupDone, 2000));

		((ViewGroup) store.pointsText.getParent()).getChildAt(1).performClick();
		// PlayStore answers every buy with response 1, which the activity reports in this toast.
		assertTrue(device.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error purchasing: "), 2000));
		assertEquals(0, Screens.prefs().getInt("sum", 0));

		// A pack marked owned by the test, consumed through the helper, adds its points.
		Purchase pack = new Purchase(device.store.own("com.mass.points.3000", ""));
		store.helper.consumeAsync(pack, store.mConsumeFinishedListener);
		assertTrue(device.runUntil(() -> store.pointsText.getText().toString().equals("Sum : 3,000 Points"), 2000));
		// The sum is formatted with a thousands separator, so 3000 shows as "3,000".
		assertEquals("Purchasing is finished for 3,000 Points", ShadowToast.getTextOfLatestToast());
		assertEquals("com.mass.points.3000", MassApp.getTracker().getHits().get(0).get("&ea"));

		// Back in the game, the points are read again.
		device.back();
		// Polls, because the game reads the sum again only after it resumes.
		assertTrue(device.runUntil(() -> Screens.label("3,000") != null, 2000));
		device.stop();
	}
}
