package com.solbevio.FCMMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.calratec.sdk.utils.LogUtil;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Push set-up for the game activity: keeps the FCM registration token in the given preferences,
 * and hands the push message a tapped notification opened the activity with (the intent's extras)
 * on to MyWorker as scheduled work.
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
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The activity's own Unity command line is no part of a push.
            extras.remove("unity");
        }
        if (extras != null && !extras.isEmpty()) {
            Data.Builder message = new Data.Builder();
            for (String key : extras.keySet()) {
                message.putString(key, String.valueOf(extras.get(key)));
            }
            WorkManager.getInstance(context).enqueue(
                    new OneTimeWorkRequest.Builder(MyWorker.class).setInputData(message.build()).build());
        }
    }
}
