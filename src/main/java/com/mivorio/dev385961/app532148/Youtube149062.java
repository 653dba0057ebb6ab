/*
 * A feed list screen built on YouTubeActivityBase that reads its feed address from a string
 * resource, shows items through a YouTubeAdapter, and answers the base class's grid, toolbar and
 * analytics queries with fixed values. onCreate stores two refresh containers in fields. A top
 * pull calls forceRefresh and a bottom pull calls refreshFeed(true, true). The overridden hooks
 * showLoadingState and onRefreshStopped later toggle those indicators, null-checking the fields,
 * which stay null before onCreate or when the layout lacks the view.
 */
package com.mivorio.dev385961.app532148;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube149062 extends YouTubeActivityBase {
    /**
     * Static, so all Youtube149062 instances share it; it is null until getItemBindingUtils first
     * runs.
     */
    private static YouTubeItemBindingUtils itemBindingUtils;
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Filled in onCreate; onRefreshStopped reads its refreshing flag to decide whether to post the
     * delayed hide and scroll.
     */
    private BottomSwipeRefreshLayout bottomSwipeRefresh;

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Youtube149062_youtube_feed_url);
    }

    @Override
    protected final void onRefreshStopped() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
        // Cleared only when refreshing is set and the list exists; the delayed task reads both
        // fields again when it runs 350 ms later.
        if (this.bottomSwipeRefresh != null && this.bottomSwipeRefresh.refreshing && this.recyclerView != null) {
            // Hide the bottom indicator after a short delay and scroll the list down a little.
            this.recyclerView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Youtube149062.this.bottomSwipeRefresh.setRefreshing(false);
                    // Scrolls down by 64 dp, converted through DisplayUtils.dpToPixels for this
                    // activity; the horizontal offset is 0.
                    Youtube149062.this.recyclerView.smoothScrollBy(0, DisplayUtils.dpToPixels(Youtube149062.this, 64.0f));
                }
            }, 350);
        }
    }

    @Override
    protected final void showLoadingState() {
        if (this.swipeRefresh != null) {
            // Only the top indicator is turned on; the bottom indicator is driven by its own
            // gesture and cleared in onRefreshStopped.
            this.swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new YouTubeAdapter(this, "16:9");
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Youtube149062_activity_title);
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
        // Built on the first call from any instance, then the same object is returned to every
        // later caller of this class.
        if (itemBindingUtils == null) {
            itemBindingUtils = new YouTubeItemBindingUtils();
        }
        return itemBindingUtils;
    }

    @Override
    protected int getLayoutColumns() {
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
        // Passes this activity and the fixed key "material" to the shared static checker.
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Youtube149062_activity_title);
        // These lookups follow super.onCreate, so they search the content view present at that
        // point; an absent view leaves the field null.
        this.swipeRefresh = findViewById(R.id.swipe_container);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // The top gesture forces a refresh, while the bottom gesture below calls
                    // refreshFeed(true, true).
                    Youtube149062.this.forceRefresh();
                }
            });
        }
        this.bottomSwipeRefresh = findViewById(R.id.bottom_swipe_container);
        if (this.bottomSwipeRefresh != null) {
            this.bottomSwipeRefresh.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
                @Override
                public final void onBottomRefresh() {
                    Youtube149062.this.refreshFeed(true, true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.youtube_list_options_menu, menu);
        // This screen's menu resource is inflated before super.onCreateOptionsMenu runs on the
        // same menu, and super's result is returned.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * These three overrides only call super and add nothing of their own.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView() {
        // onCreate expects this layout to contain swipe_container and bottom_swipe_container; if
        // either is missing, its refresh gesture is never wired.
        setContentView(R.layout.youtube_main);
    }
}
