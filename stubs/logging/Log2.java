package logging;

import android.util.Log;

/** Stands in for Helpshift's logger: one log line a call. */
public final class Log2 {
    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
