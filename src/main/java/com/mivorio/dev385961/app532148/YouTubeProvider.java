package com.mivorio.dev385961.app532148;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * SQLite store behind YouTubeContract. Every change notifies the table's uri, and every cursor
 * watches it, so the screens' CursorLoaders reload.
 */
public class YouTubeProvider extends ContentProvider {

	private static final String FEEDS = "feeds";
	private static final String ITEMS = "items";

	private static final int FEED_DIR = 1;
	private static final int FEED_ID = 2;
	private static final int ITEM_DIR = 3;
	private static final int ITEM_ID = 4;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(YouTubeContract.AUTHORITY, YouTubeContract.FeedContract.PATH, FEED_DIR);
		MATCHER.addURI(YouTubeContract.AUTHORITY, YouTubeContract.FeedContract.PATH + "/#", FEED_ID);
		MATCHER.addURI(YouTubeContract.AUTHORITY, YouTubeContract.ItemContract.PATH, ITEM_DIR);
		MATCHER.addURI(YouTubeContract.AUTHORITY, YouTubeContract.ItemContract.PATH + "/#", ITEM_ID);
	}

	private DatabaseHelper helper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, "youtube.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + FEEDS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "title TEXT, link TEXT UNIQUE, last_update TEXT)");
			// A re-written item (same channel and video) replaces its old row.
			db.execSQL("CREATE TABLE " + ITEMS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "channel_id INTEGER, video_id TEXT, title TEXT, description TEXT, pubdate TEXT, "
					+ "thumb TEXT, last_update TEXT, UNIQUE(channel_id, video_id) ON CONFLICT REPLACE)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + FEEDS);
			db.execSQL("DROP TABLE IF EXISTS " + ITEMS);
			onCreate(db);
		}
	}

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	private static int match(Uri uri) {
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		return match;
	}

	private static String table(int match) {
		return (match == FEED_DIR || match == FEED_ID) ? FEEDS : ITEMS;
	}

	private static Uri tableUri(int match) {
		return (match == FEED_DIR || match == FEED_ID)
				? YouTubeContract.FeedContract.CONTENT_URI : YouTubeContract.ItemContract.CONTENT_URI;
	}

	/** For a row uri (feeds/#, items/#), adds "_id=?" in front of the caller's selection. */
	private static String where(int match, String selection) {
		if (match != FEED_ID && match != ITEM_ID) {
			return selection;
		}
		return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
	}

	private static String[] whereArgs(int match, Uri uri, String[] selectionArgs) {
		if (match != FEED_ID && match != ITEM_ID) {
			return selectionArgs;
		}
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		args[0] = Long.toString(ContentUris.parseId(uri));
		if (count > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, count);
		}
		return args;
	}

	private void notifyChange(int match) {
		getContext().getContentResolver().notifyChange(tableUri(match), null);
	}

	@Override
	public String getType(Uri uri) {
		int match = match(uri);
		String kind = (match == FEED_DIR || match == ITEM_DIR) ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
		return kind + "vnd." + YouTubeContract.AUTHORITY + "." + table(match);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = match(uri);
		if (TextUtils.isEmpty(sortOrder) && match == ITEM_DIR) {
			sortOrder = "pubdate DESC";
		}
		Cursor cursor = helper.getReadableDatabase().query(table(match), projection,
				where(match, selection), whereArgs(match, uri, selectionArgs), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), tableUri(match));
		return cursor;
	}

	/**
	 * Inserting a feed whose link is already stored adds no row and returns the stored row's uri.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = match(uri);
		if (match != FEED_DIR && match != ITEM_DIR) {
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		if (match == FEED_DIR && values != null && values.getAsString("link") != null) {
			Cursor cursor = db.query(FEEDS, new String[]{"_id"}, "link=?",
					new String[]{values.getAsString("link")}, null, null, null);
			try {
				if (cursor.moveToFirst()) {
					return ContentUris.withAppendedId(tableUri(match), cursor.getLong(0));
				}
			} finally {
				cursor.close();
			}
		}
		long id = db.insert(table(match), null, values);
		if (id < 0) {
			return null;
		}
		notifyChange(match);
		return ContentUris.withAppendedId(tableUri(match), id);
	}

	/** All rows in one transaction with one notification (the service writes a page at a time). */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int match = match(uri);
		if (match != ITEM_DIR) {
			return super.bulkInsert(uri, values);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = 0;
		db.beginTransaction();
		try {
			for (ContentValues v : values) {
				if (db.insert(ITEMS, null, v) >= 0) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		if (count > 0) {
			notifyChange(match);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = match(uri);
		int count = helper.getWritableDatabase().update(table(match), values,
				where(match, selection), whereArgs(match, uri, selectionArgs));
		if (count > 0) {
			notifyChange(match);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = match(uri);
		int count = helper.getWritableDatabase().delete(table(match),
				where(match, selection), whereArgs(match, uri, selectionArgs));
		if (count > 0) {
			notifyChange(match);
		}
		return count;
	}
}
