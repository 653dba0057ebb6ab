/*
 * Picks and attaches a banner for a screen, and tells the screen in front when an interstitial is
 * done. loadBanner builds a fresh helper list on every call, sorts it by display order and stops
 * at the first helper that attaches, then shows or hides the container by that result.
 * onInterstitialFinished reads the screen that MivorioActivity recorded in onResume and calls its
 * onDelayedAdLoad, where screens with a banner load it again.
 */
package com.mivorio.dev385961.app532148;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The ad stand-in: banners come from the NoOp banner helpers, none of which is ever available,
 * so no ad network is reached and the banner container stays empty.
 */
public final class AdLoader
{
	/**
	 * Passed to a banner helper when it attaches; no helper calls back.
	 */
	public interface BannerListener {}

	private AdLoader() {}

	/**
	 * Attaches the first banner that is available and can show on the activity, trying the
	 * helpers in display order. When none attaches, the container is hidden so the screen shows
	 * no gap. A null container does nothing.
	 */
	public static void loadBanner(Activity activity, LinearLayout container, AdOptions.Placement placement)
	{
		if (container == null) {
			return;
		}
		List<BannerHelperBase> helpers = new ArrayList<BannerHelperBase>();
		helpers.add(new NoOpBannerHelperOne());
		helpers.add(new NoOpBannerHelperTwo());
		helpers.add(new NoOpBannerHelperThree());
		helpers.add(new NoOpBannerHelperFour());
		helpers.add(new NoOpBannerHelperFive());
		// Collections.sort is stable, so helpers of the same order keep the order above.
		Collections.sort(helpers, new Comparator<BannerHelperBase>()
		{
			public int compare(BannerHelperBase first, BannerHelperBase second)
			{
				int a = first.getDisplayOrder();
				int b = second.getDisplayOrder();
				// Compares rather than subtracting, so extreme display orders cannot overflow into
				// the wrong sign.
				return (a < b) ? -1 : ((a == b) ? 0 : 1);
			}
		});
		boolean attached = false;
		for (BannerHelperBase helper : helpers)
		{
			// The && short-circuits, so canShowOn is asked only of available helpers and
			// attachToContainer runs only for helpers that passed both checks; no listener is
			// handed over.
			if ((helper.isAvailable()) && (helper.canShowOn(activity, container)) && (helper.attachToContainer(activity, container, null)))
			{
				attached = true;
				break;
			}
		}
		container.setVisibility(attached ? View.VISIBLE : View.GONE);
	}

	/**
	 * An interstitial is done (shown, closed or failed): the resumed screen may load its delayed
	 * ads now.
	 */
	public static void onInterstitialFinished()
	{
		// Null between one screen's onPause and the next onResume, and then no screen is told.
		MivorioActivity activity = MivorioActivity.getResumedActivity();
		if (activity != null) {
			activity.onDelayedAdLoad();
		}
	}
}
