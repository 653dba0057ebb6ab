// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.GAUsage: records which
// API features were used, unless recording is switched off.
package com.google.analytics.tracking.android;

import java.util.EnumSet;
import java.util.Set;

public class GAUsage {

	public enum Field {
		EASY_TRACKER_ACTIVITY_START,
		EASY_TRACKER_ACTIVITY_STOP
	}

	private static GAUsage instance;

	private final Set<Field> used = EnumSet.noneOf(Field.class);
	private boolean disableUsage;

	private GAUsage() {
	}

	public static synchronized GAUsage getInstance() {
		if (instance == null) {
			instance = new GAUsage();
		}
		return instance;
	}

	public synchronized void setUsage(Field field) {
		if (!disableUsage) {
			used.add(field);
		}
	}

	public synchronized void setDisableUsage(boolean disable) {
		disableUsage = disable;
	}
}
