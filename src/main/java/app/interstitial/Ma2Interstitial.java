/*
 * Wraps an InterstitialAdController so the managed ad lifecycle can drive it. The constructor
 * builds the controller for the placement and installs listeners at once, and those listeners
 * forward each controller event to the matching base-class dispatch, failure or reset method.
 * Loading starts through onAdReady, while readiness checks and showing are delegated to the
 * controller. loadPlatformAd tears down whatever adapter the controller currently holds.
 * Paid-impression events go to a RevenueReporter attached as the controller's revenue listener.
 */
package app.interstitial;

import android.app.Activity;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import ad.InterstitialAdController;

import ads.AdError;
import ads.AdInstance;
import ads.AdInstanceListener;

public final class Ma2Interstitial extends BaseInterstitial {
    /**
     * Created once per instance, and the listeners from setupListeners are set on this object, so
     * a replacement controller would carry none of them.
     */
    public final InterstitialAdController adapter;

    public Ma2Interstitial(String placementId, Activity activity) {
        super(placementId, activity);
        this.adapter = new InterstitialAdController(placementId, activity);
        setupListeners();
    }

    public final void setupListeners() {
        this.adapter.listener = new AdInstanceListener() {

            @Override
            public final void onLoadFailed(String placementId, AdError adError) {
                recordFailure(adError);
            }

            @Override
            public final void onLoaded(AdInstance adInstance) {
                // Same hand-off as in MaxInterstitial: state 2 becomes 3 when onLoaded arrives,
                // and the cached response is dropped.
                if (pendingState == 2) {
                    cachedAd = null;
                    pendingState = 3;
                }
                dispatchLoaded();
            }

            @Override
            public final void onClicked(AdInstance adInstance) {
                dispatchClicked();
            }

            @Override
            public final void onHidden(AdInstance adInstance) {
                dispatchHidden();
            }

            @Override
            public final void onShowFailed(AdInstance adInstance, AdError adError) {
                resetWithError(adError);
            }

            @Override
            public final void onRewarded(AdInstance adInstance) {
                dispatchRewarded();
            }

            @Override
            public final void onClosed(AdInstance adInstance) {
                markClosed();
            }

            @Override
            public final void onDisplayed(AdInstance adInstance) {
                dispatchDisplayed();
            }
        };
        // Revenue goes through the shared RevenueReporter rather than through the
        // AdInstanceListener above.
        this.adapter.revenueListener = new RevenueReporter();
    }

    @Override
    public final void showPlatformAd(String extra) {
        this.adapter.showAdDelayed(extra);
    }

    @Override
    public final boolean canShow() {
        return this.adapter.isReady();
    }

    @Override
    public final void loadPlatformAd() {
        InterstitialAdController interstitialAdController = this.adapter;
        MA2BaseAdapter ma2BaseAdapter = interstitialAdController.currentAdapter;
        // Acts only when an adapter is attached: it is destroyed, detached and the controller
        // state reset, so a null adapter leaves the controller untouched.
        if (ma2BaseAdapter != null) {
            ma2BaseAdapter.onDestroy();
            interstitialAdController.currentAdapter = null;
            interstitialAdController.resetState();
        }
    }

    @Override
    public final void onAdReady() {
        this.adapter.startLoadCycle();
    }
}
