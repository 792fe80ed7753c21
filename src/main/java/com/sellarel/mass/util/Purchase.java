/*
 * Parses the purchase JSON once in the constructor and keeps the raw text for toString. A missing
 * productId or purchaseToken, or text that is not JSON, throws JSONException, so no half-filled
 * Purchase exists.
 */
package com.sellarel.mass.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned item, read from the purchase data the billing service signs.
 */
public class Purchase {

	private final String originalJson;
	private final String sku;
	private final String token;

	public Purchase(String purchaseData) throws JSONException {
		JSONObject json = new JSONObject(purchaseData);
		originalJson = purchaseData;
		sku = json.getString("productId");
		token = json.getString("purchaseToken");
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + originalJson;
	}
}
