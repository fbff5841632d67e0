package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google's banner view (no ad server here): an empty view. A load answers on the
 * main looper as {@link MobileAds#failLoads} says: loaded, impression and paid, or failed. A
 * click on the loaded view answers clicked.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    public AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean loaded;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded) {
                adListener.onAdClicked();
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /**
     * Never null here; the real view gives null until an ad has loaded.
     */
    public ResponseInfo getResponseInfo() {
        return new ResponseInfo("response-" + adUnitId);
    }

    /**
     * No check is made here; the real view throws IllegalStateException when the ad size or ad
     * unit id is unset.
     */
    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (destroyed) {
                return;
            }
            if (MobileAds.failLoads) {
                loaded = false;
                adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                return;
            }
            loaded = true;
            adListener.onAdLoaded();
            adListener.onAdImpression();
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue(FullScreenAd.VALUE_MICROS));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
