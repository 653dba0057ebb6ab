/*
 * Adjusts links before they leave the app.
 */
package com.mivorio.dev385961.app532148;

import android.net.Uri;

/**
 * Prepares links before they are handed to other apps.
 */
public final class UriUtils
{
	private UriUtils() {}

	/**
	 * The link with its scheme in lower case, as other apps' intent filters expect.
	 */
	public static Uri toExternalUri(Uri uri)
	{
		return uri.normalizeScheme();
	}

	/**
	 * No caller explains the code, so the link is returned as it is; nothing is decoded.
	 */
	public static Uri applyCode(Uri uri, int code)
	{
		return uri;
	}
}
