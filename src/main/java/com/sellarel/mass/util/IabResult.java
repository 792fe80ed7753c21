package com.sellarel.mass.util;

/**
 * The outcome of a billing step: the service's response code (0 is success, negative codes are
 * the helper's own) and a message.
 */
public class IabResult {

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		// The code is appended to the message: "Setup successful. (response: 0)".
		this.message = message + " (response: " + response + ")";
	}

	/**
	 * Only 0 succeeds; every other code, the helper's negative ones included, is a failure.
	 */
	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
