package com.sellarel.mass.util;

/**
 * Thrown when a key or a signature is not valid Base64.
 */
public class Base64DecodeException extends Exception {

	/**
	 * Wraps the decoder's unchecked error so callers have to handle bad input.
	 */
	public Base64DecodeException(Throwable cause) {
		super(cause);
	}
}
