package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads' entry (no ad server here): initialization completes at once on
 * the main looper. Its switches, set only by tests, steer every Google ad: {@link #failLoads}
 * makes loads fail, {@link #clickOnShow} clicks each shown ad, {@link #rewardOnShow} (on unless
 * cleared) grants a rewarded ad's reward.
 */
public class MobileAds {
    public static boolean failLoads;
    public static boolean clickOnShow;
    public static boolean rewardOnShow = true;
    public static boolean initialized;
    public static boolean mediationAdapterInitializationDisabled;

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    public static void disableMediationAdapterInitialization(Context context) {
        mediationAdapterInitializationDisabled = true;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
