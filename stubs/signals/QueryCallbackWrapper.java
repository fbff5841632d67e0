package signals;

import com.unity3d.scar.adapter.common.a_2;

/** Stands in for Unity Ads SCAR's newer signal listener: a {@link SignalQueryListener}. */
public class QueryCallbackWrapper extends SignalQueryListener {
    public QueryCallbackWrapper(a_2 controller, LoadCallback callback) {
        super(controller, null, callback);
    }
}
