/*
 * Tests the Facebook59376 web screen through the WebViewClient and DownloadListener it installs on
 * its WebView. The tests call the client's callbacks directly and read the WebView's last loaded
 * URL and the started activities from Robolectric shadows. Together they cover link routing by
 * scheme, toasts when no app can open a link, an error dialog that shows only for the page's own
 * URL, and the back key once the renderer is gone. They also check that about:blank returns to the
 * last link.
 */
package com.mivorio.dev385961.app532148;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

	private ActivityController<Facebook59376> controller;
	private Facebook59376 activity;
	private WebView webView;
	private WebViewClient client;
	private String page;

	@Before
	public void openScreen() {
		controller = Robolectric.buildActivity(Facebook59376.class).setup();
		activity = controller.get();
		webView = activity.findViewById(R.id.webView1);
		client = shadowOf(webView).getWebViewClient();
		// The screen loads this string resource as its URL, and the error tests compare failing
		// URLs with it.
		page = activity.getString(R.string.Facebook59376_webview_content);
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void pageLoadsAndTelLinkStartsDialer() {
		assertEquals(page, shadowOf(webView).getLastLoadedUrl());
		assertEquals(activity.getString(R.string.Facebook59376_activity_title), activity.getSupportActionBar().getTitle());

		// true means the app handled the link, so the WebView does not load it.
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5551234"));
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:5551234"), dial.getData());
	}

	@Test
	public void linksRouteToTheirAppsOrToastWithoutOne() {
		// url, action started, toast when no app handles it
		Object[][] table = {
			{ "tel:555", Intent.ACTION_DIAL, R.string.dialer_not_available },
			{ "sms:555", Intent.ACTION_SENDTO, R.string.no_app_found_to_open_url },
			{ "smsto:555", Intent.ACTION_SENDTO, R.string.no_app_found_to_open_url },
			{ "mailto:a@b.example", Intent.ACTION_VIEW, R.string.no_email_clients_configured },
			{ "geo:1.5,2.5", Intent.ACTION_VIEW, R.string.no_app_found_to_open_map_location },
			{ "market://details?id=x.y", Intent.ACTION_VIEW, R.string.no_app_found_to_open_market_link },
			{ "vnd.youtube:abc", Intent.ACTION_VIEW, R.string.no_app_found_to_open_url },
		};
		// checkActivities is still off here, so every start is recorded whether or not an app
		// could take it.
		for (Object[] row : table) {
			String url = (String) row[0];
			assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
			Intent started = nextStarted();
			assertEquals(url, row[1], started.getAction());
			assertEquals(url, Uri.parse(url), started.getData());
		}
		for (String web : new String[] { "http://example.com/a", "https://example.com/b" }) {
			// false leaves web links to the WebView, so no intent is started.
			assertFalse(web, client.shouldOverrideUrlLoading(webView, web));
			assertNull(web, nextStarted());
		}

		assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://Youtube148984"));
		assertEquals(Youtube148984.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://NoSuchScreen"));
		assertNull(nextStarted());
		assertEquals(activity.getString(R.string.failed_to_open_url, "mivorio://NoSuchScreen"), ShadowToast.getTextOfLatestToast());

		// From here on no activity in the test package manager resolves these intents, so every
		// link must show its own toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (Object[] row : table) {
			String url = (String) row[0];
			// Reset on each row so that the previous row's toast cannot pass the check.
			ShadowToast.reset();
			assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
			assertEquals(url, activity.getString((Integer) row[2]), ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		// A blob download that no app can take shows the generic no-app toast.
		shadowOf(webView).getDownloadListener().onDownloadStart("blob:https://m.example/1", "", "", "image/png", 1L);
		assertEquals(activity.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void errorDialogOnlyForThePagesOwnUrl() {
		client.onPageStarted(webView, page, null);
		// An error for some other URL, such as an image, neither blanks the page nor opens a
		// dialog.
		client.onReceivedError(webView, -2, "failed", "http://other.example/img.png");
		assertEquals(page, shadowOf(webView).getLastLoadedUrl());
		assertNull(ShadowDialog.getLatestDialog());

		client.onReceivedError(webView, -2, "failed", page);
		// An error for the page's own URL loads about:blank at once; the dialog only shows once
		// that blank page starts.
		assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
		client.onPageStarted(webView, "about:blank", null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the button click posted, so the reload has happened before the URL is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page, shadowOf(webView).getLastLoadedUrl());

		// Refresh after the blank page reloads the real page too.
		webView.loadUrl("about:blank");
		// Refresh while about:blank is loaded must reload the real page, not the blank one.
		shadowOf(activity).clickMenuItem(R.id.refresh);
		assertEquals(page, shadowOf(webView).getLastLoadedUrl());

		// Cancel closes the dialog; while paused the page is blanked but no dialog appears.
		client.onReceivedError(webView, -2, "failed", page);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		controller.pause();
		client.onReceivedError(webView, -2, "failed", page);
		assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
		// The latest dialog is still the one that was cancelled, so no new dialog opened while
		// paused.
		assertTrue(dialog == ShadowDialog.getLatestDialog());
	}

	@Test
	public void backAfterThePageRendererIsGoneLeavesTheScreen() {
		// Returning true tells the WebView the app handled the renderer's loss; the detail
		// argument is null here.
		assertTrue(client.onRenderProcessGone(webView, null));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Once the renderer is gone, the back key finishes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutBlankGoesBackToTheLastLink() {
		// The https link still counts as the last link, even though the WebView is left to load
		// it.
		client.shouldOverrideUrlLoading(webView, "https://example.com/last");
		assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
		// about:blank loads the last link again in place of the blank page.
		assertEquals("https://example.com/last", shadowOf(webView).getLastLoadedUrl());

		client.shouldOverrideUrlLoading(webView, "tel:777");
		nextStarted();
		// When the last link was a tel: link, about:blank starts the dial intent again.
		assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
		Intent again = nextStarted();
		assertEquals(Intent.ACTION_DIAL, again.getAction());
		assertEquals(Uri.parse("tel:777"), again.getData());
	}
}
