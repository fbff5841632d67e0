package com.helpshift;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Helpshift's SDK entry class (support chat and FAQs). There is no Helpshift server:
 * install keeps the application; a show from an activity of the installed application is printed
 * and kept as one line "<conversation|faqs> <config>"; a show before install is only logged, as the
 * chat cannot open then. The events listener is kept so that a test can fire its events.
 */
public class Helpshift {
    private static final String TAG = "Helpshift";
    private static final List<String> shown = new CopyOnWriteArrayList<>();
    private static Application installed;
    private static HelpshiftEventsListener eventListener;

    public static void install(Application application, String apiKey, String domain,
                               Map<String, Object> config) throws UnsupportedOSVersionException {
        installed = application;
        Log.d(TAG, "install " + domain + " " + config);
    }

    public static void setHelpshiftEventsListener(HelpshiftEventsListener listener) {
        eventListener = listener;
    }

    public static void showConversation(Activity activity, Map<String, Object> config) {
        show("conversation", activity, config);
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        show("faqs", activity, config);
    }

    private static void show(String what, Activity activity, Map<String, Object> config) {
        if (installed == null || activity.getApplication() != installed) {
            Log.e(TAG, what + " before install: not shown");
            return;
        }
        Map<String, Object> printable = new LinkedHashMap<>();
        config.forEach((k, v) -> printable.put(k, v instanceof Object[] ? Arrays.asList((Object[]) v) : v));
        String line = what + " " + printable;
        shown.add(line);
        System.out.println("Helpshift " + line);
    }

    /** The events listener last set, for a test to fire events. */
    public static HelpshiftEventsListener getEventListener() {
        return eventListener;
    }

    /** The shows so far, oldest first. */
    public static List<String> getShown() {
        return Collections.unmodifiableList(shown);
    }
}
