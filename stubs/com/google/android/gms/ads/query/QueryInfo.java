package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for a Google signal (no ad server here): generation answers on the main looper with a
 * query naming the format, or fails while a test sets {@link MobileAds#failLoads}.
 */
public class QueryInfo {
    private final String query;

    public QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        MobileAds.post(() -> {
            if (MobileAds.failLoads) {
                callback.onFailure("signal generation failed");
            } else {
                callback.onSuccess(new QueryInfo("query-" + format.name().toLowerCase()));
            }
        });
    }
}
