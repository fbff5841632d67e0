package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Fyber (DT Exchange) Marketplace's SDK entry: init completes on the main looper.
 * {@link #failLoads}, set only by a test, makes every ad request fail.
 */
public final class InneractiveAdManager {
    public static boolean failLoads;

    static final Handler main = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        main.post(() -> listener.onFyberMarketplaceInitialized(
                OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY));
    }
}
