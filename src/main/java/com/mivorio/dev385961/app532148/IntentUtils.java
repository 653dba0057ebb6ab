package com.mivorio.dev385961.app532148;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.lang.reflect.Modifier;

/**
 * Builds and starts the intents that open links, stores and this app's own screens.
 */
public final class IntentUtils
{
	private static final String DETAILS_PREFIX = "details?id=";
	private static final String DEVELOPER_PREFIX = "developer?id=";
	private static final String SCREEN_PACKAGE = "com.mivorio.dev385961.app532148.";

	private IntentUtils() {}

	public static boolean isAmazonDevice()
	{
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * Turns a Google Play sublink into the query of an Amazon Appstore link:
	 * "details?id=P" gives "android?p=P", "developer?id=D" gives "android?s=D", anything else "".
	 */
	public static String getAmazonAppQuery(String sublink)
	{
		if (sublink != null)
		{
			if (sublink.startsWith(DETAILS_PREFIX)) {
				// Only the prefix is cut; the rest, including any further parameters, is appended
				// unchanged.
				return "android?p=" + sublink.substring(DETAILS_PREFIX.length());
			}
			if (sublink.startsWith(DEVELOPER_PREFIX)) {
				return "android?s=" + sublink.substring(DEVELOPER_PREFIX.length());
			}
		}
		return "";
	}

	public static boolean isSamsungDevice()
	{
		return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * "details?id=P" gives "samsungapps://ProductDetail/P"; other sublinks have no Samsung Apps
	 * link and give null.
	 */
	public static String getSamsungAppsLink(Context context, String sublink)
	{
		if ((sublink != null) && (sublink.startsWith(DETAILS_PREFIX)))
		{
			return "samsungapps://ProductDetail/" + sublink.substring(DETAILS_PREFIX.length());
		}
		return null;
	}

	/**
	 * Opens the store app at uri. Without a store app the fallback web address is opened, and
	 * when nothing can open that either, a toast says so.
	 */
	public static void openMarket(Context context, String uri, String fallbackUrl)
	{
		try
		{
			startView(context, uri);
		}
		catch (ActivityNotFoundException e)
		{
			try
			{
				// A missing fallback is thrown as the same exception, so it ends in the one toast
				// below.
				if (fallbackUrl == null) {
					throw new ActivityNotFoundException("No fallback url");
				}
				openUrl(context, fallbackUrl);
			}
			catch (ActivityNotFoundException e2)
			{
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Starts ACTION_VIEW of url. ActivityNotFoundException reaches the caller.
	 */
	public static void openUrl(Context context, String url)
	{
		startView(context, url);
	}

	private static void startView(Context context, String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		addNewTaskFlagIfNeeded(context, intent);
		context.startActivity(intent);
	}

	// Outside an Activity there is no task to start the screen in.
	private static void addNewTaskFlagIfNeeded(Context context, Intent intent)
	{
		// E.g. the application context gets the flag; an Activity starts the screen in its own
		// task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

	/**
	 * An app link mivorio://ScreenClassName names one of this app's screens by its simple class
	 * name, e.g. mivorio://Youtube149055. Returns true when that screen was started, false when
	 * the name is no activity of this app or the screen could not be started.
	 */
	public static boolean openAppLink(Context context, Uri uri)
	{
		if ((context == null) || (uri == null)) {
			return false;
		}
		// The host names the screen; a link without one gives null, which isSimpleClassName
		// refuses.
		String screenName = uri.getHost();
		if (!isSimpleClassName(screenName)) {
			return false;
		}
		try
		{
			// Not initialized here: only a class that turns out to be a screen is ever run.
			Class<?> screenClass = Class.forName(SCREEN_PACKAGE + screenName, false, IntentUtils.class.getClassLoader());
			// Only concrete Activity subclasses get through; a helper class, or an abstract base
			// such as MivorioActivity, found by name is refused.
			if ((!Activity.class.isAssignableFrom(screenClass)) || (Modifier.isAbstract(screenClass.getModifiers()))) {
				return false;
			}
			Intent intent = new Intent(context, screenClass);
			// Null when no declared activity matches the intent, in which case startActivity would
			// have thrown.
			if (intent.resolveActivity(context.getPackageManager()) == null) {
				return false;
			}
			addNewTaskFlagIfNeeded(context, intent);
			context.startActivity(intent);
			return true;
		}
		catch (ClassNotFoundException e) {}
		catch (LinkageError e) {}
		catch (ActivityNotFoundException e) {}
		catch (SecurityException e) {}
		// Reached when the class is missing, fails to link, cannot be started or is not allowed;
		// in each case the caller gets false instead of an exception.
		return false;
	}

	// A single Java identifier, so a link cannot reach classes of other packages or nested ones.
	private static boolean isSimpleClassName(String name)
	{
		// E.g. "Youtube149055" passes; "a.B" fails at the dot, "9x" at its first character, and an
		// empty or null host at once.
		if ((name == null) || (name.length() == 0) || (!Character.isJavaIdentifierStart(name.charAt(0)))) {
			return false;
		}
		for (int i = 1; i < name.length(); i++)
		{
			if (!Character.isJavaIdentifierPart(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * ACTION_SENDTO of an sms: or smsto: uri, which opens the messaging app with the number (and
	 * body, if the link has one) filled in.
	 */
	public static Intent createSmsIntent(Uri uri, String scheme)
	{
		// The uri goes through unchanged, so its number and any body stay as the link wrote them.
		return new Intent(Intent.ACTION_SENDTO, uri);
	}
}
