package com.facebook.m.t.s;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import util.TaskExecutor;

/**
 * After Google Mobile Ads' init, as SdkInitListener after AppLovin's: with scheduleCheck the
 * consent check counts as done two seconds later, and ads may load.
 */
public final class MobileAdsInitListener implements OnInitializationCompleteListener {
    public final a_2 adManager;
    public final boolean scheduleCheck;

    public MobileAdsInitListener(a_2 adManager, boolean scheduleCheck) {
        this.adManager = adManager;
        this.scheduleCheck = scheduleCheck;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        if (scheduleCheck) {
            TaskExecutor.schedule(() -> adManager.gdprChecked = true, 2000L);
        }
    }
}
