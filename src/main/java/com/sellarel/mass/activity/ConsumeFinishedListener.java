/*
 * Grants points once the billing helper reports a purchase as consumed, the last step both of a
 * new buy and of a leftover purchase found at setup. It maps the pack's SKU to 1000, 3000 or 6000
 * points, stores them through the activity's ScoreStore, refreshes its total label and records the
 * sale with Analytics.
 */
package com.sellarel.mass.activity;

import android.util.Log;
import android.widget.Toast;

import com.sellarel.mass.util.Analytics;
import com.sellarel.mass.util.IabResult;
import com.sellarel.mass.util.NumberFormat;
import com.sellarel.mass.util.OnConsumeFinishedListener;
import com.sellarel.mass.util.Purchase;

final class ConsumeFinishedListener implements OnConsumeFinishedListener {
    private BuyActivity activity;
    ConsumeFinishedListener(BuyActivity activity) {
	this.activity = activity;
    }



    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
	Log.d(BuyActivity.TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

	// Provision only when it is successfully consumed
	if (result.isSuccess()) {
	    Log.d(BuyActivity.TAG, "Consumption successful. Provisioning.");

	    // Example: a total of 500 becomes 3500 after the 3000 pack is consumed, and the label
	    // shows the new formatted sum. A SKU matching none of the three branches grants nothing
	    // and logs no error.
	    if(purchase.getSku().equals("com.mass.points.1000")){
		activity.scores.addPoints(1000);
		activity.pointsText.setText("Sum : " + NumberFormat.format(activity.scores.getPoints()) + " Points");
		Toast.makeText(activity.getApplicationContext(), "Purchasing is finished for 1,000 Points", Toast.LENGTH_SHORT).show();
		Analytics.trackPurchase(purchase.getSku(), purchase.getToken(), activity);
	    }
	    else if(purchase.getSku().equals("com.mass.points.3000")){
		activity.scores.addPoints(3000);
		activity.pointsText.setText("Sum : " + NumberFormat.format(activity.scores.getPoints()) + " Points");
		Toast.makeText(activity.getApplicationContext(), "Purchasing is finished for 3,000 Points", Toast.LENGTH_SHORT).show();
		Analytics.trackPurchase(purchase.getSku(), purchase.getToken(), activity);
	    }
	    else if(purchase.getSku().equals("com.mass.points.6000")){
		activity.scores.addPoints(6000);
		activity.pointsText.setText("Sum : " + NumberFormat.format(activity.scores.getPoints()) + " Points");
		Toast.makeText(activity.getApplicationContext(), "Purchasing is finished for 6,000 Points", Toast.LENGTH_SHORT).show();
		Analytics.trackPurchase(purchase.getSku(), purchase.getToken(), activity);
	    }
	}
	else {
	    // A failure only logs; no points are added and no toast is shown.
	    BuyActivity.logError("Error while consuming: " + result);
	}
	Log.d(BuyActivity.TAG, "End consumption flow.");
    }
}
