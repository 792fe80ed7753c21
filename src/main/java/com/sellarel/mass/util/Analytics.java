package com.sellarel.mass.util;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.sellarel.mass.android.MassApp;

/**
 * Sends the game's events and the store's purchases to analytics through the app's tracker.
 */
public final class Analytics {

	private Analytics() {
	}

	/**
	 * Sends an event with the given category and action through MassApp's tracker.
	 */
	public static void logEvent(String category, String action, Context context) {
		MassApp.getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
	}

	/**
	 * Category "Purchase", action the sku, label the purchase token.
	 */
	public static void trackPurchase(String sku, String token, Context context) {
		MassApp.getTracker().send(new HitBuilders.EventBuilder().setCategory("Purchase").setAction(sku)
				.setLabel(token).build());
	}
}
