/*
 * Finds the theme a context runs with by reading the manifest through the package manager,
 * preferring the activity's entry over the application's.
 */
package com.mivorio.dev385961.app532148;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ThemeUtils {

	private ThemeUtils() {
	}

	/**
	 * The theme resource id of the activity as declared in the manifest, else the application's
	 * theme; 0 when neither is known.
	 */
	public static int getThemeId(Context context) {
		if (context == null) {
			return 0;
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			try {
				// getThemeResource returns the activity's own theme or else the application's, and
				// 0 only when neither is set.
				int themeId = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
				if (themeId != 0) {
					return themeId;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// fall back to the application's theme
			}
		}
		ApplicationInfo info = context.getApplicationInfo();
		return info != null ? info.theme : 0;
	}
}
