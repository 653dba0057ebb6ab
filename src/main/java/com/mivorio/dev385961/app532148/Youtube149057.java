/*
 * Sets up one YouTube feed list screen on top of YouTubeActivityBase. It takes the feed URL and
 * the title from string resources, builds a YouTubeAdapter with a "16:9" argument, returns fixed
 * grid and decoration numbers, and connects two pull-to-refresh containers. onCreate has to run
 * before the refresh hooks, because it is where swipeRefresh and bottomSwipeRefresh are looked up.
 * Until then both are null, so showLoadingState and onRefreshStopped leave them alone. A pull at
 * the top calls forceRefresh, and a pull at the bottom calls refreshFeed(true, true).
 */
package com.mivorio.dev385961.app532148;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube149057 extends YouTubeActivityBase {

    /**
     * Top pull container. It is set in onCreate and stays null if the layout has no
     * swipe_container, which is why every use checks it for null.
     */
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Bottom pull container, taken from bottom_swipe_container in onCreate. It may be null for the
     * same reason.
     */
    private BottomSwipeRefreshLayout bottomSwipeRefresh;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Youtube149057_activity_title);
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Youtube149057_youtube_feed_url);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "YouTube";
    }

    @Override
    protected final void onRefreshStopped() {
        // The top indicator is cleared at once, without the delay the bottom one gets.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        // The bottom indicator is handled only when it exists, its refreshing flag is set, and the
        // list exists.
        if (bottomSwipeRefresh != null && bottomSwipeRefresh.refreshing && recyclerView != null) {
            // The reset waits 350 ms on the list's message queue. When it runs, it clears the
            // bottom spinner and scrolls the list by the pixel value DisplayUtils.dpToPixels gives
            // for 64f. A positive dy moves the content up and shows more rows below.
            recyclerView.postDelayed(new Runnable() {
                public final void run() {
                    bottomSwipeRefresh.setRefreshing(false);
                    recyclerView.smoothScrollBy(0,
                            DisplayUtils.dpToPixels(Youtube149057.this, 64f));
                }
            }, 350);
        }
    }

    @Override
    protected final void showLoadingState() {
        // Only the top indicator is switched on here; the bottom one is left as it is.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new YouTubeAdapter(this, "16:9");
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getDecorationSize() {
        return 4f;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180f;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0f;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Static, so every instance of this class shares one checker; the call passes this activity
     * and "material".
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    private static YouTubeItemBindingUtils itemBinder;

    public ItemBindingUtils getItemBindingUtils() {
        // Created on the first call and kept in a static field, so every later call and every
        // later instance of this class gets the same binder.
        if (itemBinder == null) {
            itemBinder = new YouTubeItemBindingUtils();
        }

        return itemBinder;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super, so the items are already in the menu when super
        // receives it. Super's return value decides whether the menu is shown.
        getMenuInflater().inflate(R.menu.youtube_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Youtube149057_activity_title);

        // findViewById returns null when the id is missing. The null checks let such a layout run
        // without refresh gestures.
        swipeRefresh = findViewById(R.id.swipe_container);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public final void onRefresh() {
                    // Pulling down at the top starts a forced refresh.
                    forceRefresh();
                }
            });
        }

        bottomSwipeRefresh = findViewById(R.id.bottom_swipe_container);
        if (bottomSwipeRefresh != null) {
            bottomSwipeRefresh.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
                public final void onBottomRefresh() {
                    // Pulling at the bottom calls refreshFeed with both flags true.
                    refreshFeed(true, true);
                }
            });
        }
    }

    protected void setContentView() {
        setContentView(R.layout.youtube_main);
    }

    public void onResume() {
        super.onResume();

    }

}
