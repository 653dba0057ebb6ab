/*
 * Fills a list item from the current cursor row and keeps its thumbnail at the item's aspect. bind
 * sets the title and thumbnail, and keepAspect attaches at most one AspectListener per ImageView,
 * stored as a tag, so a recycled view reuses its listener and only the aspect changes. The
 * listener sizes the view at once when it already has a width, and again on every layout change.
 */
package com.mivorio.dev385961.app532148;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows a video row: its title in R.id.title and its thumbnail (column "thumb", loaded with Glide)
 * in R.id.thumbnail, whose height follows its width at the given aspect.
 */
public class YouTubeItemBindingUtils implements ItemBindingUtils {

	@Override
	public void bind(Cursor cursor, View itemView, String aspect) {
		TextView title = itemView.findViewById(R.id.title);
		if (title != null) {
			title.setText(getString(cursor, "title"));
		}

		ImageView thumbnail = itemView.findViewById(R.id.thumbnail);
		if (thumbnail != null) {
			keepAspect(thumbnail, aspect);

			String url = getString(cursor, "thumb");
			if (url == null || url.equals("")) {
				// Cancels any load the recycled view still has running, so an old thumbnail cannot
				// arrive after the row changed.
				Glide.clear(thumbnail);
				thumbnail.setImageDrawable(null);
			} else {
				Glide.with(thumbnail.getContext()).load(url).centerCrop().into(thumbnail);
			}
		}
	}

	private static String getString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		if (index < 0) {
			return null;
		}
		return cursor.getString(index);
	}

	/**
	 * Sizes the view to the aspect now if it has a width, and again whenever its width changes.
	 */
	private static void keepAspect(ImageView view, String aspect) {
		// The tag key is the view id itself; the cast expects nothing else to set a tag under that
		// key.
		AspectListener listener = (AspectListener) view.getTag(R.id.thumbnail);
		if (listener == null) {
			listener = new AspectListener();
			view.setTag(R.id.thumbnail, listener);
			view.addOnLayoutChangeListener(listener);
		}
		listener.setAspect(aspect);
		listener.apply(view, view.getWidth());
	}

	/**
	 * Sets the height to width * h / w for an aspect "w:h"; does nothing for an unreadable aspect.
	 */
	static class AspectListener implements View.OnLayoutChangeListener {
		private int aspectWidth;
		private int aspectHeight;

		void setAspect(String aspect) {
			// Reset first, so an unreadable aspect leaves the height alone rather than applying
			// the previous row's aspect.
			aspectWidth = 0;
			aspectHeight = 0;
			if (aspect == null) {
				return;
			}
			int colon = aspect.indexOf(':');
			// Also rejects a leading colon, as in ":9".
			if (colon <= 0) {
				return;
			}
			try {
				aspectWidth = Integer.parseInt(aspect.substring(0, colon).trim());
				aspectHeight = Integer.parseInt(aspect.substring(colon + 1).trim());
			} catch (NumberFormatException e) {
				aspectWidth = 0;
				aspectHeight = 0;
			}
		}

		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom,
				int oldLeft, int oldTop, int oldRight, int oldBottom) {
			apply(v, right - left);
		}

		void apply(final View view, int width) {
			if (width <= 0 || aspectWidth <= 0 || aspectHeight <= 0) {
				return;
			}
			final ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params == null) {
				return;
			}
			// Integer division truncates, e.g. width 1080 at 16:9 gives 607.
			int height = width * aspectHeight / aspectWidth;
			// Only a changed height is set and posted, so the layout it triggers does not repeat
			// forever.
			if (params.height != height) {
				params.height = height;
				// Posted, since a layout request made during a layout pass may be dropped.
				view.post(new Runnable() {
					@Override
					public void run() {
						view.setLayoutParams(params);
					}
				});
			}
		}
	}
}
