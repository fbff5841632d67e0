package com.solbevio.FCMMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calratec.sdk.utils.LogUtil;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Push set-up for the game activity: keeps the FCM registration token in the given preferences.
 */
public class FirebaseRemoteMessage {
    public static final String TOKEN_KEY = "token";
    private static final FirebaseRemoteMessage INSTANCE = new FirebaseRemoteMessage();

    private Context context;
    private Activity activity;

    public static FirebaseRemoteMessage getInstance() {
        return INSTANCE;
    }

    public void initMessage(Context context, Activity activity, SharedPreferences prefs, Intent intent) {
        this.context = context;
        this.activity = activity;
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                prefs.edit().putString(TOKEN_KEY, task.getResult()).apply();
            } else {
                LogUtil.logWarn("fcm token failed " + task.getException());
            }
        });
    }
}
