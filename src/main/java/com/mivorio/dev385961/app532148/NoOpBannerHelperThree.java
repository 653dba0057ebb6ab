/*
 * Implements BannerHelperBase so it is never available, never shows on any activity or view, and
 * has display order zero.
 */
package com.mivorio.dev385961.app532148;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpBannerHelperThree extends BannerHelperBase
{
    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean canShowOn(Activity activity, View view) {
        return false;
    }

    /**
     * Returns false without adding any view to the container or notifying the listener.
     */
    @Override
    public final boolean attachToContainer(Activity activity, ViewGroup container, AdLoader.BannerListener listener) {
        return false;
    }

    @Override
    protected final int getDisplayOrder() {
        return 0;
    }
}
