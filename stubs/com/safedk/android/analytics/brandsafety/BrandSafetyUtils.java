package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

/** Stands in for SafeDK's brand-safety monitor: logs each ad click it is shown. */
public final class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
        Log.d("SafeDK", "ad click by " + sdkPackage + ": " + intent);
    }
}
