package com.ironsource.mediationsdk;

import android.app.Activity;

/** Stand-in for ironSource's lifecycle entries: it keeps whether the app is paused. */
public class IronSource {
    public static boolean paused;

    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
    }
}
