package com.facebook.m.t.s;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import util.TaskExecutor;

/**
 * Device and app facts for the SDK: country, package, ids, network state, and the int and long
 * settings kept per user file.
 */
public class c_2 {
    /** The manifest meta-data entry that holds the Play Games app id. */
    public static final String GAMES_APP_ID = "com.google.android.gms.games.APP_ID";

    private static final c_2 INSTANCE = new c_2();

    private static volatile String gAID = "";
    private static volatile String gApsID = "";
    private static volatile boolean isGAID;
    private static volatile boolean isGApsID;
    private static long firstTime;
    private final Set<String> sentTaPs = new HashSet<>();

    public static c_2 getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return MJSDK.currentActivity == null ? null : MJSDK.currentActivity.getApplicationContext();
    }

    /** Looks the advertising id up off the main thread; getIsGAID tells when it has ended. */
    public static void lookupIds() {
        TaskExecutor.get().execute(() -> {
            AdvertisingIdClient.Info info = getInstance().getAIdC();
            gAID = info == null || info.getId() == null ? "" : info.getId();
            isGAID = true;
            isGApsID = true;
        });
    }

    /** The country the device is set to, upper case; "" when unknown. */
    public static String getCny() {
        return getLC().toUpperCase();
    }

    /** The locale's country. */
    public static String getLC() {
        Context context = context();
        if (context == null) {
            return "";
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.getLocales().get(0).getCountry();
    }

    public static String gPN() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    /** The Play Games app id from the manifest's meta-data, or "" when absent. */
    public static String getManifestMetaDataString() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(GAMES_APP_ID);
            return value == null ? "" : value.toString().trim();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getgAID() {
        return gAID;
    }

    public static String getgApsID() {
        return gApsID;
    }

    public static boolean getIsGAID() {
        return isGAID;
    }

    public static boolean getIsGApsID() {
        return isGApsID;
    }

    /** The Android id, or "" when there is none. */
    public static String getAddD() {
        Context context = context();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The CMP consent id; none is kept here. */
    public static String getCmCmD() {
        return "";
    }

    /** The first network time (seconds) of this install, 0 until it is known. */
    public static long getFTS() {
        return firstTime;
    }

    public static void setFTS(long seconds) {
        firstTime = seconds;
    }

    /** 1 when a network is connected, else 0. */
    public static int iNCn() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected() ? 1 : 0;
    }

    private static SharedPreferences prefs(String file) {
        return context().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getSPI(String file, String key) {
        Object value = prefs(file).getAll().get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static void setSPI(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static long getSPL(String file, String key) {
        Object value = prefs(file).getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public static void setSPL(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    /** A JSON object's values as a Bundle of strings, numbers and booleans; null for bad text. */
    public Bundle jsonStringToBundle(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Bundle bundle = new Bundle();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else {
                    bundle.putString(key, String.valueOf(value));
                }
            }
            return bundle;
        } catch (JSONException e) {
            LogUtil.logError("bad event params " + json);
            return null;
        }
    }

    /** A JSON object's values as a Map; empty for bad text. */
    public Map jsonStringToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            LogUtil.logError("bad map json " + json);
        }
        return map;
    }

    public boolean isPad() {
        Context context = context();
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True when these properties were sent before in this run; otherwise they are remembered. */
    public synchronized boolean casTaP(String json) {
        return !sentTaPs.add(json);
    }

    /** The advertising id; blocks, so it runs off the main thread. Null when it can't be had. */
    public AdvertisingIdClient.Info getAIdC() {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context());
        } catch (Exception e) {
            LogUtil.logWarn("advertising id: " + e);
            return null;
        }
    }
}
