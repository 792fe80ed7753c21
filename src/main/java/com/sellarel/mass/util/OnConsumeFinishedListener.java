package com.sellarel.mass.util;

/**
 * Told on the main thread when the billing helper's step has finished.
 */
public interface OnConsumeFinishedListener {

	/**
	 * Gets back the purchase given to consumeAsync, with the service's result.
	 */
	void onConsumeFinished(Purchase purchase, IabResult result);
}
