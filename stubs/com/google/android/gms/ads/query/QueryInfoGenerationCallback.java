package com.google.android.gms.ads.query;

/** Stands in for Google Mobile Ads' callback of a query-info (signal) generation. */
public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String error) {
    }
}
