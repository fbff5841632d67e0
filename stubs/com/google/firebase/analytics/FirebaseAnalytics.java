package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Firebase Analytics (no analytics server here): each call prints one line and is
 * kept in calls for tests to read.
 */
public class FirebaseAnalytics {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final String appInstanceId = UUID.randomUUID().toString();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    private static void record(String line) {
        calls.add(line);
        System.out.println("FirebaseAnalytics " + line);
    }

    public void logEvent(String name, Bundle params) {
        record("logEvent " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        record("setUserProperty " + name + " " + value);
    }

    public Task<String> getAppInstanceId() {
        return Task.forResult(appInstanceId);
    }
}
