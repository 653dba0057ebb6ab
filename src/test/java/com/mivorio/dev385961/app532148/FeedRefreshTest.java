/*
 * Tests when the feed screen starts a download: on reopening, on the refresh menu item and on a
 * pull up at the end of the grid. They also check which broadcasts reach the screen. Each test
 * starts screens with Robolectric and pops started services with nextService, or runs them with
 * FeedFixture.runServices. It then sends broadcasts by hand or checks the grid. An intent that is
 * queued but not popped stays queued and would satisfy a later check, so every start is consumed
 * where it happens.
 */
package com.mivorio.dev385961.app532148;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest {

	/**
	 * The feed link of channel A; the feed row, the broadcasts' URL extras and the service's URL
	 * extra are all compared against it.
	 */
	private final String url = "http://www.youtube.com/feeds/videos.xml?channel_id=" + FeedFixture.A;

	@Before
	public void setUp() throws Exception {
		// Starts the server if needed and empties its folder, so no test sees another test's
		// pages.
		FeedFixture.start();
	}

	@Test
	public void refreshAfterTheFeedChangedShowsTheNewList() throws Exception {
		FeedFixture.write(FeedFixture.A, 1, false, "v2 2026-11-02T00:00:00Z", "v1 2026-11-01T00:00:00Z");
		Youtube148984 screen = Robolectric.buildActivity(Youtube148984.class).setup().get();
		FeedFixture.runServices();
		FeedFixture.awaitShown(screen, "v2", "v1");

		FeedFixture.write(FeedFixture.A, 1, false, "v3 2026-11-03T00:00:00Z", "v2 2026-11-02T00:00:00Z");
		shadowOf(screen).clickMenuItem(R.id.refresh);
		// Only the one service that the refresh started should run.
		List<Intent> ran = FeedFixture.runServices();
		assertEquals(1, ran.size());
		// The default is true, so a service intent that lacks NEXT_PAGE fails this check; a
		// refresh must reload the first page.
		assertFalse(ran.get(0).getBooleanExtra("NEXT_PAGE", true));
		FeedFixture.awaitShown(screen, "v3", "v2");
	}

	@Test
	public void reopeningDownloadsOnlyPastFiveMinutesOrWithAnUnparsableLastUpdate() {
		ContentValues feed = new ContentValues();
		feed.put("link", url);
		// Four minutes is inside the five-minute window, so opening the screen must start no
		// download.
		feed.put("last_update", minutesAgo(4));
		RuntimeEnvironment.getApplication().getContentResolver().insert(YouTubeContract.FeedContract.CONTENT_URI, feed);
		ActivityController<Youtube148984> controller = Robolectric.buildActivity(Youtube148984.class).setup();
		assertNull(nextService());

		// Six minutes (past the window) and a text that does not parse as a date must each start a
		// download; the message argument names the value that failed.
		for (String lastUpdate : new String[]{minutesAgo(6), "yesterday"}) {
			controller.pause();
			feed.put("last_update", lastUpdate);
			// With a null selection every feed row is updated, and this one is the only row.
			RuntimeEnvironment.getApplication().getContentResolver().update(YouTubeContract.FeedContract.CONTENT_URI, feed, null, null);
			controller.resume();
			assertNotNull(lastUpdate, nextService());
		}
	}

	@Test
	public void onlyThisFeedsBroadcastsReachTheScreenAndARunningRefreshIgnoresAnother() {
		ActivityController<Youtube148984> controller = Robolectric.buildActivity(Youtube148984.class).setup();
		Youtube148984 screen = controller.get();
		// Pops the download that opening the screen started, so the later null checks only see new
		// starts.
		assertNotNull(nextService());
		MenuItem spinner = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
		String other = screen.getString(R.string.Youtube149049_youtube_feed_url);

		// A STARTING broadcast for another feed must leave the spinner collapsed.
		broadcast(YouTubeService.ACTION_FEED_STARTING, other);
		assertFalse(spinner.isActionViewExpanded());
		broadcast(YouTubeService.ACTION_FEED_STARTING, url);
		assertTrue(spinner.isActionViewExpanded());

		broadcast(YouTubeService.ACTION_FEED_PROCESSED, other);
		assertTrue(spinner.isActionViewExpanded());
		// While this feed's refresh runs, a menu refresh must start no second service.
		shadowOf(screen).clickMenuItem(R.id.refresh);
		assertNull(nextService());

		broadcast(YouTubeService.ACTION_FEED_PROCESSED, url);
		assertFalse(spinner.isActionViewExpanded());
		// The completed download's time now holds back a reopening, not a forced refresh.
		controller.pause().resume();
		assertNull(nextService());
		shadowOf(screen).clickMenuItem(R.id.refresh);
		assertNotNull(nextService());
	}

	@Test
	public void aScreenKeepsItsOwnFeedAfterAnotherFeedsScreenOpens() {
		ActivityController<Youtube148984> controller = Robolectric.buildActivity(Youtube148984.class).setup();
		assertNotNull(nextService());
		controller.pause();
		Robolectric.buildActivity(Youtube149049.class).setup();
		// Opening another feed's screen starts a download for that screen's URL.
		assertEquals(controller.get().getString(R.string.Youtube149049_youtube_feed_url), nextService().getStringExtra("URL"));

		controller.resume();
		// Resuming the first screen starts a download for its own URL, not for the feed of the
		// screen opened last.
		assertEquals(url, nextService().getStringExtra("URL"));
		broadcast(YouTubeService.ACTION_FEED_PROCESSED, url);
		shadowOf(controller.get()).clickMenuItem(R.id.refresh);
		assertEquals(url, nextService().getStringExtra("URL"));
	}

	@Test
	public void pullingUpAddsTheNextPagesBelowWithoutRemoving() throws Exception {
		// Three pages chained by next links; page 3 has none, so the chain ends there.
		FeedFixture.write(FeedFixture.A, 1, true, "v6 2026-11-06T00:00:00Z", "v5 2026-11-05T00:00:00Z");
		FeedFixture.write(FeedFixture.A, 2, true, "v4 2026-11-04T00:00:00Z", "v3 2026-11-03T00:00:00Z");
		FeedFixture.write(FeedFixture.A, 3, false, "v2 2026-11-02T00:00:00Z");
		Youtube148984 screen = Robolectric.buildActivity(Youtube148984.class).setup().get();
		FeedFixture.runServices();
		FeedFixture.awaitShown(screen, "v6", "v5");
		BottomSwipeRefreshLayout bottom = screen.findViewById(R.id.bottom_swipe_container);

		pullUp(bottom);
		List<Intent> ran = FeedFixture.runServices();
		assertEquals(1, ran.size());
		// The default is false, so the pull-up download must carry NEXT_PAGE true.
		assertTrue(ran.get(0).getBooleanExtra("NEXT_PAGE", false));
		FeedFixture.awaitShown(screen, "v6", "v5", "v4", "v3");
		// Moves the main looper clock ahead 350 ms so that delayed tasks run before the bottom
		// indicator's state is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
		assertFalse(bottom.refreshing);

		pullUp(bottom);
		FeedFixture.runServices();
		FeedFixture.awaitShown(screen, "v6", "v5", "v4", "v3", "v2");
		// Reopened (no download within five minutes), the channel's refresh-date filter keeps the added pages.
		Youtube148984 reopened = Robolectric.buildActivity(Youtube148984.class).setup().get();
		// The downloads above were recent, so the reopened screen starts none.
		assertNull(nextService());
		FeedFixture.awaitShown(reopened, "v6", "v5", "v4", "v3", "v2");
	}

	private static void pullUp(View view) {
		// A single 200-pixel upward drag: down at y=300, one move to y=100, then up, all at the
		// current uptime.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 100, 0));
	}

	private static Intent nextService() {
		// Removes and returns the next queued service intent, or null when none is queued.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	private static void broadcast(String action, String url) {
		Intent intent = new Intent(action);
		// An intent matches a receiver's filter only if the filter lists every category on the
		// intent, so adding DEFAULT leaves only filters that list DEFAULT.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("URL", url);
		intent.putExtra("STARTING", false);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Delivers the broadcast before the caller checks the spinner.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String minutesAgo(int minutes) {
		// Formats the time in DateUtils.FORMAT using the local time zone; 60000L keeps the product
		// a long, so 6 minutes gives 360000 ms.
		return new SimpleDateFormat(DateUtils.FORMAT, Locale.US).format(new Date(System.currentTimeMillis() - minutes * 60000L));
	}
}
