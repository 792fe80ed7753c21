/*
 * Besides the static number formatter, each instance drives one billing connection. startSetup
 * binds the Play Store service and, once connected, checks support on a worker thread; every later
 * call uses the service field it stored. Each query, purchase and consume runs on a new thread and
 * posts its result to the listener through the main-looper handler. A purchase keeps its request
 * code and listener in fields shared by launchPurchaseFlow, endPurchase and handleActivityResult;
 * whichever end takes the listener first clears it, so that listener hears at most once. dispose
 * unbinds and clears this state.
 */
package com.sellarel.mass.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.sellarel.mass.game2.SignatureUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Formats numbers for the labels ("1,000"), and is the helper for version 3 of Google Play's
 * in-app billing ("inapp" items) that the store drives: it binds the Play Store's billing service,
 * calls it off the main thread and reports each step to its listener on the main thread. Only
 * purchases whose signature verifies with the helper's public key are taken.
 */
public class NumberFormat {

	private static final String TAG = "IabHelper";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE = "inapp";

	private final Context context;
	private final String publicKey;
	private final Handler mainThread = new Handler(Looper.getMainLooper());

	private boolean debugLogging;
	private ServiceConnection connection;
	/**
	 * Volatile because it is written from the connection callbacks and dispose, and read on worker
	 * threads.
	 */
	private volatile IInAppBillingService service;

	private int requestCode;
	private OnPurchaseFinishedListener purchaseListener;

	/**
	 * US grouping gives commas whatever the device locale: 1234567 becomes 1,234,567 and -1000
	 * becomes -1,000.
	 */
	public static String format(int value) {
		return String.format(Locale.US, "%,d", value);
	}

	public NumberFormat(Context context, String publicKey) {
		// The application context is kept, so binding, unbinding and package lookups do not hold
		// on to the caller's own context.
		this.context = context.getApplicationContext();
		this.publicKey = publicKey;
	}

	public void setDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public void startSetup(final OnSetupFinishedListener listener) {
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				logDebug("Billing service connected.");
				service = IInAppBillingService.Stub.asInterface(binder);
				inBackground(() -> {
					IabResult result;
					try {
						int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE);
						// Response 0 reports setup success; any other code from the service
						// becomes a failure carrying that code.
						result = new IabResult(response, response == 0 ? "Setup successful." : "In-app billing not supported.");
					} catch (RemoteException e) {
						result = new IabResult(-1001, "Remote exception while setting up in-app billing.");
					}
					IabResult done = result;
					mainThread.post(() -> listener.onSetupFinished(done));
				});
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				logDebug("Billing service disconnected.");
				service = null;
			}
		};

		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		logDebug("Binding the billing service.");
		// When binding fails, the listener is called at once on the caller's thread with code 3,
		// rather than posted.
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			// Cleared so dispose does not unbind a connection that was never bound.
			connection = null;
			listener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
		}
	}

	/**
	 * Lists the owned items; the sku details are not asked for.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final OnQueryInventoryFinishedListener listener) {
		inBackground(() -> {
			Inventory inventory = new Inventory();
			IabResult result;
			try {
				// A null continuation token asks only for the first page of owned items.
				Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE, null);
				int response = owned.getInt("RESPONSE_CODE");
				if (response == 0) {
					ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					// The data and signature lists are parallel: entry i of one is signed by entry
					// i of the other.
					for (int i = 0; i < data.size(); i++) {
						if (SignatureUtil.verifyPurchase(publicKey, data.get(i), signatures.get(i))) {
							// A JSON parse failure here stops the loop; the catch below reports
							// -1001 but still posts the inventory with the purchases added before
							// the failure.
							inventory.addPurchase(new Purchase(data.get(i)));
						} else {
							logDebug("Purchase not verified, left out: " + data.get(i));
						}
					}
				}
				// A non-zero response leaves the inventory empty and passes that code on as the
				// failure.
				result = new IabResult(response, response == 0 ? "Inventory refresh successful." : "Error refreshing inventory.");
			} catch (RemoteException | JSONException e) {
				result = new IabResult(-1001, "Error refreshing inventory: " + e);
			}
			IabResult done = result;
			mainThread.post(() -> listener.onQueryInventoryFinished(done, inventory));
		});
	}

	/**
	 * Asks the service for the buy intent and starts it; its result comes back through
	 * handleActivityResult with the same request code.
	 */
	public void launchPurchaseFlow(final Activity activity, final String sku, final int requestCode,
			final OnPurchaseFinishedListener listener, final String extraData) {
		// Stored before the worker starts, so handleActivityResult can match the result and
		// endPurchase can find the listener.
		this.requestCode = requestCode;
		purchaseListener = listener;
		inBackground(() -> {
			try {
				Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE, extraData);
				int response = buy.getInt("RESPONSE_CODE");
				if (response != 0) {
					endPurchase(new IabResult(response, "Unable to buy item " + sku + "."));
					return;
				}
				PendingIntent pending = buy.getParcelable("BUY_INTENT");
				// The buy intent is started from the activity on the main thread; its result
				// reaches this helper only if the activity passes it to handleActivityResult.
				mainThread.post(() -> {
					try {
						activity.startIntentSenderForResult(pending.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
					} catch (IntentSender.SendIntentException e) {
						endPurchase(new IabResult(-1004, "Failed to send the buy intent."));
					}
				});
			} catch (RemoteException e) {
				endPurchase(new IabResult(-1001, "Remote exception while starting the purchase flow."));
			}
		});
	}

	/**
	 * Posted to the main thread, where it takes the listener and clears it, so a flow already
	 * ended by handleActivityResult gets no second call.
	 */
	private void endPurchase(final IabResult failure) {
		mainThread.post(() -> {
			OnPurchaseFinishedListener listener = purchaseListener;
			purchaseListener = null;
			if (listener != null) {
				listener.onPurchaseFinished(failure, null);
			}
		});
	}

	/**
	 * Takes the result of its own purchase flow only; returns false for any other request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		OnPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		// A missing intent counts as -1002; an intent without a response code counts as 0.
		int response = data == null ? -1002 : data.getIntExtra("RESPONSE_CODE", 0);
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
		logDebug("Purchase result " + resultCode + ", response " + response + ": " + purchaseData);

		// For example, a flow not finished with RESULT_OK but with response 0 reports -1005, while
		// any non-zero response is reported unchanged.
		if (resultCode != Activity.RESULT_OK || response != 0) {
			listener.onPurchaseFinished(new IabResult(response != 0 ? response : -1005, "Purchase not completed."), null);
		} else if (!SignatureUtil.verifyPurchase(publicKey, purchaseData, signature)) {
			listener.onPurchaseFinished(new IabResult(-1003, "Purchase signature verification failed."), null);
		} else {
			try {
				listener.onPurchaseFinished(new IabResult(0, "Success"), new Purchase(purchaseData));
			} catch (JSONException e) {
				listener.onPurchaseFinished(new IabResult(-1002, "Failed to parse purchase data."), null);
			}
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		inBackground(() -> {
			IabResult result;
			try {
				// Consuming uses the purchase token; the sku appears only in the message.
				int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
				result = new IabResult(response, (response == 0 ? "Consumed " : "Error consuming ") + purchase.getSku());
			} catch (RemoteException e) {
				result = new IabResult(-1001, "Remote exception while consuming " + purchase.getSku());
			}
			IabResult done = result;
			mainThread.post(() -> listener.onConsumeFinished(purchase, done));
		});
	}

	/**
	 * Unbinds only when a connection was made; the fields are cleared either way, which also drops
	 * any pending purchase listener.
	 */
	public void dispose() {
		logDebug("Disposing.");
		if (connection != null) {
			context.unbindService(connection);
		}
		connection = null;
		service = null;
		purchaseListener = null;
	}

	private void inBackground(Runnable work) {
		// Each call starts a fresh thread named IabHelper, and calls are not queued, so two
		// started together may run at the same time.
		new Thread(work, TAG).start();
	}

	private void logDebug(String message) {
		if (debugLogging) {
			Log.d(TAG, message);
		}
	}
}
