/*
 * Sets up the grid of a list screen after the base class has set the layout. It finds the
 * RecyclerView, asks the subclass for the adapter, sizes the grid with getSpanCount and adds
 * spacing when the decoration type is 1. Later cursors from the screen's loader go to swapCursor,
 * which reaches only a YouTubeAdapter. The span count is computed once per onCreate.
 */
package com.mivorio.dev385961.app532148;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * A screen whose layout holds a RecyclerView (id recyclerView) shown as a grid: the span count
 * follows the screen width, and items get spacing when the decoration type is 1.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

	protected RecyclerView recyclerView;
	private RecyclerView.Adapter adapter;

	protected abstract RecyclerView.Adapter createAdapter();

	public abstract ItemBindingUtils getItemBindingUtils();

	protected abstract int getLayoutColumns();

	protected abstract int getLayoutMaxSpansLandscape();

	protected abstract int getLayoutMaxSpansPortrait();

	protected abstract int getLayoutMinSpans();

	protected abstract int getLayoutStyle();

	protected abstract int getDecorationType();

	/**
	 * Spacing between the items, in dp.
	 */
	protected abstract float getDecorationSize();

	protected abstract float getLayoutMaxSpanSize();

	/**
	 * The narrowest a column may be, in dp.
	 */
	protected abstract float getLayoutMinSpanSize();

	protected abstract boolean getLayoutMatchNaturalSpanSize();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		recyclerView = findViewById(R.id.recyclerView);
		// Created even when the layout has no recyclerView, so swapCursor still has an adapter to
		// feed.
		adapter = createAdapter();
		if (recyclerView != null) {
			recyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
			if (getDecorationType() == 1) {
				int spacing = DisplayUtils.dpToPixels(this, getDecorationSize());
				// Half the spacing around the list and around each item gives the full spacing
				// between items and at the edges.
				int half = spacing / 2;
				recyclerView.setPadding(half, half, half, half);
				// Lets items scroll through the padding instead of being clipped at its inner
				// edge.
				recyclerView.setClipToPadding(false);
				recyclerView.addItemDecoration(new SpacingDecoration(spacing - half));
			}
			recyclerView.setAdapter(adapter);
		}
	}

	/**
	 * Hands the items cursor to the adapter; null empties the list.
	 */
	public void swapCursor(Cursor cursor) {
		// Any other adapter ignores the cursor.
		if (adapter instanceof YouTubeAdapter) {
			((YouTubeAdapter) adapter).swapCursor(cursor);
		}
	}

	/**
	 * Screen width in dp divided by the minimum column width, held between the minimum and the
	 * maximum for the current orientation. E.g. 800 dp / 180 dp gives 4.
	 */
	private int getSpanCount() {
		Configuration configuration = getResources().getConfiguration();
		float widthDp = configuration.screenWidthDp;
		// screenWidthDp can be undefined (0), so the width is then derived from the display
		// metrics.
		if (widthDp <= 0) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			widthDp = metrics.widthPixels / metrics.density;
		}

		int spans;
		float minSpanSize = getLayoutMinSpanSize();
		if (minSpanSize > 0) {
			// Truncates, e.g. 800 / 180 = 4.44 gives 4 columns.
			spans = (int) (widthDp / minSpanSize);
		} else {
			// With no minimum column width, the fixed column count is used.
			spans = getLayoutColumns();
		}

		int maxSpans;
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			maxSpans = getLayoutMaxSpansLandscape();
		} else {
			maxSpans = getLayoutMaxSpansPortrait();
		}
		// A maximum of 0 or less means no cap.
		if (maxSpans > 0 && spans > maxSpans) {
			spans = maxSpans;
		}
		if (spans < getLayoutMinSpans()) {
			spans = getLayoutMinSpans();
		}
		// Keeps at least one column when every setting is 0, since GridLayoutManager rejects a
		// span count below 1.
		return Math.max(1, spans);
	}

	/**
	 * Puts the same offset on every side of each item.
	 */
	static class SpacingDecoration extends RecyclerView.ItemDecoration {
		private final int offset;

		SpacingDecoration(int offset) {
			this.offset = offset;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Every side, outer ones included; the list padding adds the rest of the spacing at
			// the edges.
			outRect.set(offset, offset, offset, offset);
		}
	}
}
