/*
 * Wraps a RewardedAdController, obtained per ad unit id and activity, as a managed rewarded ad
 * instance. Calls from the base class go to the controller: show goes to showAdDelayed, readiness
 * comes from isReady, and onAdReady starts the controller's load cycle. In the other direction,
 * setupAdapterListeners runs from the constructor. It installs a listener that turns each
 * controller event into the matching dispatch, failure or reset call on this instance, and it
 * installs a RevenueReporter for paid impressions.
 */
package ads.admob.reward;

import android.app.Activity;

import ads.AdError;
import ads.AdInstance;
import ads.AdInstanceListener;

import ad.RewardedAdController;

public final class Ma2RewardedAdapter extends AdapterBase {
    public final RewardedAdController adapter;

    @Override
    public final void showPlatformAd(String placement) {
        adapter.showAdDelayed(placement);
    }

    @Override
    public final void loadPlatformAd() {
        // Loading is started from onAdReady. This method only tears down a controller adapter left
        // from an earlier cycle, destroying it and resetting controller state, and does nothing
        // when none is held.
        if (adapter.currentAdapter != null) {
            adapter.currentAdapter.onDestroy();
            adapter.currentAdapter = null;
            adapter.resetState();
        }
    }

    @Override
    public final boolean canShow() {
        return adapter.isReady();
    }

    public Ma2RewardedAdapter(String rewardedAdUnitId, Activity host) {
        super(rewardedAdUnitId, host);
        adapter = RewardedAdController.getInstance(rewardedAdUnitId, host);
        setupAdapterListeners();
    }

    @Override
    public final void onAdReady() {
        adapter.startLoadCycle();
    }

    public final void setupAdapterListeners() {
        adapter.listener = new AdInstanceListener() {
            @Override
            public void onClicked(AdInstance instance) {

                dispatchClicked();
            }

            @Override
            public void onLoaded(AdInstance instance) {
                dispatchLoaded();
            }

            @Override
            public void onDisplayed(AdInstance instance) {
                dispatchDisplayed();
            }

            @Override
            public void onLoadFailed(String ekey, AdError error) {

                recordFailure(error);
            }

            @Override
            public void onHidden(AdInstance instance) {

                dispatchHidden();
            }

            @Override
            public void onRewarded(AdInstance instance) {
                dispatchRewarded();
            }

            @Override
            public void onClosed(AdInstance instance) {

                markClosed();
            }

            @Override
            public void onShowFailed(AdInstance instance, AdError error) {
                resetWithError(error);
            }
        };
        adapter.revenueListener = new RevenueReporter();
    }
}
