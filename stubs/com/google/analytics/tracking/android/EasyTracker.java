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
	public boolean autoActivityTracking = true;
	/** Number of started, not yet stopped activities. */
	public int activitiesActive;
	/** Session timeout in ms. */
	public long sessionTimeout = 30000L;
	/** Time of the last activity stop. */
	public long lastOnStopTime;
	/** Activity canonical name -> display name. */
	public Map<String, String> activityNameMap = new HashMap<String, String>();
	public ActivityNames activityNames = new ActivityNames();
	public Clock clock = new Clock();
	public Timer timer;
	public TimerTask timerTask;
	/** The app is in the foreground. */
	public volatile boolean inForeground;
	/** The next sent hit starts a new session. */
	public volatile boolean startSession;

	private EasyTracker() {
	}

	/**
	 * The context is ignored here, unlike the real EasyTracker, which reads its settings from the
	 * app's resources through it.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Cancels the pending background timer, if any. */
	public void clearExistingTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	public void send(Map<String, String> params) {
		if (startSession && !GoogleAnalytics.getInstance(null).getAppOptOut()) {
			Map<String, String> hit = new HashMap<String, String>();
			if (params != null) {
				hit.putAll(params);
			}
			hit.put("&sc", "start");
			startSession = false;
			params = hit;
		}
		super.send(params);
	}

	/** Marks the app as in the background when it fires. */
	public class NotInForegroundTimerTask extends TimerTask {

		@Override
		public void run() {
			inForeground = false;
		}
	}

	/** Display names of activities: none are configured, so the canonical name is used. */
	public static class ActivityNames {

		public String getDisplayName(String canonicalName) {
			return null;
		}
	}

	public static class Clock {

		public long currentTimeMillis() {
			return System.currentTimeMillis();
		}
	}
}
