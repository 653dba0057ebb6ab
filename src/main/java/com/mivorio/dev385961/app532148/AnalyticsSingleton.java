/*
 * Keeps one lazily created instance whose context, analytics instance and tracker are filled in by
 * AnalyticsTracker.initialize, and sends screen views and events through that tracker. Both send
 * methods do nothing until the tracker is set and the initialized flag is true.
 */
package com.mivorio.dev385961.app532148;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.Map;

public final class AnalyticsSingleton {

    private static boolean initialized = false;
	private static boolean optedOut = true;

    Context appContext;
    GoogleAnalytics gaInstance;
    Tracker tracker;

    private AnalyticsSingleton() {
    }

    public static AnalyticsSingleton getInstance() {
        return InstanceHolder.instance;
    }

	public static boolean isInitialized() {
		return initialized;
	}

    public static boolean isOptedOut() {
        return optedOut;
    }

	/**
	 * Loaded only on the first getInstance call, so class initialization creates the single
	 * instance once without explicit locking.
	 */
	static final class InstanceHolder {

		public static final AnalyticsSingleton instance = new AnalyticsSingleton();
	}

    public final void sendScreen(final String screenName){

        // Screen views also need the opt-out flag to be false; the screen name is set on the
        // tracker first so the app-view hit carries it.
        if (tracker != null && initialized && !optedOut) {
            tracker.set("&cd", screenName);
	
	        Map<String, String> eventValues = MapBuilder.createAppView().build();
	        tracker.send(eventValues);
        }
    }
    public final void sendEvent(final String category, final String action, String label, final Long value){
        if (tracker != null && initialized) {
            // A null label is replaced with the package name string, so every event sent here
            // carries a label.
            if(label == null) {
                label = "com.mivorio.dev385961.app532148";
            }
            MapBuilder eventBuilder = MapBuilder.createEvent(category, action, label, value);
	
	        tracker.send(eventBuilder.build());
        }
    }
}
