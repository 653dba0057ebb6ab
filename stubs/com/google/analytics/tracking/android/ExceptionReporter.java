// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.ExceptionReporter: an
// uncaught exception is sent as an exception hit and dispatched, then handed to the previous handler.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private final Tracker tracker;
	private final GAServiceManager serviceManager;
	private final Thread.UncaughtExceptionHandler originalHandler;

	public ExceptionReporter(Tracker tracker, GAServiceManager serviceManager,
			Thread.UncaughtExceptionHandler originalHandler, Context context) {
		this.tracker = tracker;
		this.serviceManager = serviceManager;
		this.originalHandler = originalHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "exception");
		// The description holds only the exception's simple class name and thread, while the
		// library's default parser also names where it was thrown.
		hit.put("&exd", throwable.getClass().getSimpleName() + " {" + thread.getName() + "}");
		hit.put("&exf", "1");
		tracker.send(hit);
		serviceManager.dispatchLocalHits();
		if (originalHandler != null) {
			originalHandler.uncaughtException(thread, throwable);
		}
	}
}
