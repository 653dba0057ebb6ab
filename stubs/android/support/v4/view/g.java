// Stand-in for the support library's menu item helper (MenuItemCompat) under the name the app
// calls: the refresh item's action view is a progress bar, so expanding it shows the spinner.
package android.support.v4.view;

import android.view.MenuItem;

public final class g {

	private g() {
	}

	/** Starts the refresh spinner: expands the item's action view. */
	public static boolean b(MenuItem item) {
		return item.expandActionView();
	}

	/** Stops the refresh spinner: collapses the item's action view. */
	public static boolean a(MenuItem item) {
		return item.collapseActionView();
	}
}
