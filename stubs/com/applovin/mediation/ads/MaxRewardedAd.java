package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MAX's rewarded ad, one per unit id; behaviour in {@link MaxFullscreenAd}. A show
 * grants the reward unless a test clears {@link #rewardOnShow}.
 */
public class MaxRewardedAd extends MaxFullscreenAd {
    public static boolean rewardOnShow = true;
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShowing(MaxAd shown) {
        MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
        rewardedListener.onRewardedVideoStarted(shown);
        // Each show grants a default MaxReward here while rewardOnShow is set, whereas MAX rewards
        // only when the network reports the reward as earned.
        if (rewardOnShow) {
            rewardedListener.onUserRewarded(shown, new MaxReward());
        }
        rewardedListener.onRewardedVideoCompleted(shown);
    }
}
