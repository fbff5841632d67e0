package signals;

import com.google.android.gms.ads.query.QueryInfo;

/** Stands in for Unity Ads SCAR's query-info listener: the query for an ad unit, or an error. */
public interface QueryInfoListener {
    void onSuccess(String adUnitId, String query, QueryInfo queryInfo);

    void onFailure(String error);
}
