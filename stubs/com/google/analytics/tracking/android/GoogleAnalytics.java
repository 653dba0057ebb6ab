// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.GoogleAnalytics
// (the library is not available): one instance that holds the app opt-out flag and hands out trackers.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private volatile boolean appOptOut;

	private GoogleAnalytics() {
	}

	/** The context is not needed by the stand-in and may be null. */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * Both arguments are ignored and every call makes a new tracker, while the library keeps one
	 * tracker per name.
	 */
	public Tracker getTracker(String name, String trackingId) {
		return new Tracker();
	}

	/** While opted out, trackers record nothing. */
	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}

	/** The app opt-out flag. */
	public boolean getAppOptOut() {
		return appOptOut;
	}
}
