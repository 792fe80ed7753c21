package com.sellarel.mass.util;

/**
 * Told on the main thread when the billing helper's step has finished.
 */
public interface OnPurchaseFinishedListener {

	/**
	 * purchase is null unless result is a success.
	 */
	void onPurchaseFinished(IabResult result, Purchase purchase);
}
