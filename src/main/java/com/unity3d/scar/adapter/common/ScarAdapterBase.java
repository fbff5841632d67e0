package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.IScarAd;
import com.unity3d.scar.adapter.common.scarads.IScarInitializer;
import com.unity3d.scar.adapter.common.scarads.IScarInitListener;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base Adapter with behavior common to the mediator sdk adapters.
 */

public abstract class ScarAdapterBase implements IScarAdapter {
    /**
     * This field is not assigned here. It must be set before initialize or setConsent is called, because both
     * delegate to it.
     */
    protected IScarInitializer initializer;
    // Use this ad when you need to show an ad.
    protected IScarAd loadedAd;
    // Store loaded ads and retrieve them when needed.
    protected Map loadedAds = new ConcurrentHashMap();
    // Receives the errors.
    protected IAdsErrorHandler adsErrorHandler;

    public ScarAdapterBase(IAdsErrorHandler errorHandler) {
        this.adsErrorHandler = errorHandler;
    }

    public void initialize(
            final Context context,
            final String gameId,
            final UnityAdFormat unityAdFormat,
            final IScarInitListener listener) {

        initializer.initialize(context,gameId,unityAdFormat,listener);
    }

    public void setConsent(
            final Context context, final boolean hasGivenConsent, final IScarInitListener listener) {
        initializer.setConsent(context,hasGivenConsent, listener);
    }

    public void show(final Activity activity, String adUnitId, final String placement) {
        // Check if there is a loaded ad that corresponds to the placement.

        final IScarAd ad = (IScarAd) loadedAds.get(placement);

        if (ad == null) {
            adsErrorHandler.handleError(
                    GMAAdsError.noAdsError(
                            placement, adUnitId, "Could not find ad for placement '" + placement + "'."));
        } else {
            // The ad stays in the map, so another show for the same placement finds it again.
            loadedAd = ad;

            Utils.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            ad.show(activity);
                        }
                    });
        }
    }
}
