package com.digitalturbine.ignite.authenticator.events;

import android.util.Log;

/** Stands in for Digital Turbine Ignite's event reporter: one log line an event. */
public final class EventReporter {
    public static void report(EventName event, String key, String value) {
        Log.i("Ignite", "event " + event + " " + key + "=" + value);
    }
}
