package com.mivorio.dev385961.app532148;

import android.net.Uri;

/**
 * Uris of the YouTube data served by YouTubeProvider.
 */
public final class YouTubeContract {

	public static final String AUTHORITY = "com.mivorio.dev385961.app532148.youtube";
	static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

	private YouTubeContract() {
	}

	/** One row per feed URL: _id, title, link (unique), last_update. */
	public static final class FeedContract {
		public static final String PATH = "feeds";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, PATH);

		private FeedContract() {
		}
	}

	/**
	 * One row per video of a feed: _id, channel_id (the feed's _id), video_id, title, description,
	 * pubdate, thumb, last_update.
	 */
	public static final class ItemContract {
		public static final String PATH = "items";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, PATH);

		private ItemContract() {
		}
	}
}
