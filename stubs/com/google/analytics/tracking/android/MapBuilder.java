// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.MapBuilder: builds the
// parameter map of one hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	private MapBuilder set(String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
		return this;
	}

	/** An event hit; null arguments are left out. */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
				.set("&el", label).set("&ev", value == null ? null : value.toString());
	}

	/** An app view hit. */
	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	/** A new mutable map of the built parameters. */
	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
