package helpers;

import android.util.Log;
import android.view.View;

/** Stands in for the viewability measurement SDK: a session per ad view, one log line an impression. */
public final class ViewabilityTracker {
    private static final ViewabilityTracker INSTANCE = new ViewabilityTracker();

    public static ViewabilityTracker getInstance() {
        return INSTANCE;
    }

    public Object createSession(View adView, View[] obstructions) {
        return "session:" + System.identityHashCode(adView);
    }

    public void reportImpression(Object session, Object events) {
        Log.d("Viewability", "impression " + session);
    }
}
