package tracker;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the event tracker SDK the app carries (no tracking server here): each call prints
 * one line and is kept in calls, with the tracker's name, for tests to read.
 */
public class EventTracker {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static boolean logEnabled;
    private final String name;

    private EventTracker(String name) {
        this.name = name;
    }

    public static EventTracker get(String name) {
        return new EventTracker(name);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    private void record(String line) {
        calls.add(name + " " + line);
        System.out.println("EventTracker " + name + " " + line);
    }

    public void track(String event, JSONObject properties) {
        record("track " + event + " " + properties);
    }

    public void trackTimed(String event, String properties, long millis) {
        record("trackTimed " + event + " " + properties + " " + millis);
    }

    public void setProperties(JSONObject properties) {
        record("setProperties " + properties);
    }

    public void setSuperProperties(JSONObject properties) {
        record("setSuperProperties " + properties);
    }

    public void setUserProperties(JSONObject properties) {
        record("setUserProperties " + properties);
    }

    public void removeProperty(String name) {
        record("removeProperty " + name);
    }

    public void removeSuperProperty(String name) {
        record("removeSuperProperty " + name);
    }

    public void clearProperties() {
        record("clearProperties");
    }

    public void clearSuperProperties() {
        record("clearSuperProperties");
    }

    public void flush() {
        record("flush");
    }
}
