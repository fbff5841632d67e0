package com.solbevio.mmkv;

import android.app.Activity;

import com.calratec.sdk.utils.LogUtil;
import com.tencent.mmkv.MMKV;

/**
 * Sets up the MMKV key-value store for the game activity.
 */
public class MMKVHelper {
    private static Activity mainActivity;

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
        LogUtil.logDebug("mmkv root " + MMKV.initialize(activity));
    }
}
