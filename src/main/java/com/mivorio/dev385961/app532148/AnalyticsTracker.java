package com.mivorio.dev385961.app532148;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GAUsage;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Static entry point that sends tracking calls down up to three paths (EasyTracker,
 * AnalyticsSingleton, SecondaryAnalytics), each gated by its own flag.
 */
public final class AnalyticsTracker {

    static private boolean trackingEnabled = true;
    /**
     * legacyEnabled and secondaryEnabled start false, unlike trackingEnabled.
     */
    static private boolean legacyEnabled;
    static private boolean secondaryEnabled;
	/**
	 * Set by initialize; trackEvent and trackScreen do nothing while it is null.
	 */
	static private Context appContext;

    static void initialize(final Context ctx)
    {
	    // Stored before the legacy check, so trackEvent and trackScreen work even when the legacy
	    // path is off.
	    appContext = ctx;
	    //legacy support
        if(legacyEnabled) {
            AnalyticsSingleton analytics = AnalyticsSingleton.getInstance();
            //setup analytics tracking
	
	        final boolean firstTimeLogging = analytics.appContext == null;
	        if(ctx != null && AnalyticsSingleton.isInitialized()) {
		        analytics.appContext = ctx.getApplicationContext();
		        analytics.gaInstance = GoogleAnalytics.getInstance(ctx);
		        analytics.tracker = analytics.gaInstance.getTracker("", "");
		        analytics.tracker.set("&aip", "1"); // anonymize IP
		        analytics.tracker.set("&av", "5.2.0");
	        }
	        //on first setup, store the current opt-out state and install the exception reporter
            if (firstTimeLogging && analytics.tracker != null) {
                boolean disable = GoogleAnalytics.getInstance(analytics.appContext).getAppOptOut();
                Context context = analytics.appContext;
		         boolean enable = !disable;
		         
		 	     if(context != null) {
			         SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			         if(sharedPrefs != null) {
				         SharedPreferences.Editor editor = sharedPrefs.edit();
				         editor.putBoolean("enable_analytics", enable);
				         // commit() writes synchronously, so the stored opt-out state is on disk
				         // before the exception reporter is installed.
				         editor.commit();
			         }
		         }
                
                // The GA local dispatch period is in seconds: 300 means hits are sent every five
                // minutes.
                GAServiceManager.getInstance().setLocalDispatchPeriod(300);
                // The previous default handler is passed on so crashes still reach it after being
                // reported. This only runs on first setup, so the reporter is not wrapped around
                // itself again.
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(analytics.tracker,
                        GAServiceManager.getInstance(), Thread.getDefaultUncaughtExceptionHandler(),
                        analytics.appContext));
               
            }
        }
    
        if(secondaryEnabled) {
	        SecondaryAnalytics secondary = SecondaryAnalytics.InstanceHolder.instance;
        }
    }

	/**
	 * apply() writes asynchronously. A null context or null preferences leaves the stored value
	 * unchanged.
	 */
	static void disableAnalyticsPref(final Context ctx) {
		if(ctx != null) {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
			if(sharedPrefs != null) {
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putBoolean("enable_analytics", false);
				editor.apply();
			}
		}

	}
	
	/**
	 * A missing key reads as enabled, but a null context reads as disabled.
	 */
	static boolean isAnalyticsEnabledPref(final Context ctx) {
		if(ctx != null) {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
			if(sharedPrefs != null) {
				return sharedPrefs.getBoolean("enable_analytics", true);
			}
		}
		return false;
	}

    /**
     * Submit a user interaction event to Google Analytics.
     * @param category The category name of the event to submit
     * @param action The action of the event to submit
     */
    private static void trackBoth(final String category, final String action)
    {
        trackEvent(category, action);
        trackLegacyEvent(category, action);
	    onAppPause();
    }
	
	/**
	 * Record the activity start and submit the current screen name to Google Analytics.
	 * @param screenName The name of the screen as it should be tracked in GA
	 */
	static void trackActivityStart(final Activity activity, final String screenName) {

		if (trackingEnabled) {
			EasyTracker tracker = EasyTracker.getInstance(activity);
			GAUsage.getInstance().setUsage(GAUsage.Field.EASY_TRACKER_ACTIVITY_START);
			tracker.clearExistingTimer();
			// flag a new session when no activity was active and the session timeout has passed
			if (!tracker.inForeground && tracker.activitiesActive == 0
					&& !(tracker.sessionTimeout != 0L && (tracker.sessionTimeout <= 0L || tracker.clock.currentTimeMillis() <= tracker.lastOnStopTime + tracker.sessionTimeout))) {
				tracker.startSession = true;
			}
			// Must stay after the new-session check, which reads the values these lines overwrite.
			tracker.inForeground = true;
			tracker.activitiesActive++;
			if (tracker.autoActivityTracking) {
				Map<String, String> params = new HashMap<>();
				params.put("&t", "appview");
				// Usage recording is switched off only for this send and switched back on right
				// after it.
				GAUsage.getInstance().setDisableUsage(true);
				String canonicalName = activity.getClass().getCanonicalName();
				String activityName;
				// Each activity class name is resolved once and stored. When the lookup returns
				// null, the canonical name is used as-is.
				if (tracker.activityNameMap.containsKey(canonicalName)) {
					activityName = tracker.activityNameMap.get(canonicalName);
				} else {
					activityName = tracker.activityNames.getDisplayName(canonicalName);
					if (activityName == null) {
						activityName = canonicalName;
					}
					tracker.activityNameMap.put(canonicalName, activityName);
				}
				tracker.set("&cd", activityName);
				tracker.send(params);
				GAUsage.getInstance().setDisableUsage(false);
			}
		}
		if (legacyEnabled) {
			AnalyticsSingleton analytics = AnalyticsSingleton.getInstance();
			// Checked here as well as inside sendScreen; both must allow the send.
			if(!AnalyticsSingleton.isOptedOut()) {
				analytics.sendScreen(screenName);
			}
		}

		if(secondaryEnabled) {
			SecondaryAnalytics secondary = SecondaryAnalytics.InstanceHolder.instance;
		}

	}
    
    /**
     * Submit the current screen name to Google Analytics using the legacy
     * Google Analytics API.
     * @param screenName The name of the screen as it should be tracked in GA
     */
    static void trackLegacyScreen(final String screenName)
    {
        if(legacyEnabled) {
            AnalyticsSingleton analytics = AnalyticsSingleton.getInstance();
            analytics.sendScreen(screenName);
        }
    }
    
    /**
     * Submit a user interaction event to Google Analytics using the legacy
     * Google Analytics API.
     * @param category The category name of the event to submit
     * @param action The action of the event to submit
     */
    static void trackLegacyEvent(final String category, final String action)
    {
        if(legacyEnabled) {
            AnalyticsSingleton analytics = AnalyticsSingleton.getInstance();
            if(!AnalyticsSingleton.isOptedOut()) {
                analytics.sendEvent(category, action, null, null);
            }
        }
    }
    
    /**
     * Submit a user interaction event to Google Analytics.
     * @param category The category name of the event to submit
     * @param action The action of the event to submit
     */
    static void trackEvent(final String category, final String action)
    {
        if(trackingEnabled && appContext != null) {
	        EasyTracker tracker = EasyTracker.getInstance(appContext);
            MapBuilder eventBuilder = MapBuilder.createEvent(category, action, null, null);
            tracker.send(eventBuilder.build());
        }

    }

	/**
	 * Because trackingEnabled starts true, this is true unless that flag is changed.
	 */
	static boolean isTrackingEnabled() {
		return trackingEnabled || legacyEnabled || secondaryEnabled;
	}

	/**
     * Apply the analytics preference to the Google Analytics opt-out setting.
     * @param appContext The application context to use
     */
    static void toggleTracking(final Context appContext)
    {
        if(isTrackingEnabled())
        {
            boolean disable = !isAnalyticsEnabledPref(appContext);
            GoogleAnalytics.getInstance(appContext).setAppOptOut(disable);
        }
    }
	
	
	/**
     * Clears the Google Analytics app opt-out flag when any tracking is configured.
     * @param appContext The application context to use
     */
    static void enableTracking(final Context appContext)
    {

	    if(isTrackingEnabled())
	    {
		    GoogleAnalytics.getInstance(appContext).setAppOptOut(false);
	    }
    }
	
	/**
	 * Keep this order: "Disabled" is tracked before the singleton's instance is opted out, and
	 * "Enabled" after it is opted back in.
	 */
	static void setOptOut(final Context appContext, final boolean disable) {
		GoogleAnalytics.getInstance(appContext).setAppOptOut(disable);
		
		if(legacyEnabled) {
			//track the disable action
			if (disable) {
				trackBoth("Analytics", "Disabled in Prefs");
				GAServiceManager.getInstance().dispatchLocalHits();
			}
			
			//set the opt out value in the AnalyticsSingleton
			AnalyticsSingleton analytics = AnalyticsSingleton.getInstance();
			if (analytics.gaInstance != null) {
				analytics.gaInstance.setAppOptOut(disable);
			}
			
			//if the action wasn't a disable, track that analytics were enabled in prefs
			if(!disable) {
				trackBoth("Analytics", "Enabled in Prefs");
			}
		} else if(secondaryEnabled) {
			//track the disable action
			if (disable) {
				trackBoth("Analytics", "Disabled in Prefs");
				GAServiceManager.getInstance().dispatchLocalHits();
			}
			
			SecondaryAnalytics secondary = SecondaryAnalytics.InstanceHolder.instance;
			
			//if the action wasn't a disable, track that analytics were enabled in prefs
			if(!disable) {
				trackBoth("Analytics", "Enabled in Prefs");
			}
		}

	}
	
	/**
	 * Submit the current screen name to Google Analytics.
	 * @param screenName The name of the screen as it should be tracked in GA
	 */
	static void trackScreen(final String screenName) {

		if(trackingEnabled && appContext != null) {
			Tracker tracker = EasyTracker.getInstance(appContext);
			tracker.set("&cd", screenName);

			Map<String, String> eventValues = MapBuilder.createAppView().build();
			tracker.send(eventValues);
		}

	}

	static void onAppPause() {
		if(secondaryEnabled) {
			SecondaryAnalytics secondary = SecondaryAnalytics.InstanceHolder.instance;
		}
	}

	static void onAppLaunch() {
		if(secondaryEnabled) {
			SecondaryAnalytics secondary = SecondaryAnalytics.InstanceHolder.instance;
		}
	}

	static void onActivityStopped(Activity activity) {
		if(trackingEnabled) {
			EasyTracker tracker = EasyTracker.getInstance(activity);
			GAUsage.getInstance().setUsage(GAUsage.Field.EASY_TRACKER_ACTIVITY_STOP);
			// Clamped at zero, so a stop without a matching start cannot drive the count negative.
			tracker.activitiesActive--;
			tracker.activitiesActive = Math.max(0, tracker.activitiesActive);
			tracker.lastOnStopTime = tracker.clock.currentTimeMillis();
			// once no activity is active, wait before treating the app as backgrounded
			if (tracker.activitiesActive == 0) {
				tracker.clearExistingTimer();
				tracker.timerTask = tracker.new NotInForegroundTimerTask();
				tracker.timer = new Timer("waitForActivityStart");
				// Timer delays are in milliseconds, so this fires after one second.
				tracker.timer.schedule(tracker.timerTask, 1000L);
			}
		}

		if(legacyEnabled) {
			AnalyticsSingleton analytics = AnalyticsSingleton.getInstance();
			if(!AnalyticsSingleton.isOptedOut()) {
				analytics.sendEvent("", "", "", 0L);
			}
		}

		if(secondaryEnabled) {
			SecondaryAnalytics secondary = SecondaryAnalytics.InstanceHolder.instance;
		}

	}

	/**
	 * The event that logLink and logStore gather and commitEvent sends; null while nothing is
	 * pending.
	 */
	static private String pendingCategory;
	static private String pendingLink;
	static private String pendingStore;

	/**
	 * Remember the link of the pending event.
	 * @param category The category name of the event
	 * @param link The link that was opened
	 */
	static void logLink(final String category, final String link) {
		pendingCategory = category;
		pendingLink = link;
	}

	/**
	 * Remember the store of the pending event.
	 * @param category The category name of the event
	 * @param store The store whose link was opened
	 */
	static void logStore(final String category, final String store) {
		pendingCategory = category;
		pendingStore = store;
	}

	/**
	 * Submit the pending event (the link as its action, the store as its label) the way
	 * trackEvent does, then clear it whether or not it was sent.
	 */
	static void commitEvent() {
		if(trackingEnabled && appContext != null && pendingCategory != null) {
			EasyTracker tracker = EasyTracker.getInstance(appContext);
			MapBuilder eventBuilder = MapBuilder.createEvent(pendingCategory, pendingLink, pendingStore, null);
			tracker.send(eventBuilder.build());
		}
		pendingCategory = null;
		pendingLink = null;
		pendingStore = null;
	}

	/**
	 * Submit an "Action" event of the category.
	 * @param category The category name of the event to submit
	 */
	static void logAction(final String category) {
		trackEvent(category, "Action");
	}

	/**
	 * Dispatch the queued hits now instead of at the next dispatch period.
	 */
	static void flush() {
		if(isTrackingEnabled()) {
			GAServiceManager.getInstance().dispatchLocalHits();
		}
	}
}
