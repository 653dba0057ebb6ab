package com.mivorio.dev385961.app532148;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final EasyTracker tracker = EasyTracker.getInstance(null);
	private final GAServiceManager hits = GAServiceManager.getInstance();

	@Before
	public void resetStandIns() {
		tracker.clearExistingTimer();
		tracker.activitiesActive = 0;
		tracker.inForeground = false;
		tracker.startSession = false;
		tracker.lastOnStopTime = 0L;
		tracker.activityNameMap.clear();
		GoogleAnalytics.getInstance(null).setAppOptOut(false);
		hits.clearHits();
	}

	@Test
	public void openingScreenRecordsItsAppViewAndStoppingIt() throws Exception {
		ActivityController<Facebook59376> screen = Robolectric.buildActivity(Facebook59376.class).setup();
		String name = Facebook59376.class.getCanonicalName();
		List<Map<String, String>> queued = hits.getQueuedHits();
		assertEquals(1, queued.size());
		assertEquals("appview", queued.get(0).get("&t"));
		assertEquals(name, queued.get(0).get("&cd"));
		assertEquals(name, tracker.activityNameMap.get(name));
		assertEquals(1, tracker.activitiesActive);
		assertTrue(tracker.inForeground);

		screen.pause().stop();
		assertEquals(0, tracker.activitiesActive);
		for (int i = 0; i < 50 && tracker.inForeground; i++) {
			Thread.sleep(100);
		}
		assertFalse("background after the one-second timer", tracker.inForeground);
	}

	/** Starts the activity and returns whether its app-view hit began a new session. */
	private boolean start(Activity activity) {
		hits.clearHits();
		AnalyticsTracker.trackActivityStart(activity, "screen");
		return "start".equals(hits.getQueuedHits().get(0).get("&sc"));
	}

	@Test
	public void newSessionOnlyAfterTimeoutAndCountNeverBelowZero() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		tracker.lastOnStopTime = System.currentTimeMillis() - 2 * tracker.sessionTimeout;
		assertTrue(start(activity));
		AnalyticsTracker.onActivityStopped(activity);
		// Back before the background timer fired: same session.
		assertFalse(start(activity));
		AnalyticsTracker.onActivityStopped(activity);
		tracker.clearExistingTimer();
		tracker.inForeground = false;
		// In the background, but within the timeout: same session.
		assertFalse(start(activity));

		AnalyticsTracker.onActivityStopped(activity);
		AnalyticsTracker.onActivityStopped(activity);
		assertEquals(0, tracker.activitiesActive);
		start(activity);
		assertEquals(1, tracker.activitiesActive);
	}

	@Test
	public void hitsNeedContextAndOptInAndPreferenceDefaults() throws Exception {
		Field appContext = AnalyticsTracker.class.getDeclaredField("appContext");
		appContext.setAccessible(true);
		appContext.set(null, null);
		AnalyticsTracker.trackEvent("c", "before");
		AnalyticsTracker.trackScreen("before");
		assertEquals(0, hits.getQueuedHits().size());

		AnalyticsTracker.initialize(app);
		// The legacy path is off: initialize stores no preference and installs no reporter.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("enable_analytics"));
		assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionReporter);
		AnalyticsTracker.trackEvent("c", "a");
		AnalyticsTracker.trackScreen("s");
		assertEquals(2, hits.getQueuedHits().size());

		AnalyticsTracker.setOptOut(app, true);
		AnalyticsTracker.trackEvent("c", "a");
		AnalyticsTracker.trackScreen("s");
		assertEquals(2, hits.getQueuedHits().size());
		AnalyticsTracker.setOptOut(app, false);
		AnalyticsTracker.trackScreen("s");
		assertEquals(3, hits.getQueuedHits().size());

		assertTrue(AnalyticsTracker.isAnalyticsEnabledPref(app));
		assertFalse(AnalyticsTracker.isAnalyticsEnabledPref(null));
		AnalyticsTracker.disableAnalyticsPref(app);
		assertFalse(AnalyticsTracker.isAnalyticsEnabledPref(app));
		AnalyticsTracker.toggleTracking(app);
		assertTrue(GoogleAnalytics.getInstance(app).getAppOptOut());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_analytics", true).commit();
		AnalyticsTracker.toggleTracking(app);
		assertFalse(GoogleAnalytics.getInstance(app).getAppOptOut());
		AnalyticsTracker.setOptOut(app, true);
		AnalyticsTracker.enableTracking(app);
		assertFalse(GoogleAnalytics.getInstance(app).getAppOptOut());
	}
}
