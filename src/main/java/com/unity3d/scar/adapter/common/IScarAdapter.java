package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.common.scarads.IScarInitListener;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

/**
 * Adapter interface between the unity sdk and a mediated-network sdk.
 */
public interface IScarAdapter {
    /**
     * Initializes the android sdk.
     *
     * @param context Activity currently in use.
     * @param gameId Game Id of the mediator sdk.
     * @param unityAdFormat Enum with information about the current Ad format.
     * @param initializeListener Interface to notify when initialization process ends.
     */
    void initialize(
            Context context,
            String gameId,
            UnityAdFormat unityAdFormat,
            IScarInitListener initializeListener);

    /**
     * Sends user consent to the sdk.
     *
     * @param context Activity currently in use.
     * @param hasGivenConsent User consent.
     * @param listener Interface to notify when setConsent process ends.
     */
    void setConsent(Context context, boolean hasGivenConsent, IScarInitListener listener);

    /**
     * Requests Ad from the sdk.
     *
     * @param unityAdIdProvider Interface with information about the current Ad.
     * @param loadListener Interface to report results.
     */
    void loadAd(
            Context context, ScarAdMetadata unityAdIdProvider, IScarLoadListener loadListener);

    /**
     * Shows an already loaded Ad.
     *
     * @param activity Activity currently in use.
     * @param adData Data used to identify the current unity ad.
     * @param placement Placement used by unity.
     */
    void show(Activity activity, String adData, String placement);

    /**
     * Shows a banner Ad.
     *
     * @param context Activity currently in use.
     * @param viewGroup Layout for the banner.
     * @param unityAdIdProvider Interface with information about the current Ad.
     * @param width Desired banner width from user.
     * @param height Desired banner height from user.
     * @param bannerAdListener Interface with information about the current Ad.
     */
    void showBanner(
            Context context, RelativeLayout viewGroup, ScarAdMetadata unityAdIdProvider, int width, int height,
            IScarBannerAdListener bannerAdListener);

    /**
     * Requests Ad signals from the sdk for a given ad unit.
     *
     * @param context Activity currently in use.
     * @param unityAdIdProvider Interface with information about the current Ad.
     * @param listener Interface to report results.
     */
    void requestSignals(
            Context context, ScarAdMetadata unityAdIdProvider, IScarSignalListener listener);
}
