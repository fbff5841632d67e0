/*
 * Reads a consent string from the app's default shared preferences through the activity stored by
 * setMainActivity. That call must come first, or getTcfString throws a NullPointerException.
 */
package com.solbevio.GDPRTcf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import strings.StringDecoder;

public class GDPRTcfTools {
    private static Activity currentactivity = null;

    public static void setMainActivity(Activity activity){
        currentactivity = activity;
    }

    public static String getTcfString(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(currentactivity.getApplicationContext());
        // An absent key yields an empty string rather than null.
        String tcfString = prefs.getString(StringDecoder.decode("", ""), "");
        prefs.getInt(StringDecoder.decode("", ""), 0);
        return tcfString;
    }
}
