package com.calsavex.ads.ads;

import android.content.res.Resources;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Stands in for display.io's ad helpers: beacons are GET requests sent through OkHttp. */
public final class AdUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void callBeacon(String url) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
