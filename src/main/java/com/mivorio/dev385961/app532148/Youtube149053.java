/*
 * Sets up a YouTube feed list screen on top of YouTubeActivityBase. It supplies the feed address,
 * the adapter, fixed layout numbers and two pull-to-refresh views. onCreate finds a top and a
 * bottom refresh view in the layout, wiring the top one to forceRefresh and the bottom one to
 * refreshFeed(true, true). The base class then drives the indicators through two calls:
 * showLoadingState turns the top spinner on, and onRefreshStopped turns it off and, after a bottom
 * load, hides the bottom spinner 350 ms later while nudging the list down.
 */
package com.mivorio.dev385961.app532148;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Youtube149053 extends YouTubeActivityBase {

	/**
	 * Static, so one checker is shared by every instance of this activity class.
	 */
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	/**
	 * Built on the first call to getItemBindingUtils and then reused by all instances of this
	 * class.
	 */
	private static YouTubeItemBindingUtils itemBindingUtils;

	/**
	 * Both refresh views stay null if the layout lacks their ids, so every use below checks for
	 * null first.
	 */
	private SwipeRefreshLayout swipeRefresh;
	private BottomSwipeRefreshLayout bottomSwipeRefresh;

	@Override
	protected final String getFeedUrl() {
		// The feed address comes from this screen's own string resource, not from code.
		return getString(R.string.Youtube149053_youtube_feed_url);
	}

	@Override
	protected final void onRefreshStopped() {
		// The top spinner is cleared at once, whatever kind of load just ended.
		if(this.swipeRefresh != null) {
			this.swipeRefresh.setRefreshing(false);
		}

		// Only a bottom pull still marked refreshing gets the delayed hide, which is posted on
		// recyclerView and so needs that view to exist.
		if(this.bottomSwipeRefresh != null && this.bottomSwipeRefresh.refreshing) {
			if(this.recyclerView != null) {
				// Hide the bottom indicator after a short delay and scroll the list down a little
				this.recyclerView.postDelayed(new Runnable() {
					@Override
					public void run() {
						Youtube149053.this.bottomSwipeRefresh.setRefreshing(false);
						// DisplayUtils converts the 64 dp step to pixels before the scroll, so the
						// distance scales with screen density.
						Youtube149053.this.recyclerView.smoothScrollBy(0, DisplayUtils.dpToPixels(Youtube149053.this, 64.0f));
					}
				}, 350);
			}
		}
	}

	@Override
	protected final void showLoadingState() {
		if(this.swipeRefresh != null) {
			this.swipeRefresh.setRefreshing(true);
		}
	}

	@Override
	protected RecyclerView.Adapter createAdapter() {
		// "16:9" is passed to the adapter as a fixed string; how it is used is up to the adapter.
		return new YouTubeAdapter(this, "16:9");
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Youtube149053_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "YouTube";
	}

	@Override
	protected float getDecorationSize() {
		return 4.0f;
	}

	@Override
	protected int getDecorationType() {
		return 1;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		if (itemBindingUtils == null) {
			itemBindingUtils = new YouTubeItemBindingUtils();
		}
		return itemBindingUtils;
	}

	@Override
	protected int getLayoutColumns() {
		// These fixed layout numbers are read by the base class; among the span counts, only the
		// landscape maximum of 5 differs from the value 4.
		return 4;
	}

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() {
		return true;
	}

	@Override
	protected float getLayoutMaxSpanSize() {
		return 0.0f;
	}

	@Override
	protected int getLayoutMaxSpansLandscape() {
		return 5;
	}

	@Override
	protected int getLayoutMaxSpansPortrait() {
		return 4;
	}

	@Override
	protected float getLayoutMinSpanSize() {
		return 180.0f;
	}

	@Override
	protected int getLayoutMinSpans() {
		return 4;
	}

	@Override
	protected int getLayoutStyle() {
		return 0;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared checker, passing this activity and the fixed key "material".
		return parentChecker.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Youtube149053_activity_title);

		// The lookup runs after super.onCreate, and findViewById returns null when the id is
		// absent from the current layout.
		this.swipeRefresh = this.findViewById(R.id.swipe_container);
		if(this.swipeRefresh != null) {
			this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					forceRefresh();
				}
			});
		}

		this.bottomSwipeRefresh = this.findViewById(R.id.bottom_swipe_container);
		if(this.bottomSwipeRefresh != null) {
			this.bottomSwipeRefresh.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
				@Override
				public void onBottomRefresh() {
					// Both flags are true here; onRefreshStopped later reads this view's
					// refreshing flag to decide on the delayed hide.
					refreshFeed(true, true);
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.youtube_list_options_menu, menu);
		// The menu is inflated before super runs, so the base sees these items, and its return
		// value decides whether the menu is shown.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// This and the next two lifecycle overrides only call super and add nothing of their own.
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		// youtube_main must hold swipe_container and bottom_swipe_container for the refresh wiring
		// in onCreate to take effect.
		setContentView(R.layout.youtube_main);
	}
}
