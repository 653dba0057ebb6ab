/*
 * Feeds a RecyclerView from a cursor set through swapCursor; getItemCount and onBindViewHolder
 * read it and show nothing when it is absent or closed. Binding stores the row's video_id in its
 * holder and hands the rest of the row to the screen's ItemBindingUtils. The holder's click
 * listener is set once when the view is created and opens whatever id the holder has at tap time.
 */
package com.mivorio.dev385961.app532148;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * The grid of a feed screen: one R.layout.youtube_item per row of the items cursor. A tap opens
 * the video on YouTube.
 */
public class YouTubeAdapter extends RecyclerView.Adapter<YouTubeAdapter.ViewHolder> {

	private final Activity activity;
	private final String aspect;
	/**
	 * Owned by the screen's CursorLoader, so it is never closed here.
	 */
	private Cursor cursor;

	public YouTubeAdapter(Activity activity, String aspect) {
		this.activity = activity;
		this.aspect = aspect;
	}

	public void swapCursor(Cursor c) {
		// Passing the same cursor again would only redraw everything, so it is skipped.
		if (c == cursor) {
			return;
		}
		cursor = c;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A closed cursor counts as empty, so no bind reads from it.
		if (cursor == null || cursor.isClosed()) {
			return 0;
		}
		return cursor.getCount();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_item, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
			return;
		}

		int index = cursor.getColumnIndex("video_id");
		// Null when the column is missing; a tap on the item then does nothing.
		holder.videoId = index >= 0 ? cursor.getString(index) : null;

		// The adapter's screen binds its rows (createAdapter passes the screen itself).
		((MivorioRecyclerActivity) activity).getItemBindingUtils().bind(cursor, holder.itemView, aspect);
	}

	private void openVideo(String videoId) {
		// An empty or missing id opens nothing and shows no toast.
		if (videoId == null || videoId.equals("")) {
			return;
		}
		try {
			IntentUtils.openUrl(activity, "https://www.youtube.com/watch?v=" + videoId);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		String videoId;

		ViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openVideo(videoId);
				}
			});
		}
	}
}
