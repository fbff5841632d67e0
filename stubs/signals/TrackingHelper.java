package signals;

import com.unity3d.scar.adapter.common.IScarSignalObserver;

/** Stands in for Unity Ads SCAR's signal collector base: reports an error to both listeners. */
public abstract class TrackingHelper {
    public void reportError(String message, IScarSignalObserver observer, SignalResult result) {
        result.onError(message);
        observer.onError(message);
    }
}
