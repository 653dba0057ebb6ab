// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.GAServiceManager: hits
// are kept in memory; dispatching moves the queued ones to the dispatched list (nothing is sent).
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GAServiceManager {

	private static GAServiceManager instance;

	private final List<Map<String, String>> queued = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> dispatched = new ArrayList<Map<String, String>>();

	private GAServiceManager() {
	}

	public static synchronized GAServiceManager getInstance() {
		if (instance == null) {
			instance = new GAServiceManager();
		}
		return instance;
	}

	/** In seconds; ignored, as the stand-in dispatches only when asked. */
	public void setLocalDispatchPeriod(int seconds) {
	}

	/** Queues one hit (called by Tracker). */
	synchronized void queueHit(Map<String, String> hit) {
		queued.add(hit);
	}

	/** Dispatches the queued hits. */
	public synchronized void dispatchLocalHits() {
		Log.i("GoogleAnalytics", "dispatching " + queued.size() + " hit(s)");
		dispatched.addAll(queued);
		queued.clear();
	}

	/** For tests: a copy of the hits not yet dispatched, oldest first. */
	public synchronized List<Map<String, String>> getQueuedHits() {
		return new ArrayList<Map<String, String>>(queued);
	}

	/** For tests: a copy of the dispatched hits, oldest first. */
	public synchronized List<Map<String, String>> getDispatchedHits() {
		return new ArrayList<Map<String, String>>(dispatched);
	}

	/** For tests: forgets all queued and dispatched hits. */
	public synchronized void clearHits() {
		queued.clear();
		dispatched.clear();
	}
}
