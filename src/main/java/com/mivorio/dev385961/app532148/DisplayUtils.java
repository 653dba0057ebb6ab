/*
 * Converts dp to screen pixels using the display density of the given context's resources.
 */
package com.mivorio.dev385961.app532148;

import android.content.Context;

public final class DisplayUtils {

	private DisplayUtils() {
	}

	/**
	 * Converts dp to pixels for the context's screen, rounded; e.g. 64 dp at density 1.5 is 96 px.
	 */
	public static int dpToPixels(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
