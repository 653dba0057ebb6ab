/*
 * Base class for interstitial ad helpers. Subclasses supply readiness, loading and showFor, and
 * getDisplayTiming decides when the caller's onClose action runs. show stores the action, then
 * runs it before showing, after showing, or leaves it for onClosed and onFailed, which subclasses
 * call from their ad callbacks. runAndClearAction clears the action after running it, so one
 * stored action runs at most once.
 */
package com.mivorio.dev385961.app532148;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase
{
	boolean enabled = true;

	private Runnable onCloseAction;

	protected abstract boolean isReadyFor(Context context);

	protected abstract boolean isLoadedFor(Activity activity);

	protected abstract boolean isLoaded();

	protected void onActivityAttached(Activity activity) {}

	protected abstract void load();

	protected abstract ActionTiming getDisplayTiming();

	protected abstract boolean showFor(Activity activity);

	static AudioServiceReceiver audioReceiver;

	static Context appContext;
	static LocalBroadcastManager localBroadcastManager;

	public String getAdKey() {
		return "developer_forgot_about_this_one";
	}

	/**
	 * A failed show runs the action immediately whatever the timing. For example, with
	 * RUN_ON_CLOSED and showFor returning false, onClose runs at once; with true, it waits for
	 * onClosed.
	 */
	public final boolean show(Activity activity, Runnable onClose)
	{
		this.onCloseAction = onClose;
		if (getDisplayTiming() == ActionTiming.RUN_BEFORE_SHOWING) {
			runAndClearAction();
			AdLoader.onInterstitialFinished();
		}
		boolean shown = showFor(activity);
		if ((!shown) || (getDisplayTiming() == ActionTiming.RUN_AFTER_SHOWING))
		{
			runAndClearAction();
			AdLoader.onInterstitialFinished();
		}
		return shown;
	}

	/**
	 * The null check plus clearing make repeated calls harmless.
	 */
	private void runAndClearAction() {
		if (this.onCloseAction != null) {
			this.onCloseAction.run();
			this.onCloseAction = null;
		}
	}

	/**
	 * Runs the action only for RUN_ON_CLOSED_OR_FAILED. Under RUN_ON_CLOSED a failure leaves it
	 * pending, but AdLoader is still told the interstitial finished.
	 */
	protected final void onFailed() {
		if (getDisplayTiming() == ActionTiming.RUN_ON_CLOSED_OR_FAILED) {
			runAndClearAction();
		}
		AdLoader.onInterstitialFinished();
	}

	protected final void onClosed() {
		if ((getDisplayTiming() == ActionTiming.RUN_ON_CLOSED) || (getDisplayTiming() == ActionTiming.RUN_ON_CLOSED_OR_FAILED)) {
			runAndClearAction();
		}
		AdLoader.onInterstitialFinished();
	}

	static boolean waitingForAudio;
	static AudioItem currentAudio;

	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null)
			{
				String action = intent.getAction();
				if ("".equals(action))
				{
					String state = intent.getStringExtra("");
					switch (AudioPlayback.State.valueOf(state))
					{
					case Paused:
						if (InterstitialHelperBase.waitingForAudio)
						{
							InterstitialHelperBase.currentAudio = intent.getParcelableExtra("");
							InterstitialHelperBase.waitingForAudio = false;
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}
}
