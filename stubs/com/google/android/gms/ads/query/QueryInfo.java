package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

/**
 * Stands in for Google Mobile Ads' query info: {@code generate} answers on the main looper with a
 * made-up query string naming the format, or with {@link #failWith} when a test has set it.
 */
public class QueryInfo {
    /** Set by a test to make generation fail with this error. */
    public static String failWith;
    private static int count;
    private final String query;

    QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request,
                                QueryInfoGenerationCallback callback) {
        final String error = failWith;
        final String query = "query-" + format.name().toLowerCase() + "-" + (++count);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(new QueryInfo(query));
            }
        });
    }
}
