package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' tracker: it sends nothing, but keeps and logs each hit.
 */
public final class Tracker {

	private final String trackingId;
	private final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * Ignored here; the real tracker applies it.
	 */
	public void enableExceptionReporting(boolean enable) {
	}

	public void enableAdvertisingIdCollection(boolean enable) {
	}

	public void enableAutoActivityTracking(boolean enable) {
	}

	public void send(Map<String, String> hit) {
		hits.add(hit);
		Log.i("Tracker", trackingId + " hit " + hit);
	}

	/**
	 * The hits sent so far, oldest first.
	 */
	public List<Map<String, String>> getHits() {
		return hits;
	}
}
