package com.calratec.sdk.utils;

import android.util.Log;

/**
 * The SDK's log lines, all under one tag. The Format forms join their parts with spaces.
 */
public class LogUtil {
    public static final String TAG = "MJSDK";

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logWarn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logErrorFormat(String... parts) {
        logError(String.join(" ", parts));
    }

    public static void logWarnFormat(String... parts) {
        logWarn(String.join(" ", parts));
    }
}
