package com.sellarel.mass.util;

/**
 * Told on the main thread when the billing helper's step has finished.
 */
public interface OnSetupFinishedListener {

	/**
	 * Called once per startSetup, on the main thread unless binding failed at once.
	 */
	void onSetupFinished(IabResult result);
}
