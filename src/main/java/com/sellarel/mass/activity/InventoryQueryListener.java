/*
 * Handles the inventory query that SetupFinishedListener starts after billing setup, looking for a
 * points pack that was bought but not yet consumed. It passes that purchase to the activity's
 * shared consume listener, which grants the points, so an earlier purchase that was never consumed
 * is still credited.
 */
package com.sellarel.mass.activity;

import android.util.Log;
import android.widget.Toast;

import com.sellarel.mass.util.Inventory;
import com.sellarel.mass.util.IabResult;
import com.sellarel.mass.util.OnQueryInventoryFinishedListener;

/**
 * Consumes an owned points purchase found in the inventory.
 */
final class InventoryQueryListener implements OnQueryInventoryFinishedListener {

    private BuyActivity activity;
    InventoryQueryListener(BuyActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	Log.d(BuyActivity.TAG, "Query inventory finished.");

	// Is it a failure?
	if (result.isFailure()) {
	    // On failure the player sees a long toast and nothing is consumed.
	    BuyActivity.logError("Failed to query inventory: " + result);
	    Toast.makeText(activity.getApplicationContext(), "Failed to query inventory: " + result.getMessage(), Toast.LENGTH_LONG).show();
	    return;
	}

	Log.d(BuyActivity.TAG, "Query inventory was successful.");

	// First consume that which is purchased.
	if(inventory.hasPurchase("com.mass.points.1000")){
	    Log.d(BuyActivity.TAG, "We have bomb. Consuming it.");
	    activity.helper.consumeAsync(inventory.getPurchase("com.mass.points.1000"), activity.mConsumeFinishedListener);
	}
	else if(inventory.hasPurchase("com.mass.points.3000")){
	    Log.d(BuyActivity.TAG, "We have bomb. Consuming it.");
	    activity.helper.consumeAsync(inventory.getPurchase("com.mass.points.3000"), activity.mConsumeFinishedListener);
	}
	else if(inventory.hasPurchase("com.mass.points.6000")){
	    Log.d(BuyActivity.TAG, "We have bomb. Consuming it.");
	    activity.helper.consumeAsync(inventory.getPurchase("com.mass.points.6000"), activity.mConsumeFinishedListener);
	}
	else 
	    Log.d(BuyActivity.TAG, "Initial inventory query finished; enabling main UI.");

    }

}
