/*
 * Base screen that lists cached items for one feed URL, supplied by the subclass, and keeps them
 * fresh through YouTubeService. refreshFeed inserts the feed row and decides from its last_update
 * whether to download. If it downloads, it registers a response receiver and starts the service.
 * That receiver writes a new last_update once the service reports the feed processed. A cursor
 * loader with id 1 queries items by the channel id that refreshFeed sets, so refreshFeed runs
 * before initLoader in onCreate. The start receiver and the refresh menu item drive the refreshing
 * indicator.
 */
package com.mivorio.dev385961.app532148;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Calendar;
import java.util.Date;

public abstract class YouTubeActivityBase extends MivorioRecyclerActivity
		implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Non-null while a download is in flight; refreshFeed returns early while it is set, so one
	 * screen starts at most one download at a time.
	 */
	private YouTubeResponseReceiver responseReceiver;
	private YouTubeStartReceiver startReceiver;
	/**
	 * Set in onCreate; both receivers compare against this screen's URL.
	 */
	private String feedUrl;
	private MenuItem refreshItem;
	/**
	 * Remembers a startRefreshing call made before the menu existed; onCreateOptionsMenu replays
	 * it.
	 */
	private boolean refreshPending;

	/**
	 * -1 means no theme chosen yet; onCreate then reads one from ThemeUtils.
	 */
	int themeId = -1;
	/**
	 * Stays -1 until refreshFeed parses the id from the inserted feed row's URI; used in the
	 * service intent, the last_update updates and the loader selection.
	 */
	private long channelId = -1;

	private void registerStartReceiver() {
		if (startReceiver == null) {
			IntentFilter filter = new IntentFilter(YouTubeService.ACTION_FEED_STARTING);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			startReceiver = new YouTubeStartReceiver();
			registerReceiver(startReceiver, filter);
		}
	}

	protected abstract String getFeedUrl();

	public final void refreshFeed(boolean forceRefresh, boolean refreshNextPage) {

		if (responseReceiver != null || feedUrl == null || feedUrl.equals("")) {
			return;
		}

		ContentResolver contentResolver = getContentResolver();
		ContentValues values;

		String currentTimestamp;
		boolean insert = false;
		Uri uri;

		values = new ContentValues();
		values.put("title", feedUrl);
		values.put("link", feedUrl);

		// Inserts a row with title and link set to the URL; the returned URI is queried and its
		// trailing id becomes channelId.
		uri = contentResolver.insert(YouTubeContract.FeedContract.CONTENT_URI, values);
		currentTimestamp = DateUtils.getCurrentTimestamp();

		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {

			channelId = ContentUris.parseId(uri);

			//  If we're not forcing a refresh, only start a new download if we haven't already downloaded in the past 5 min..
			if (!forceRefresh) {
				String lastUpdate;
				int columnIndex;
				Date updateDate, currentDate;

				columnIndex = cursor.getColumnIndexOrThrow("last_update");
				lastUpdate = cursor.getString(columnIndex);
				if (lastUpdate == null || lastUpdate.equals("")) {
					insert = true;
				} else {
					updateDate = DateUtils.parse(lastUpdate);
					insert = true;

					if (updateDate != null) {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(updateDate);
						// Example: last_update 10:00 plus five minutes gives 10:05; at 10:03
						// compareTo is positive, so nothing downloads, while at 10:07 it is
						// negative and insert stays true. If either date fails to parse, result
						// stays -1 and a download starts.
						calendar.add(Calendar.MINUTE, 5);
						updateDate = calendar.getTime();
						currentDate = DateUtils.parse(currentTimestamp);
						int result = -1;

						if (updateDate != null && currentDate != null) {
							result = updateDate.compareTo(currentDate);
						}
						// If updateDate >= currentDate, then don't insert.
						if (result >= 0) {
							insert = false;
						}
					}
				}
			} else {
				insert = true;
			}

			cursor.close();
		}

		if (insert) {

			if (!forceRefresh) {
				showLoadingState();
			}

			IntentFilter filter = new IntentFilter(YouTubeService.ACTION_FEED_PROCESSED);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			responseReceiver = new YouTubeResponseReceiver();
			// Registered before the service starts, so the processed broadcast has a listener when
			// it arrives.
			registerReceiver(responseReceiver, filter);

			values = new ContentValues();
			// Empties last_update while downloading; only the response receiver writes the finish
			// time, so a download cut short leaves it empty and the next non-forced refresh
			// downloads again.
			values.put("last_update", "");
			contentResolver.update(YouTubeContract.FeedContract.CONTENT_URI, values, "_id=?", new String[]{"" + channelId});

			Intent getFeedIntent = new Intent(this, YouTubeService.class);
			getFeedIntent.putExtra("URL", feedUrl);
			getFeedIntent.putExtra("CHANNEL_ID", channelId);
			getFeedIntent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
			getFeedIntent.putExtra("NEXT_PAGE", refreshNextPage);

			startService(getFeedIntent);
		} else {
			unregisterResponseReceiver();
		}
	}

	protected abstract void onRefreshStopped();

	protected abstract void showLoadingState();

	protected final void unregisterResponseReceiver() {
		if (responseReceiver != null) {
			unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}

	public final void forceRefresh() {
		refreshFeed(true, false);
	}

	/**
	 * Expands the refresh action view when the menu item exists, otherwise defers through
	 * refreshPending.
	 */
	protected final void startRefreshing() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
			refreshPending = false;
		} else {
			refreshPending = true;
		}
	}

	protected final void stopRefreshing() {
		if (refreshItem != null) {
			MenuItemCompat.collapseActionView(refreshItem);
		}

		onRefreshStopped();

		refreshPending = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set before refreshFeed and the loader check, both of which test it.
		feedUrl = getFeedUrl();

		if (themeId == -1) {
			themeId = ThemeUtils.getThemeId(this);
		}

		registerStartReceiver();
		// Runs before initLoader so channelId can be set when onCreateLoader builds its selection.
		refreshFeed(false, false);

		if (feedUrl != null && !feedUrl.equals("")) {
			getSupportLoaderManager().initLoader(1, null, this);
		}

		AdLoader.loadBanner(
				this,
				findViewById(R.id.contentAdLayout), AdOptions.Placement.NONE);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		String[] projection = {
				"_id",
				"title",
				"video_id",
				"description",
				"pubdate",
				"thumb"
		};

		String refreshDate;
		String selectionClause = "";
		String[] selectionArgs;
		// Items are limited to this channel; when REFRESH_DATES holds a date under this channel
		// id, only items with last_update on or after it are returned.
		String channelIdString = Long.toString(channelId);
		selectionArgs = new String[]{channelIdString};
		SharedPreferences sharedPreferences;

		sharedPreferences = getSharedPreferences(YouTubeService.REFRESH_DATES, MODE_PRIVATE);
		if (sharedPreferences != null) {
			refreshDate = sharedPreferences.getString(channelIdString, null);
		} else {
			refreshDate = null;
		}

		selectionClause += "channel_id = ?";
		if (refreshDate != null) {
			selectionClause += " AND last_update >= ?";
			selectionArgs = new String[]{channelIdString, refreshDate};
		}

		return new CursorLoader(
				this,
				YouTubeContract.ItemContract.CONTENT_URI,
				projection,
				selectionClause,
				selectionArgs,
				null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		refreshItem = menu.findItem(R.id.refresh);
		if (refreshPending) {
			startRefreshing();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdLoader.loadBanner(
				this,
				findViewById(R.id.contentAdLayout), AdOptions.Placement.NONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		// Only loader 1 feeds the list.
		if (loader.getId() == 1) {
			swapCursor(data);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		swapCursor(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case R.id.refresh:
				refreshFeed(true, false);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Unregisters both receivers and stops the service; onResume registers the start receiver
		// again and re-runs the five-minute check.
		if (startReceiver != null) {
			unregisterReceiver(startReceiver);
			startReceiver = null;
		}

		unregisterResponseReceiver();
		stopRefreshing();

		stopService(new Intent(this, YouTubeService.class));
	}

	@Override
	public void onResume() {
		super.onResume();

		registerStartReceiver();
		refreshFeed(false, false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public class YouTubeResponseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String url = intent.getStringExtra("URL");
			boolean starting = intent.getBooleanExtra("STARTING", false);

			// Broadcasts other than ACTION_FEED_STARTING must name this screen's URL; a STARTING
			// extra of true falls through to startRefreshing, while false marks the download
			// finished.
			if (!intent.getAction().equals(YouTubeService.ACTION_FEED_STARTING)) {

				if (url == null || !url.equals(feedUrl)) {
					return;
				}

				if (!starting) {
					stopRefreshing();
					unregisterResponseReceiver();
					// Stores the finish time as last_update, which the five-minute check in
					// refreshFeed reads on the next non-forced refresh.
					String formattedDate = DateUtils.getCurrentTimestamp();

					ContentResolver contentResolver = getContentResolver();
					ContentValues values;
					values = new ContentValues();
					values.put("last_update", formattedDate);
					contentResolver.update(YouTubeContract.FeedContract.CONTENT_URI, values, "_id=?", new String[]{"" + channelId});

					return;
				}
			}

			startRefreshing();
		}
	}

	public class YouTubeStartReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String url = intent.getStringExtra("URL");
			// Start broadcasts for other feeds are ignored by comparing their URL extra with this
			// screen's URL.
			if ((url != null) && (url.equals(feedUrl))) {
				startRefreshing();
			}
		}
	}
}
