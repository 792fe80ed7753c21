/*
 * Checks BuyActivity's billing rules against the PlayStore that the Device binds. An owned pack
 * whose signature fails is neither consumed nor credited. The helper answers only the request code
 * it launched with. A setup that cannot bind shows a toast and leaves the buy button doing
 * nothing. Each test starts a fresh Device and stops it afterwards, so its GL thread ends.
 */
package com.sellarel.mass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.sellarel.mass.config.ScoreStore;
import com.sellarel.mass.device.Device;
import com.sellarel.mass.util.IabResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

	private Device device;

	@Before
	public void startDevice() {
		device = Device.start();
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	private BuyActivity openStore() {
		// setup() runs the activity through create, start and resume; the 300 ms lets the service
		// binding and the helper's setup callbacks run on the main looper.
		BuyActivity store = Robolectric.buildActivity(BuyActivity.class).setup().get();
		device.runFor(300);
		return store;
	}

	@Test
	public void anOwnedPackWhoseSignatureDoesNotVerifyIsNotConsumed() throws Exception {
		int points = ScoreStore.getInstance().getPoints();
		// PlayStore records the pack under the token "token-com.mass.points.1000-0" with this
		// signature.
		device.store.own("com.mass.points.1000", "c2lnbmVk");
		BuyActivity store = openStore();
		assertTrue(store.setupDone);
		// Asking the store directly shows the purchase is still owned, so the activity did not
		// consume it.
		assertEquals(1, device.store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").size());
		assertEquals(points, ScoreStore.getInstance().getPoints());
	}

	@Test
	public void theHelperTakesOnlyTheResultOfItsOwnPurchaseFlow() {
		BuyActivity store = openStore();
		Intent paid = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"com.mass.points.1000\",\"purchaseToken\":\"t\"}");
		IabResult[] told = new IabResult[1];
		// 10001 is the request code the helper is waiting for; 4242 below stands for any other
		// code.
		store.helper.launchPurchaseFlow(store, "com.mass.points.1000", 10001, (result, purchase) -> told[0] = result, "");
		// false means the result was not handled, and the listener must not have been called.
		assertFalse(store.helper.handleActivityResult(4242, Activity.RESULT_OK, paid));
		assertEquals(null, told[0]);
		// Its own result is taken, and with no key its signature does not verify.
		assertTrue(store.helper.handleActivityResult(10001, Activity.RESULT_OK, paid));
		assertTrue(told[0].getMessage().startsWith("Purchase signature verification failed"));
	}

	@Test
	public void aFailedSetupIsToldAndLeavesTheButtonsInert() {
		// Makes binding to the billing action fail, so the helper's setup reports a problem.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
		BuyActivity store = openStore();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Problem setting up in-app billing: "));
		((ViewGroup) store.pointsText.getParent()).getChildAt(1).performClick();
		device.runFor(300);
		// Only the setup toast has been shown, so the click added none.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(store.setupDone);
	}
}
