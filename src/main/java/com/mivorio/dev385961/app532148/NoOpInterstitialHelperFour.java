/*
 * Implements InterstitialHelperBase so it never reports an ad as loaded or ready and never shows
 * one; its timing is HANDLED_BY_SUBCLASS.
 */
package com.mivorio.dev385961.app532148;

import android.app.Activity;
import android.content.Context;

public final class NoOpInterstitialHelperFour extends InterstitialHelperBase
{
	@Override
	protected final boolean isLoaded() {
		return false;
	}

	@Override
	protected final boolean isLoadedFor(Activity activity) {
		return false;
	}

	@Override
	protected final boolean isReadyFor(Context context) {
		return false;
	}

	@Override
	protected final ActionTiming getDisplayTiming() {
		return ActionTiming.HANDLED_BY_SUBCLASS;
	}


	@Override
	protected final boolean showFor(Activity activity) {
		return false;
	}

	/**
	 * Requests nothing; the loaded and ready checks return false regardless of calls here.
	 */
	@Override
	protected final void load() {

	}
}
