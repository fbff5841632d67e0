package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import settings.ConfigSettings;

/**
 * Stand-in for Firebase Remote Config (obfuscated name a_2): j() the instance, u(settings) its
 * settings, h() fetch and activate, l(key) / n(key) a value as long / string (0 / "" when
 * missing). The server's values are the map serverValues on this machine; fetch and activate
 * makes them the active ones.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public static final Map<String, Object> serverValues = new ConcurrentHashMap<>();
    private final Map<String, Object> active = new ConcurrentHashMap<>();
    private ConfigSettings settings;

    public static a_2 j() {
        return INSTANCE;
    }

    public void u(ConfigSettings settings) {
        this.settings = settings;
    }

    public Task<Boolean> h() {
        active.clear();
        active.putAll(serverValues);
        return Task.forResult(Boolean.TRUE);
    }

    public long l(String key) {
        try {
            return Long.parseLong(n(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String n(String key) {
        Object value = active.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
