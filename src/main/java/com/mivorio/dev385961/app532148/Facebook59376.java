/*
 * Hosts one WebView screen. onCreate configures the view, attaches PageChromeClient and
 * PageViewClient, and picks what to load: a bundled asset page named by an intent extra, then
 * saved state, then a default URL from a string resource. PageViewClient keeps currentUrl and
 * loading up to date as pages start and finish. Those fields drive the refresh item's animation,
 * the refresh action and the error dialog, and PageViewClient also routes clicked links by scheme
 * to dial, SMS, mail, map, store or video intents or back into the WebView. PageChromeClient
 * answers geolocation prompts, parking the callback in geoCallback and geoOrigin while a
 * permission request with code 1 is pending; onRequestPermissionsResult completes and clears it.
 * Lifecycle methods pause and resume the WebView and cookie syncing, and save its state into the
 * bundle.
 */
package com.mivorio.dev385961.app532148;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Facebook59376 extends MivorioActivity
{
	/**
	 * Requested together under request code 1, and onRequestPermissionsResult allows geolocation
	 * only if every entry comes back granted.
	 */
	private static String[] locationPermissions = {
		"android.permission.ACCESS_FINE_LOCATION",
		"android.permission.ACCESS_COARSE_LOCATION",
	};

	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

	WebView webView;
	MenuItem refreshItem;

	/**
	 * Last non-blank URL a page started loading. Refresh and error retry reload it, and the error
	 * dialog compares failing URLs against it. It is null until the first page starts.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause. The error dialog is built only while it is true.
	 */
	private boolean resumed;

	int themeId = -1;

	private int unusedIndex = -1;
	/**
	 * Private and assigned nowhere else. While false, sms and smsto links go to launchExternalUri
	 * and handleUrl skips its non-web external branch.
	 */
	private boolean externalHandlingEnabled = false;
	/**
	 * True from onPageStarted to onPageFinished. onCreateOptionsMenu reads it so that a menu
	 * created mid-load still shows the refresh animation.
	 */
	private boolean loading = false;
	/**
	 * When false, onCreate leaves WebView geolocation off and the chrome client denies every
	 * prompt without asking.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives five zoom and viewport settings together in onCreate. The on-screen zoom buttons stay
	 * hidden either way.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Pending geolocation answer. It is set before a rationale dialog or permission request
	 * starts, and cleared once onRequestPermissionsResult invokes it.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}

	// Calls a no-argument WebView method by name, ignoring it where unavailable.
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try
			{
				// getMethod finds public methods only. A missing or failing method is skipped
				// silently, so lifecycle forwarding goes on without it.
				WebView.class.getMethod(methodName).invoke(webView);
			}
			catch (NoSuchMethodException e) {}
			catch (IllegalAccessException e) {}
			catch (InvocationTargetException e) {}
		}
	}

	/**
	 * Expanding the refresh item's action view marks a load in progress, and onPageFinished
	 * collapses it again. It does nothing before the menu exists, which is why onCreateOptionsMenu
	 * checks loading again.
	 */
	protected final void startRefreshAnimation() {
		if (this.refreshItem != null) {
			MenuItemCompat.expandActionView(this.refreshItem);
		}
	}

	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Facebook59376_activity_title);
	}

	protected boolean isDetailActivity()
	{
		return false;
	}

	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	protected boolean isToolbarEnabled()
	{
		return true;
	}

	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	public void onBackPressed()
	{
		super.onBackPressed();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back steps through WebView history first and reaches the activity only when no history is
		// left.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.webView != null && this.webView.canGoBack()) {
				this.webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// -1 marks the theme as not yet resolved, so the theme lookup runs only once.
		if (this.themeId == -1) {
			this.themeId = ThemeUtils.getThemeId(this);
		}

		setToolbarTitle(R.string.Facebook59376_activity_title);

		// Creates the sync manager that onPause, onResume and onPageFinished later fetch with
		// getInstance, so this must run before them.
		CookieSyncManager.createInstance(this);

		// The view comes from the layout set in setContentView, and the result is used without a
		// null check.
		this.webView = findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new PageChromeClient());
		if (this.geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}
		this.webView.setWebViewClient(new PageViewClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		// Mixed content mode and third-party cookies are set only from API 21, where these
		// settings exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		// With zoomEnabled, pinch zoom works while the on-screen zoom buttons stay hidden.
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.getSettings().setSupportZoom(this.zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);

		this.webView.setDownloadListener(new DownloadListener()
		{
			// A download opens in whichever app handles its URL and MIME type. If no app accepts
			// that pair, the plain URL is opened instead, and a toast shows when nothing opens that.
			public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
			{
				Intent i = new Intent("android.intent.action.VIEW");
				Uri uri = Uri.parse(url);
				i.setDataAndType(uri, mimetype);
				try
				{
					Facebook59376.this.startActivity(i);
				}
				catch (ActivityNotFoundException e)
				{
					try
					{
						IntentUtils.openUrl(Facebook59376.this.webView.getContext(), url);
					}
					catch (ActivityNotFoundException e2)
					{
						Toast.makeText(Facebook59376.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// Precedence: a non-empty NAVIGATION_PAGE extra beats saved state, which beats the default
		// URL resource. No separator is inserted after the folder name, so an extra of "/a.html"
		// yields an asset path ending in "/a.html" under that folder.
		String page = "";
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra gives null when the extra is absent, and the check below treats null
			// like an empty string.
			page = intent.getStringExtra("com.mivorio.dev385961.app532148.NAVIGATION_PAGE");
		}
		if ((page != null) && (!page.equals("")))
		{
			String url = "file:///android_asset/" + "Facebook59376" + page;
			this.webView.loadUrl(url);
		}
		else if (savedInstanceState != null) {
			// Restores the back/forward state written by onSaveInstanceState.
			this.webView.restoreState(savedInstanceState);
		} else {
			this.webView.loadUrl(getString(R.string.Facebook59376_webview_content));
		}
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdOptions.Placement.NONE);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// Until this runs, refreshItem is null, and startRefreshAnimation and onPageFinished skip
		// it.
		this.refreshItem = menu.findItem(R.id.refresh);
		if (this.loading) {
			startRefreshAnimation();
		}
		return super.onCreateOptionsMenu(menu);
	}

	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdOptions.Placement.NONE);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.refresh)
		{
			if (this.webView != null) {
				// After a load error the view shows about:blank, which reload() would only repeat.
				// currentUrl still holds the failed page, so loading it retries the real page.
				if (this.currentUrl != null) {
					this.webView.loadUrl(this.currentUrl);
				} else {
					this.webView.reload();
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onPause()
	{
		super.onPause();
		invokeWebViewMethod("onPause");
		// Stops cookie syncing while the activity is paused, and onResume restarts it.
		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Handled only for code 1 with a pending callback and origin. Any other result goes to the
		// superclass.
		if ((requestCode == 1) && (this.geoCallback != null) && (this.geoOrigin != null))
		{
			boolean allGranted = false;
			// An empty result array counts as a denial, and so does any entry that is not
			// PERMISSION_GRANTED.
			if (grantResults.length > 0)
			{
				allGranted = true;
				for (int permissionResult : grantResults)
				{
					if (permissionResult != PackageManager.PERMISSION_GRANTED)
					{
						allGranted = false;
						break;
					}
				}
			}
			// The final false asks WebView not to remember the decision, so the origin is prompted
			// again next time. Both fields are then cleared so a later result cannot reuse them.
			this.geoCallback.invoke(this.geoOrigin, allGranted, false);
			this.geoCallback = null;
			this.geoOrigin = null;
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}

	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (this.webView != null) {
			// Skipped once the renderer has been lost and webView set to null.
			this.webView.saveState(outState);
		}
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	final class PageChromeClient extends WebChromeClient
	{
		/**
		 * Grants twice the estimated size, whatever the current quota. For example, an estimate of
		 * 5 MB gives a 10 MB quota.
		 */
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
		{
			long newQuota = estimatedSize * 2L;
			quotaUpdater.updateQuota(newQuota);
		}

		/**
		 * Denies at once when geolocation is disabled and grants at once when both permissions are
		 * held. Otherwise it parks the callback and requests both permissions, first showing a
		 * rationale dialog if the system suggests one.
		 */
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
		{
			if (!Facebook59376.this.geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}
			// Missing either permission triggers a request for both.
			boolean needFineLocation = ContextCompat.checkSelfPermission(Facebook59376.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED;
			boolean needCoarseLocation = ContextCompat.checkSelfPermission(Facebook59376.this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED;
			if ((needFineLocation) || (needCoarseLocation))
			{
				// Stored before any dialog or request so that the dialog listeners or
				// onRequestPermissionsResult can answer later.
				Facebook59376.this.geoCallback = callback;
				Facebook59376.this.geoOrigin = origin;
				if ((ActivityCompat.shouldShowRequestPermissionRationale(Facebook59376.this, "android.permission.ACCESS_FINE_LOCATION")) || (ActivityCompat.shouldShowRequestPermissionRationale(Facebook59376.this, "android.permission.ACCESS_COARSE_LOCATION")))
				{
					String prompt = Facebook59376.this.getString(R.string.location_permission_request);
					DialogInterface.OnClickListener dialogButtons = new DialogInterface.OnClickListener()
					{
						public final void onClick(DialogInterface dialog, int which)
						{
							switch (which)
							{
							// The same listener serves both buttons. On the positive button the
							// pending state stays set for onRequestPermissionsResult.
							case DialogInterface.BUTTON_NEGATIVE:
								Facebook59376.this.geoCallback.invoke(Facebook59376.this.geoOrigin, false, false);
								break;
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Facebook59376.this, Facebook59376.locationPermissions, 1);

								return;
							default:
								break;
							}
						}
					};
					DialogInterface.OnCancelListener dialogCancel = new DialogInterface.OnCancelListener()
					{
						public final void onCancel(DialogInterface dialog)
						{
							// Cancelling with back or an outside tap denies, just like the
							// negative button.
							Facebook59376.this.geoCallback.invoke(Facebook59376.this.geoOrigin, false, false);
						}
					};
					AlertDialog.Builder builder = new AlertDialog.Builder(Facebook59376.this).setMessage(prompt).setPositiveButton(android.R.string.ok, dialogButtons);
					builder.setNegativeButton(android.R.string.cancel, dialogButtons);
					builder.setOnCancelListener(dialogCancel);
					builder.create().show();
				}
				else
				{
					ActivityCompat.requestPermissions(Facebook59376.this, Facebook59376.locationPermissions, 1);
				}
			}
			else {
				callback.invoke(origin, true, false);
			}
		}
	}

	final class PageViewClient extends WebViewClient {
		/**
		 * Last URL routed by handleUrl or the launch helpers. It starts empty, and a later
		 * about:blank navigation replays it.
		 */
		String lastUrl = "";

		/**
		 * Pre-N callback. Both onReceivedError overloads send their work to showNoInternetDialog.
		 */
		@SuppressWarnings("deprecation")
		public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl)
		{
			showNoInternetDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error)
		{
			String failingUrl = request.getUrl().toString();
			showNoInternetDialog(view, failingUrl);
		}

		private void showNoInternetDialog(final WebView view, final String fromUrl) {
			if ((Facebook59376.this.currentUrl != null) && (Facebook59376.this.currentUrl.equals(fromUrl)))
			{
				// Blanks out the error page. onPageStarted does not record about:blank as
				// currentUrl, and onPageFinished then clears the history.
				view.loadUrl("about:blank");
				// No dialog is built for an activity that is paused or finishing.
				if ((Facebook59376.this.resumed) && (!Facebook59376.this.isFinishing()))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(Facebook59376.this);

					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							if (Facebook59376.this.currentUrl != null) {
								// currentUrl still names the failed page, so Retry loads it again.
								view.loadUrl(Facebook59376.this.currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		/**
		 * Returning true keeps the app process alive after the renderer is lost. webView is null
		 * afterwards; back, refresh and state saving check for this.
		 */
		public final boolean onRenderProcessGone(final WebView view, RenderProcessGoneDetail detail)
		{
			if (Facebook59376.this.webView != null) {
				Facebook59376.this.webView.destroy();
				Facebook59376.this.webView = null;
			}
			return true;
		}

		public final void onPageFinished(WebView view, String url)
		{
			Facebook59376.this.loading = false;
			if (Facebook59376.this.refreshItem != null) {
				MenuItemCompat.collapseActionView(Facebook59376.this.refreshItem);
			}
			// Writes cookies to storage after each finished page.
			CookieSyncManager.getInstance().sync();
			// Clearing history here means back cannot return to the blank page or to any earlier
			// page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		public final void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// about:blank is left out so that currentUrl keeps pointing at the real page for
			// refresh and retry.
			if (!url.equals("about:blank")) {
				Facebook59376.this.currentUrl = url;
			}
			Facebook59376.this.loading = true;
			Facebook59376.this.startRefreshAnimation();
		}

		public final void onLoadResource(WebView view, String url)
		{
		}

		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		public final boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// A null or empty URL is consumed without loading anything, and lastUrl records it as
			// given.
			if ((url != null) && (!url.equals(""))) {
				return handleUrl(view, Uri.parse(url));
			}
			this.lastUrl = url;
			return true;
		}

		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		private boolean handleUrl(WebView view, Uri uri)
		{
			String scheme = uri.getScheme();
			String url = uri.toString();
			// App links are checked before any scheme. A failed open shows a toast but still
			// consumes the URL.
			if (UriChecks.isAppLink(uri))
			{
				if (!IntentUtils.openAppLink(Facebook59376.this, uri)) {
					Toast.makeText(Facebook59376.this.getApplicationContext(), Facebook59376.this.getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				this.lastUrl = uri.toString();
				return true;
			}
			if ("tel".equals(scheme))
			{
				// Uses ACTION_DIAL, which only fills in the dialer. launchIntent's result is
				// ignored, and the link is consumed either way.
				launchIntent("android.intent.action.DIAL", UriUtils.applyCode(UriChecks.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			if ((!Facebook59376.this.externalHandlingEnabled) && (("sms".equals(scheme)) || ("smsto".equals(scheme))))
			{
				launchExternalUri(UriUtils.applyCode(uri, 5432), scheme);
				return true;
			}
			if ("mailto".equals(scheme))
			{
				launchIntent("android.intent.action.VIEW", UriUtils.applyCode(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}
			if ("geo".equals(scheme))
			{
				launchIntent("android.intent.action.VIEW", UriUtils.applyCode(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			if ("market".equals(scheme))
			{
				launchIntent("android.intent.action.VIEW", UriUtils.applyCode(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			if ("vnd.youtube".equals(scheme))
			{
				launchIntent("android.intent.action.VIEW", UriUtils.applyCode(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			// In this branch a non-web URI is converted and opened outside the app, while a web
			// URI is left for the WebView. An exception while converting still consumes the link,
			// except for a web link, which only gets a toast.
			if (Facebook59376.this.externalHandlingEnabled) {
				String fallbackUrl = null;
				Uri fallbackUri = null;
				try
				{
					if (!UriChecks.isWebLink(uri))
					{
						fallbackUri = UriUtils.toExternalUri(uri);
						fallbackUrl = fallbackUri.toString();
						try
						{
							IntentUtils.openUrl(view.getContext(), fallbackUrl);
						}
						catch (ActivityNotFoundException e)
						{
							Toast.makeText(Facebook59376.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
						this.lastUrl = fallbackUrl;
						return true;
					}
					this.lastUrl = url;
					return false;
				}
				catch (Exception e)
				{
					if (UriChecks.isWebLink(uri)) {
						Toast.makeText(Facebook59376.this.getApplicationContext(), Facebook59376.this.getString(R.string.failed_to_open_url, UriChecks.shortenForDisplay(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
					}
					else if (fallbackUri != null) {
						Toast.makeText(Facebook59376.this.getApplicationContext(), Facebook59376.this.getString(R.string.failed_to_open_url, UriChecks.toDisplayString(fallbackUri)), Toast.LENGTH_SHORT).show();
						this.lastUrl = fallbackUrl;
						return true;
					}
					else {
						Toast.makeText(Facebook59376.this.getApplicationContext(), Facebook59376.this.getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
					}
					this.lastUrl = url;
					return true;
				}
			}
			// This asset URL loads in the WebView unchanged.
			if ("file:///android_asset/webkit/".equals(url))
			{
				return false;
			}
			// Replays lastUrl. If it has one of the listed launch schemes, handleUrl runs on it
			// again to relaunch, for example "tel:123" reopens the dialer; any other URL is loaded
			// into the view.
			if ("about:blank".equalsIgnoreCase(url))
			{
				boolean shouldTryLaunch = false;
				Uri tryUri = Uri.parse(this.lastUrl);
				if (tryUri != null)
				{
					String tryScheme = tryUri.getScheme();
					if (("mivorio".equals(tryScheme)) || ("tel".equals(tryScheme)) || ("mailto".equals(tryScheme)) || ("geo".equals(tryScheme)) || ("market".equals(tryScheme)) || ("vnd.youtube".equals(tryScheme)) || ("sms".equals(tryScheme)) || ("smsto".equals(tryScheme))) {
						shouldTryLaunch = true;
					}
				}
				if (shouldTryLaunch) {
					handleUrl(view, tryUri);
				} else {
					view.loadUrl(this.lastUrl);
				}
				return true;
			}
			// Ordinary links are recorded and left to the WebView.
			this.lastUrl = url;
			return false;
		}

		/**
		 * Records lastUrl before trying, so a later about:blank can replay it. Any exception from
		 * building or starting the intent becomes a toast and a false result.
		 */
		private boolean launchExternalUri(Uri uri, String scheme)
		{
			this.lastUrl = uri.toString();
			try
			{
				Intent intent = IntentUtils.createSmsIntent(uri, scheme);
				Facebook59376.this.startActivity(intent);
				return true;
			}
			catch (Exception e)
			{
				Toast.makeText(Facebook59376.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Same pattern as launchExternalUri for a plain action intent. A resource id of 0
		 * suppresses the toast.
		 */
		private boolean launchIntent(String action, Uri uri, int onFailureToastResId)
		{
			this.lastUrl = uri.toString();
			try
			{
				Intent intent = new Intent(action, uri);
				Facebook59376.this.startActivity(intent);
				return true;
			}
			catch (Exception e)
			{
				if (onFailureToastResId != 0) {
					Toast.makeText(Facebook59376.this.getApplicationContext(), onFailureToastResId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}
	}
}
