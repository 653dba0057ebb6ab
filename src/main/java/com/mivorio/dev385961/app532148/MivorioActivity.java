/*
 * Gives every screen the same lifecycle. onCreate sets up tracking, calls the subclass's
 * setContentView and then the toolbar; onStart and onStop report to AnalyticsTracker; onResume and
 * onPause keep a static record of the screen in front. Up navigation goes through findParentClass,
 * which walks the class names a subclass lists, and ParentChecker uses the same lookup to decide
 * on the arrow. The toolbar is only used when isToolbarEnabled is true and the layout has one.
 */
package com.mivorio.dev385961.app532148;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of every screen: sets the layout, the toolbar with its Up arrow, Up navigation to the
 * parent screen, screen tracking, and remembers the resumed screen for delayed ad loads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * The screen between onResume and onPause; AdLoader.onInterstitialFinished calls its
	 * onDelayedAdLoad.
	 */
	private static MivorioActivity resumedActivity;

	public static MivorioActivity getResumedActivity() {
		return resumedActivity;
	}

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isParentReachable();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract boolean isDetailActivity();

	/**
	 * Class names of the screens Up may return to, first existing one wins.
	 */
	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isToolbarEnabled();

	/**
	 * Sets this screen's layout (calls one of the setContentView overloads).
	 */
	protected abstract void setContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsTracker.initialize(getApplicationContext());

		// Before the toolbar lookup, which needs this layout in place.
		setContentView();

		if (isToolbarEnabled()) {
			Toolbar toolbar = findViewById(R.id.toolbar);
			if (toolbar != null) {
				setSupportActionBar(toolbar);
				ActionBar actionBar = getSupportActionBar();
				// The arrow shows only when the subclass says a parent is reachable; without a
				// toolbar there is no action bar to hold it.
				if (actionBar != null && isParentReachable()) {
					actionBar.setDisplayHomeAsUpEnabled(true);
				}
			}
		}
	}

	protected void setToolbarTitle(int resId) {
		setTitle(resId);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(resId);
		}
	}

	/**
	 * Called on the resumed screen when an interstitial has finished; screens with a banner load
	 * it again here.
	 */
	public void onDelayedAdLoad() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Class<?> parent = findParentClass(this);
			if (parent != null) {
				Intent intent = new Intent(this, parent);
				// CLEAR_TOP returns to an existing parent in the task and closes the screens above
				// it, instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			// Finished even with no parent, so Up always leaves this screen.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.trackActivityStart(this, getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsTracker.onActivityStopped(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumedActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the record only if it still names this screen, so a screen that already resumed
		// is not forgotten.
		if (resumedActivity == this) {
			resumedActivity = null;
		}
	}

	/**
	 * The first class named by the activity's getParentClassNamesArray that exists and is not the
	 * activity's own class; null when there is none.
	 */
	static Class<?> findParentClass(MivorioActivity activity) {
		String[] names = activity.getParentClassNamesArray();
		if (names == null) {
			return null;
		}
		for (int i = 0; i < names.length; i++) {
			try {
				Class<?> parent = Class.forName(names[i]);
				// A screen that lists itself is skipped, so Up never restarts the same class; e.g.
				// names {A, B} on screen A give B.
				if (parent != activity.getClass()) {
					return parent;
				}
			} catch (ClassNotFoundException e) {
				// not part of this app; try the next name
			}
		}
		return null;
	}

	/**
	 * Decides whether a screen shows the toolbar's Up arrow.
	 */
	public static class ParentChecker {

		/**
		 * True when a class named by the activity's getParentClassNamesArray exists and is not the
		 * activity's own. "material" (the toolbar's Up arrow) is the only style there is.
		 */
		public boolean isParentReachable(MivorioActivity activity, String style) {
			// A null activity or any other style gives false before any class lookup.
			if (activity == null || !"material".equals(style)) {
				return false;
			}
			return findParentClass(activity) != null;
		}
	}
}
