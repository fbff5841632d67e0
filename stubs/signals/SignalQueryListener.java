package signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.IScarSignalObserver;

/**
 * Stands in for Unity Ads SCAR's signal listener: a query goes to the observer; an error goes to
 * the result handler and the observer.
 */
public class SignalQueryListener implements QueryInfoListener {
    private final IScarSignalObserver observer;
    private final SignalResult result;

    public SignalQueryListener(IScarSignalObserver observer, SignalConfig config, SignalResult result) {
        this.observer = observer;
        this.result = result;
    }

    @Override
    public void onSuccess(String adUnitId, String query, QueryInfo queryInfo) {
        observer.onSignal(adUnitId, query);
    }

    @Override
    public void onFailure(String error) {
        result.onError(error);
        observer.onError(error);
    }
}
