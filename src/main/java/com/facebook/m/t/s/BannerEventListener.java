/*
 * Forwards banner ad events to an a_2 instance. Load success and load failure go to its instance
 * methods, and clicks go to the static notifyClickBanner. Display, close, show failure, hide and
 * reward events are ignored.
 */
package com.facebook.m.t.s;

import ads.AdError;
import ads.AdInstance;
import ads.AdInstanceListener;

/** Hands a banner's events to a_2: loaded, failed to load and clicked; the others mean nothing here. */
public final class BannerEventListener implements AdInstanceListener {
    public final a_2 adManager;

    public BannerEventListener(a_2 adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onLoaded(AdInstance ad) {
        adManager.onBannerLoaded(ad);
    }

    @Override
    public void onLoadFailed(String placementId, AdError error) {
        adManager.onBannerLoadFailed(placementId, error);
    }

    @Override
    public void onClicked(AdInstance ad) {
        // Clicks go through a static call on a_2 rather than through the held adManager.
        a_2.notifyClickBanner();
    }

    @Override
    public void onDisplayed(AdInstance ad) {
    }

    @Override
    public void onClosed(AdInstance ad) {
    }

    @Override
    public void onShowFailed(AdInstance ad, AdError error) {
    }

    @Override
    public void onHidden(AdInstance ad) {
    }

    @Override
    public void onRewarded(AdInstance ad) {
    }
}
