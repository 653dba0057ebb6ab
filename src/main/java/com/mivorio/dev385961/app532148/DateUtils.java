/*
 * Formats and parses the stored timestamps, always with Locale.US, so the digits and the width
 * stay the same whatever the device locale.
 */
package com.mivorio.dev385961.app532148;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps stored in the database and the SharedPreferences. One fixed-width format, so SQL can
 * compare the stored strings (last_update >= ?, ORDER BY pubdate).
 */
public final class DateUtils {

	static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	private DateUtils() {
	}

	// SimpleDateFormat is not thread-safe, so every call gets its own.
	private static SimpleDateFormat formatter() {
		return new SimpleDateFormat(FORMAT, Locale.US);
	}

	static String getCurrentTimestamp() {
		return formatter().format(new Date());
	}

	/**
	 * @return the date, or null when the string is null or not in the format above.
	 */
	static Date parse(String s) {
		if (s == null) {
			return null;
		}
		try {
			// DateFormat.parse reads from the start of the string, so text after a valid timestamp
			// is ignored rather than rejected.
			return formatter().parse(s);
		} catch (ParseException e) {
			return null;
		}
	}
}
