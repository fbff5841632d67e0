package logging;

import android.util.Log;

/** Stands in for Digital Turbine Ignite's logger: one log line a call. */
public final class Logger {
    public static void debug(String format, Object... args) {
        Log.d("Ignite", String.format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e("Ignite", String.format(format, args));
    }
}
