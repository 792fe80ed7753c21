package com.sellarel.mass.activity;

import android.util.Log;
import android.widget.Toast;

import com.sellarel.mass.util.IabResult;
import com.sellarel.mass.util.OnSetupFinishedListener;

/**
 * Billing is enabled for the buy buttons only after setup succeeds.
 */
final class SetupFinishedListener implements OnSetupFinishedListener {

	private BuyActivity activity;
	SetupFinishedListener(BuyActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onSetupFinished(IabResult result) {
	    Log.d(BuyActivity.TAG, "Setup finished.");

	    if (!result.isSuccess()) {
		// Oh no, there was a problem.


		BuyActivity.logError("Problem setting up in-app billing: " + result);
		Toast.makeText(activity.getApplicationContext(), "Problem setting up in-app billing: " + result.getMessage() + " " + "Please check if Google Play Store is available!", Toast.LENGTH_LONG).show();
		return;
	    }
	    // setupDone is set before the inventory query, so the buy buttons work while the query is
	    // still running.
	    activity.setupDone = true;

	    // IAB is fully set up. Now, let's get an inventory of stuff we own.
	    Log.d(BuyActivity.TAG, "Setup successful. Querying inventory.");
	    // The inventory query finds packs bought earlier but never consumed, for example after a
	    // crash between purchase and consume.
	    activity.helper.queryInventoryAsync(true, null, activity.mGotInventoryListener);
	}
}
