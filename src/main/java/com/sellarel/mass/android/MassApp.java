/*
 * Creates one analytics tracker when the application starts and keeps it in a static field that
 * getTracker returns.
 */
package com.sellarel.mass.android;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MassApp extends Application {
	private static GoogleAnalytics analytics;
	private static Tracker         tracker;

	private static String TAG = MassApp.class.getName();

	/**
	 * Returns null until onCreate has run, since tracker is only assigned there.
	 */
	public static Tracker getTracker(){
		return tracker;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		analytics = GoogleAnalytics.getInstance(this);
		tracker   = analytics.newTracker("UA-00000000-0"); 
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}
}
