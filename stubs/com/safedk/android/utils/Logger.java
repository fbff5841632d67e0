package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for SafeDK's logger: one debug log line a call. */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
