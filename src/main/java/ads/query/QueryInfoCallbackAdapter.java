/*
 * Passes the outcome of query-info generation to a QueryInfoListener. A failure forwards the error
 * text, and a success forwards the ad unit id given at construction along with the query string
 * and the QueryInfo object.
 */
package ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.QueryInfoListener;

public class QueryInfoCallbackAdapter extends QueryInfoGenerationCallback {

    private String adUnitId;
    private QueryInfoListener listener;

    public QueryInfoCallbackAdapter(String adUnitId, QueryInfoListener listener){
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        listener.onSuccess(adUnitId, queryInfo.getQuery(),queryInfo);
    }

}
