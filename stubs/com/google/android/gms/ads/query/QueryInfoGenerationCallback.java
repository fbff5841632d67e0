package com.google.android.gms.ads.query;

/** Stand-in for Google's signal callback. */
public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String error) {
    }
}
