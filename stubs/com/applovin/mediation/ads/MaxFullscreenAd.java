package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in base for MAX's interstitial and rewarded ads (no ad server here). A load answers on the
 * main looper: loaded with an ad carrying the unit id, or failed while a test sets
 * {@link #failLoads}. A show answers displayed, revenue paid, clicked (only while a test sets
 * {@link #clickOnShow}), the rewarded ad's reward, then, {@link #SECONDS_ON_SCREEN} later, hidden.
 */
public abstract class MaxFullscreenAd {
    public static boolean failLoads;
    public static boolean clickOnShow;
    /** How long a shown ad stays on screen before the player closes it. */
    public static final int SECONDS_ON_SCREEN = 1;
    public final String adUnitId;
    public final MaxAdFormat format;
    public final Map<String, String> extraParameters = new HashMap<>();
    public final Map<String, Object> localExtraParameters = new HashMap<>();
    public MaxAdListener listener;
    public MaxAdRevenueListener revenueListener;
    public MaxAd ad;
    public int loads;
    public String lastCustomData;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public boolean isReady() {
        return ad != null;
    }

    public void loadAd() {
        loads++;
        post(() -> {
            if (failLoads) {
                ad = null;
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            } else {
                ad = new MaxAd(adUnitId, format);
                listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd(String placement, String customData) {
        lastCustomData = customData;
        post(() -> {
            MaxAd shown = ad;
            if (shown == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId, format), new MaxError(-23, "ad not ready"));
                return;
            }
            ad = null;
            shown.placement = placement;
            listener.onAdDisplayed(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
            if (clickOnShow) {
                listener.onAdClicked(shown);
            }
            onShowing(shown);
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdHidden(shown), SECONDS_ON_SCREEN * 1000L);
        });
    }

    void onShowing(MaxAd shown) {
    }

    public void destroy() {
        ad = null;
    }
}
