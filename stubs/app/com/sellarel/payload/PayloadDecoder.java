package com.sellarel.payload;

/**
 * Stand-in for the class that holds the store's public key hidden. It gives no key, so no
 * purchase signature verifies and the purchase check stays in force.
 */
public final class PayloadDecoder {

	private PayloadDecoder() {
	}

	public static String decodePayload() {
		return null;
	}
}
