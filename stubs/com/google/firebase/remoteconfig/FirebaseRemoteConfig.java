package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Firebase Remote Config: getInstance() the instance, setConfigSettingsAsync(settings)
 * its settings, fetchAndActivate() fetch and activate, getLong(key) / getString(key) a value
 * (0 / "" when missing). The server's values are the map serverValues on this machine; fetch
 * and activate makes them the active ones.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    public static final Map<String, Object> serverValues = new ConcurrentHashMap<>();
    private final Map<String, Object> active = new ConcurrentHashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Task.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        active.clear();
        active.putAll(serverValues);
        return Task.forResult(Boolean.TRUE);
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        Object value = active.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
