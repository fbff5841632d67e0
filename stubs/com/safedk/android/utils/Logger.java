package com.safedk.android.utils;

import android.util.Log;

/** Stands in for SafeDK's logger: one log line a call. */
public final class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
