package com.sellarel.mass.device;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Play Store's in-app billing service, installed on the device stand-in: billing
 * is supported, every buy is answered unpaid (response 1), nothing is owned, and consuming an item
 * that is not owned is refused (response 8). Only a test's own call to own(..) marks an item owned.
 */
public final class PlayStore extends IInAppBillingService.Stub {

	private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 1);
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String[] purchase : owned.values()) {
			data.add(purchase[0]);
			signatures.add(purchase[1]);
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}

	/**
	 * For a test only: marks the item owned, with the signature given, and returns its purchase data.
	 */
	public synchronized String own(String sku, String signature) throws JSONException {
		String token = "token-" + sku + "-" + owned.size();
		String data = new JSONObject().put("productId", sku).put("purchaseToken", token).toString();
		owned.put(token, new String[] { data, signature });
		return data;
	}
}
