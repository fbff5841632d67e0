package signals;

import com.unity3d.scar.adapter.common.IScarSignalObserver;

/** Stands in for Unity Ads SCAR's newer signal listener: a {@link SignalQueryListener}. */
public class QueryCallbackWrapper extends SignalQueryListener {
    public QueryCallbackWrapper(IScarSignalObserver controller, LoadCallback callback) {
        super(controller, null, callback);
    }
}
