// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.EasyTracker: the
// singleton tracker whose activity and session state AnalyticsTracker reads and writes directly.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EasyTracker extends Tracker {

	private static EasyTracker instance;

	/** Automatic activity tracking. */
	public boolean a_5 = true;
	/** Number of started, not yet stopped activities. */
	public int b;
	/** Session timeout in ms. */
	public long c = 30000L;
	/** Time of the last activity stop. */
	public long d;
	/** Activity canonical name -> display name. */
	public Map<String, String> e = new HashMap<String, String>();
	public ActivityNames f = new ActivityNames();
	public Clock g = new Clock();
	public Timer h;
	public TimerTask i;
	/** The app is in the foreground. */
	public volatile boolean j;
	/** The next sent hit starts a new session. */
	public volatile boolean k;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Cancels the pending background timer, if any. */
	public void a() {
		if (h != null) {
			h.cancel();
			h = null;
		}
		if (i != null) {
			i.cancel();
			i = null;
		}
	}

	@Override
	public void send(Map<String, String> params) {
		if (k && !GoogleAnalytics.getInstance(null).c()) {
			Map<String, String> hit = new HashMap<String, String>();
			if (params != null) {
				hit.putAll(params);
			}
			hit.put("&sc", "start");
			k = false;
			params = hit;
		}
		super.send(params);
	}

	/** Marks the app as in the background when it fires. */
	public class a extends TimerTask {

		public a(byte unused) {
		}

		@Override
		public void run() {
			j = false;
		}
	}

	/** Display names of activities: none are configured, so the canonical name is used. */
	public static class ActivityNames {

		public String a(String canonicalName) {
			return null;
		}
	}

	public static class Clock {

		public long a() {
			return System.currentTimeMillis();
		}
	}
}
