/*
 * Wraps SharedPreferences as one process-wide instance, so init must run before any getter or
 * setter because context stays null until then. Getters read the raw map from getAll() and check
 * the value's type rather than calling the typed getters, so a mismatched entry cannot throw
 * ClassCastException. Every write uses apply(): the change is visible in memory at once and
 * reaches disk later.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's key-value store: one SharedPreferences file per file name. It is ready once MJSDK's
 * start bound it to the application; the jobs that need it wait for ready. A value stored under
 * another type reads as the default.
 */
public class LocalStorage {
    private static final LocalStorage INSTANCE = new LocalStorage();

    public volatile boolean ready;
    private Context context;

    public static LocalStorage getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is stored instead of the given one, so an activity passed in is
        // not held for the life of the process.
        this.context = context.getApplicationContext();
        // ready is volatile and written after context, so a thread that reads ready as true also
        // sees the stored context.
        ready = true;
    }

    private SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(String file, String key, String defaultValue) {
        // Reading through getAll() means an Integer 5 stored under the key returns defaultValue
        // rather than failing.
        Object value = prefs(file).getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public int getInt(String file, String key, int defaultValue) {
        Object value = prefs(file).getAll().get(key);
        // Any stored Number is accepted, so a Long is narrowed by intValue and a Float 2.7 reads
        // as 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long getLong(String file, String key, long defaultValue) {
        Object value = prefs(file).getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public Boolean getBoolean(String file, String key, Boolean defaultValue) {
        Object value = prefs(file).getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void putBoolean(String file, String key, Boolean value) {
        // The value is unboxed for putBoolean, so passing a null Boolean throws
        // NullPointerException.
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public void putFloat(String file, String key, float value) {
        prefs(file).edit().putFloat(key, value).apply();
    }

    public HashMap getAll(String file) {
        // The map is copied into a new HashMap, so changing the result does not change the
        // preferences file.
        return new HashMap<>(prefs(file).getAll());
    }

    public Map getEntries(String file) {
        return getAll(file);
    }

    public void remove(String file, String key) {
        prefs(file).edit().remove(key).apply();
    }

    public void clear(String file) {
        prefs(file).edit().clear().apply();
    }
}
