package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's FirebaseApp: the default app and named apps. The stand-in services
 * keep their data per app. An app started again under a name already in use is the same app
 * (the library would refuse it), so apps the code names alike share their data.
 */
public class FirebaseApp {
    private static final Map<String, FirebaseApp> APPS = new HashMap<>();
    public final String name;
    public final FirebaseOptions options;

    private FirebaseApp(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    public static synchronized FirebaseApp getInstance() {
        return APPS.computeIfAbsent("[DEFAULT]", name -> new FirebaseApp(name, null));
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        return APPS.computeIfAbsent(name, key -> new FirebaseApp(key, options));
    }
}
