/*
 * Checks what the feed screen shows and the content provider rules it depends on: sort order by
 * real time, four columns, opening a video and feed row reuse. It also checks that items are
 * removed per channel, that items older than the stored refresh date are hidden, and that a failed
 * download keeps the list. The provider tests go through the ContentResolver and run the download
 * service directly, with helpers that insert feeds, start downloads and read single columns.
 */
package com.mivorio.dev385961.app532148;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The test expects four columns at this fixed screen size and orientation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port")
public class FeedScreenTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	private final String urlA = "http://www.youtube.com/feeds/videos.xml?channel_id=" + FeedFixture.A;
	private final String urlB = "http://www.youtube.com/feeds/videos.xml?channel_id=" + FeedFixture.B;

	@Before
	public void setUp() throws Exception {
		FeedFixture.start();
	}

	@Test
	public void screenShowsTheFeedNewestFirstInFourColumnsAndATapOpensTheVideo() throws Exception {
		// v2's local time is the latest, its UTC time is not: the order must follow real time.
		FeedFixture.write(FeedFixture.A, 1, false,
				"v3 2026-11-20T10:00:00+00:00", "v2 2026-11-20T12:00:00+05:00", "v1 2026-11-19T10:00:00Z");
		Youtube148984 screen = Robolectric.buildActivity(Youtube148984.class).setup().get();
		assertEquals(1, FeedFixture.runServices().size());

		// v2 is 12:00 at +05:00, which is 07:00 UTC, so it comes after v3 (10:00 UTC the same day)
		// and before v1 (the day before).
		List<View> rows = FeedFixture.awaitShown(screen, "v3", "v2", "v1");
		RecyclerView grid = screen.findViewById(R.id.recyclerView);
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

		// rows.get(1) is v2, so the started intent must view that video id's watch page.
		rows.get(1).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.youtube.com/watch?v=v2", view.getDataString());
	}

	@Test
	public void providerRulesTheFeedRestsOn() throws Exception {
		// An existing feed link returns its row and adds none.
		long a = ContentUris.parseId(insertFeed(urlA));
		long b = ContentUris.parseId(insertFeed(urlB));
		// Inserting a link that already exists returns the first row's id, and the table still has
		// two rows.
		assertEquals(a, ContentUris.parseId(insertFeed(urlA)));
		assertEquals(2, column(YouTubeContract.FeedContract.CONTENT_URI, "_id", null).size());

		// REMOVE_ITEMS_NOT_IN_FEED drops what left this channel's feed, nothing of another channel.
		FeedFixture.write(FeedFixture.A, 1, false, "v2 2026-11-02T00:00:00Z", "v1 2026-11-01T00:00:00Z");
		FeedFixture.write(FeedFixture.B, 1, false, "w1 2026-11-01T00:00:00Z");
		download(urlA, a);
		download(urlB, b);
		FeedFixture.write(FeedFixture.A, 1, false, "v3 2026-11-03T00:00:00Z", "v2 2026-11-02T00:00:00Z");
		// With REMOVE_ITEMS_NOT_IN_FEED set, this second download of channel A drops v1; channel
		// B's w1 stays.
		download(urlA, a);
		assertEquals(Arrays.asList("v3", "v2"), column(YouTubeContract.ItemContract.CONTENT_URI, "video_id", "channel_id=" + a));
		assertEquals(Arrays.asList("w1"), column(YouTubeContract.ItemContract.CONTENT_URI, "video_id", "channel_id=" + b));

		// The refresh date stored for the channel hides its items written before it.
		ContentValues old = new ContentValues();
		old.put("channel_id", a);
		old.put("video_id", "v0");
		old.put("title", "v0");
		// v0's pubdate is newer than every other item, so it would sort first if it were shown.
		old.put("pubdate", "2026-12-01 00:00:00");
		old.put("last_update", "2000-01-01 00:00:00");
		resolver.insert(YouTubeContract.ItemContract.CONTENT_URI, old);
		ContentValues recent = new ContentValues();
		recent.put("last_update", DateUtils.getCurrentTimestamp());
		// A current last_update both hides v0 and keeps the screen from downloading when it opens.
		resolver.update(YouTubeContract.FeedContract.CONTENT_URI, recent, "_id=" + a, null);
		Youtube148984 screen = Robolectric.buildActivity(Youtube148984.class).setup().get();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		FeedFixture.awaitShown(screen, "v3", "v2");
	}

	@Test
	public void failedDownloadEndsTheRefreshAndKeepsTheList() throws Exception {
		FeedFixture.write(FeedFixture.A, 1, false, "v2 2026-11-02T00:00:00Z", "v1 2026-11-01T00:00:00Z");
		ActivityController<Youtube148984> controller = Robolectric.buildActivity(Youtube148984.class).setup();
		FeedFixture.runServices();
		FeedFixture.awaitShown(controller.get(), "v2", "v1");
		SwipeRefreshLayout indicator = controller.get().findViewById(R.id.swipe_container);

		// First the server answers 404, then a page that is no Atom feed.
		for (String page : new String[]{null, "<html><body>moved</body></html>"}) {
			// Empties the folder again, so on the first pass channel A has no file and the server
			// answers 404.
			FeedFixture.start();
			if (page != null) {
				FeedFixture.writeFile(FeedFixture.A + ".xml", page);
			}
			controller.pause();
			ContentValues never = new ContentValues();
			// An empty last_update makes the resume start a download, just as an old or unparsable
			// one does.
			never.put("last_update", "");
			resolver.update(YouTubeContract.FeedContract.CONTENT_URI, never, null, null);
			controller.resume();
			// The indicator is already on after the resume, before the service has run.
			assertTrue(indicator.isRefreshing());

			assertEquals(1, FeedFixture.runServices().size());
			assertFalse(indicator.isRefreshing());
			// Still two items: the failed download removed nothing.
			assertEquals(2, column(YouTubeContract.ItemContract.CONTENT_URI, "_id", null).size());
			FeedFixture.awaitShown(controller.get(), "v2", "v1");
		}
	}

	/**
	 * Sets the title to the URL, since the test needs only some title.
	 */
	private Uri insertFeed(String url) {
		ContentValues values = new ContentValues();
		values.put("title", url);
		values.put("link", url);
		return resolver.insert(YouTubeContract.FeedContract.CONTENT_URI, values);
	}

	/**
	 * Runs the service synchronously on the test thread, without any screen, for one channel id.
	 */
	private void download(String url, long channelId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubeService.class);
		intent.putExtra("URL", url);
		intent.putExtra("CHANNEL_ID", channelId);
		intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
		Robolectric.buildIntentService(YouTubeService.class, intent).handleIntent();
	}

	/**
	 * Reads the first column of each row as a string; the selection is raw SQL with no arguments,
	 * and the cursor is closed before returning.
	 */
	private List<String> column(Uri uri, String column, String selection) {
		List<String> values = new ArrayList<>();
		Cursor cursor = resolver.query(uri, new String[]{column}, selection, null, null);
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}
}
