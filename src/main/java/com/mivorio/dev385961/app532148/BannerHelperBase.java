/*
 * Defines what a banner source must answer for AdLoader: whether it is available, whether it fits
 * the screen, where it sorts, and how it attaches.
 */
package com.mivorio.dev385961.app532148;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One banner source. AdLoader asks the helpers in display order and attaches the first one that
 * is available and can show on the screen.
 */
public abstract class BannerHelperBase
{
    protected abstract boolean isAvailable();

    /**
     * AdLoader passes the banner container here as the view to check.
     */
    protected abstract boolean canShowOn(Activity activity, View view);

    /**
     * Puts the banner into the container; true when it was attached.
     */
    public abstract boolean attachToContainer(Activity activity, ViewGroup container, AdLoader.BannerListener listener);

    /**
     * Lower values are tried first.
     */
    protected abstract int getDisplayOrder();
}
