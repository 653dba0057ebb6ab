// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.Tracker: a hit is the
// tracker's set fields merged with the sent map; it is queued in GAServiceManager and logged.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private static final String TAG = "GoogleAnalytics";

	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker() {
	}

	/** Sets a field that every later hit of this tracker carries. */
	public synchronized void set(String key, String value) {
		fields.put(key, value);
	}

	/** Records a hit, unless GoogleAnalytics is opted out. */
	public void send(Map<String, String> params) {
		if (GoogleAnalytics.getInstance(null).getAppOptOut()) {
			return;
		}
		Map<String, String> hit;
		synchronized (this) {
			hit = new HashMap<String, String>(fields);
		}
		if (params != null) {
			hit.putAll(params);
		}
		GAServiceManager.getInstance().queueHit(hit);
		Log.i(TAG, "hit queued: " + hit);
	}
}
