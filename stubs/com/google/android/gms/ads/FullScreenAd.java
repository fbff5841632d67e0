package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in base for Google's interstitial and rewarded ads (no ad server here). A load answers
 * on the main looper as {@link MobileAds}' switches say; a show answers shown, impression, paid
 * (the fixed {@link #VALUE_MICROS}), clicked while a test sets it, the reward (rewarded only),
 * then dismissed.
 */
public abstract class FullScreenAd {
    public static final long VALUE_MICROS = 2500L;
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    public FullScreenContentCallback fullScreenContentCallback;
    public OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = new ResponseInfo("response-" + adUnitId);
    }

    protected static <T extends FullScreenAd> void load(T ad, AdLoadCallback<T> callback) {
        MobileAds.post(() -> {
            if (MobileAds.failLoads) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /**
     * The activity goes unused, and a show with no content callback set throws
     * NullPointerException here; the real ad shows without one.
     */
    protected void showAd(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.",
                        "com.google.android.gms.ads"));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue(VALUE_MICROS));
            }
            if (MobileAds.clickOnShow) {
                callback.onAdClicked();
            }
            if (rewardListener != null && MobileAds.rewardOnShow) {
                rewardListener.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() {
                });
            }
            // Dismissal comes at once, in the same posted task; the real ad waits for the user to
            // close it.
            callback.onAdDismissedFullScreenContent();
        });
    }
}
