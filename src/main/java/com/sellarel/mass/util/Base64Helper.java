package com.sellarel.mass.util;

import java.util.Base64;

/**
 * Base64 for the store's public key and the purchase signatures.
 */
public final class Base64Helper {

	private Base64Helper() {
	}

	public static byte[] decode(String text) throws Base64DecodeException {
		try {
			// The basic decoder rejects characters outside the standard alphabet, line breaks
			// included.
			return Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new Base64DecodeException(e);
		}
	}
}
