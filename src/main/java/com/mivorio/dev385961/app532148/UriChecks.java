/*
 * Sorts links by scheme and turns them into dial uris and short display text, for code that
 * decides what to do with a tapped link.
 */
package com.mivorio.dev385961.app532148;

import android.net.Uri;

/**
 * Checks and display forms for the links a page hands to the app.
 */
public final class UriChecks
{
	/**
	 * Display strings longer than this are cut and end with an ellipsis.
	 */
	private static final int MAX_DISPLAY_LENGTH = 40;

	private UriChecks() {}

	/**
	 * An app link, e.g. mivorio://Youtube149055, names one of this app's screens.
	 */
	public static boolean isAppLink(Uri uri)
	{
		return (uri != null) && ("mivorio".equals(uri.getScheme()));
	}

	/**
	 * True for http and https links, in any letter case.
	 */
	public static boolean isWebLink(Uri uri)
	{
		if (uri == null) {
			return false;
		}
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme)) || ("https".equalsIgnoreCase(scheme));
	}

	/**
	 * A tel: uri of the link's number (its decoded scheme-specific part), for ACTION_DIAL.
	 */
	public static Uri toDialUri(Uri uri)
	{
		// The uri must not be null; the number is encoded again by fromParts.
		return Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
	}

	/**
	 * The link as text with its %-escapes decoded.
	 */
	public static String toDisplayString(Uri uri)
	{
		return Uri.decode(uri.toString());
	}

	public static String shortenForDisplay(String text)
	{
		if ((text == null) || (text.length() <= MAX_DISPLAY_LENGTH)) {
			return text;
		}
		// Keeps 39 characters and adds one ellipsis, so the result is exactly 40 long.
		return text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
	}
}
