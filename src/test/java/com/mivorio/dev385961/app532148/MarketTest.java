/*
 * Tests the Market97200 link: from the launcher's last row, with the manufacturer set to Amazon,
 * and when only a browser can open it. Each test resets analytics first and restores
 * Build.MANUFACTURER afterwards, because tests overwrite that static field through reflection.
 * withSublink swaps a single string resource without changing the app's resources. marketEvents
 * turns the dispatched analytics hits into "action|label" strings in order.
 */
package com.mivorio.dev385961.app532148;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.widget.ListView;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	/**
	 * Captured when the test instance is built, before any test changes the field, and restored
	 * after each test.
	 */
	private final String manufacturer = Build.MANUFACTURER;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void resetAnalytics() {
		GoogleAnalytics.getInstance(null).setAppOptOut(false);
		AnalyticsTracker.initialize(app);
		// Clears hits so that each test's event list starts empty.
		GAServiceManager.getInstance().clearHits();
	}

	@After
	public void restoreManufacturer() {
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
	}

	/** "&ea|&el" of each dispatched Market event; nothing may stay queued after flush. */
	private List<String> marketEvents() {
		// The hit queue must be empty when events are read.
		assertEquals(0, GAServiceManager.getInstance().getQueuedHits().size());
		List<String> events = new ArrayList<>();
		for (Map<String, String> hit : GAServiceManager.getInstance().getDispatchedHits()) {
			if ("event".equals(hit.get("&t")) && "Market".equals(hit.get("&ec"))) {
				// A hit with no label gives the text "null" through string concatenation, as in
				// "Action|null".
				events.add(hit.get("&ea") + "|" + hit.get("&el"));
			}
		}
		return events;
	}

	@Test
	public void launcherMarketRowOpensGooglePlayAndSendsMarketEvent() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.list);
		// Drops the hits sent while the launcher was set up, so only the click's events are
		// counted.
		GAServiceManager.getInstance().clearHits();
		list.performItemClick(null, list.getCount() - 1, list.getCount() - 1);

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.mivorio.dev385961.app532148", started.getDataString());
		// Two events in order: the market link labelled Google Play, then a bare Action with no
		// label.
		assertEquals("[market://details?id=com.mivorio.dev385961.app532148|Google Play, Action|null]",
				marketEvents().toString());
	}

	/** The app context with another Market97200_sublink. */
	private Context withSublink(final String sublink) {
		Resources r = app.getResources();
		// Only the sublink id is answered with the given text; every other id falls through to the
		// real resources.
		final Resources res = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
			@Override
			public String getString(int id) {
				return id == R.string.Market97200_sublink ? sublink : super.getString(id);
			}
		};
		return new ContextWrapper(app) {
			// Returns the wrapper itself, so code that switches to the application context still
			// sees the swapped string.
			@Override public Context getApplicationContext() { return this; }
			@Override public Resources getResources() { return res; }
		};
	}

	@Test
	public void amazonWithoutQueryToastsAndStoreMissingFallsBackToWeb() throws Exception {
		// dev? links: Amazon has no query for them; the Play web address is https.
		Context context = withSublink("dev?id=42");
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
		new Market97200().runIntent(context);
		assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		// Nothing opened, so the only event is Action, with no Google Play event.
		assertEquals("[Action|null]", marketEvents().toString());

		// No store app for market://, only a browser: the web address opens instead.
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Google");
		// With this on, a start whose intent no registered activity resolves throws
		// ActivityNotFoundException, so the market: link fails.
		shadowOf(app).checkActivities(true);
		ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		// The browser accepts VIEW for http and https only, not market.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		filter.addDataScheme("https");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
		// Clears the Amazon toast so that the null check below sees only this run.
		ShadowToast.reset();
		new Market97200().runIntent(context);
		// The fallback must be the https Play web address with the sublink after its store/apps
		// path.
		assertEquals("https://play.google.com/store/apps/dev?id=42", shadowOf(app).getNextStartedActivity().getDataString());
		assertNull(ShadowToast.getLatestToast());
		// Hits add up over both runs: the first run's Action, then this run's market-link event
		// and its Action.
		assertEquals("[Action|null, market://dev?id=42|Google Play, Action|null]", marketEvents().toString());
	}
}
