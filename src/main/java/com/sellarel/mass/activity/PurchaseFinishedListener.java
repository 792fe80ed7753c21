/*
 * Receives the outcome of a purchase flow started by a BuyActivity buy button. A failure is logged
 * and shown in a toast; a successful purchase of one of the three point packs goes to the shared
 * consume listener, which adds the points.
 */
package com.sellarel.mass.activity;

import android.util.Log;
import android.widget.Toast;

import com.sellarel.mass.util.IabResult;
import com.sellarel.mass.util.OnPurchaseFinishedListener;
import com.sellarel.mass.util.Purchase;

final class PurchaseFinishedListener implements OnPurchaseFinishedListener {

	private BuyActivity activity;
	PurchaseFinishedListener(BuyActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(IabResult result, Purchase purchase) {
	    Log.d(BuyActivity.TAG, "Purchase finished: " + result + ", purchase: " + purchase);

	    if (result.isFailure()) {
		BuyActivity.logError("Error purchasing: " + result);
		Toast.makeText(activity.getApplicationContext(), "Error purchasing: " + result.getMessage(), Toast.LENGTH_LONG).show();
		return;
	    }


	    Log.d(BuyActivity.TAG, "Purchase successful.");

	    // Other SKUs are left unconsumed and grant nothing; the toast covers the wait while
	    // consumption finishes asynchronously.
	    if (purchase.getSku().equals("com.mass.points.1000") || purchase.getSku().equals("com.mass.points.3000") || purchase.getSku().equals("com.mass.points.6000")) {
		// consume the purchase; points are granted once consumption finishes
		Log.d(BuyActivity.TAG, "Starting consumption.");
		Toast.makeText(activity.getApplicationContext(), "Purchasing is ongoing, please wait!", Toast.LENGTH_SHORT).show();
		activity.helper.consumeAsync(purchase, activity.mConsumeFinishedListener);
	    }
	}
}
