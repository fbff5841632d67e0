/*
 * Nothing is sent anywhere: each method only adds a line to calls and prints it, while
 * ThinkingData's SDK queues events and uploads them to its server.
 */
package cn.thinkingdata.android;

import android.content.Context;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ThinkingData analytics SDK (no analytics server here): one instance per app id;
 * each call prints one line and is kept in calls, with the app id, for tests to read.
 */
public class ThinkingAnalyticsSDK {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static final Map<String, ThinkingAnalyticsSDK> instances = new ConcurrentHashMap<>();
    private final String appId;
    private String distinctId = UUID.randomUUID().toString();

    private ThinkingAnalyticsSDK(String appId) {
        this.appId = appId;
    }

    /**
     * The context is ignored; instances are keyed by app id alone.
     */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        return instances.computeIfAbsent(appId, ThinkingAnalyticsSDK::new);
    }

    private void record(String line) {
        calls.add(appId + " " + line);
        System.out.println("ThinkingAnalyticsSDK " + appId + " " + line);
    }

    public void login(String accountId) {
        record("login " + accountId);
    }

    public void logout() {
        record("logout");
    }

    public void identify(String id) {
        distinctId = id;
        record("identify " + id);
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void track(String event, JSONObject properties) {
        record("track " + event + " " + properties);
    }

    public void track(String event, JSONObject properties, Date time) {
        record("track " + event + " " + properties + " " + time.getTime());
    }

    public void track(String event, JSONObject properties, Date time, TimeZone zone) {
        record("track " + event + " " + properties + " " + time.getTime() + " " + zone.getID());
    }

    public void user_add(JSONObject properties) {
        record("user_add " + properties);
    }

    public void user_set(JSONObject properties) {
        record("user_set " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        record("user_setOnce " + properties);
    }

    public void user_delete() {
        record("user_delete");
    }

    public void setSuperProperties(JSONObject properties) {
        record("setSuperProperties " + properties);
    }

    public void unsetSuperProperty(String name) {
        record("unsetSuperProperty " + name);
    }

    public void clearSuperProperties() {
        record("clearSuperProperties");
    }

    public void flush() {
        record("flush");
    }
}
