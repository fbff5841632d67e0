/*
 * Runs one network-time request on its own thread and stores the result through h_2.storeNetTime.
 * serverUrls is split on '@' into a URL, an x-mj-token value and a User-Agent for an OkHttp GET.
 * Any other case reads the Date header of fallbackUrl over HttpURLConnection. Every failure is
 * logged and ends the thread with no retry.
 */
package app.sync;

import json.JsonMapper;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;

import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.TaskExecutor;

// Fetches the network time once: from the token endpoint for the CN region, otherwise from the Date header of the fallback URL.
public final class HttpTimeFetchThread extends Thread {
    public final h_2 timeSync;
    public final String serverUrls;
    public final String fallbackUrl;

    public HttpTimeFetchThread(h_2 timeSync, String serverUrls, String fallbackUrl) {
        this.timeSync = timeSync;
        this.serverUrls = serverUrls;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public final void run() {
        // Declared outside the try so the finally block can disconnect it. It stays null on the
        // OkHttp path, where try-with-resources closes the Response instead.
        HttpURLConnection urlc = null;
        try {
            this.setName("MJFNT");
            OkHttpClient okHttpClient = h_2.getHttpClient(this.timeSync);
            // For example, "u@t@a" gives three parts and can use the OkHttp path, while "u@t"
            // gives two parts and always takes the fallback path.
            String[] urls = this.serverUrls.split("@");
            if (c_2.getLC().contentEquals("CN") && 3 <= urls.length && null != okHttpClient) {
                Call call = okHttpClient.newCall((new Request.Builder()).get().url(urls[0]).header("x-mj-token", urls[1]).header("User-Agent", urls[2]).build());
                try (Response resp = call.execute()) {
                    if (200 == resp.code() && null != resp.body()) {
                        String body = resp.body().string();

                        long timestamp;
                        try {
                            // The body is read once with string(). A parse failure is logged with
                            // its message, and no time is stored.
                            timestamp = JsonMapper.parse(body).getTime();
                            // The time is stored on h_2.getInstance(), not on the timeSync field,
                            // which this method uses only to get the client.
                            h_2.storeNetTime(h_2.getInstance(), timestamp);
                            TaskExecutor.getInstance().post(() -> h_2.neLgOtPt("", "get net time success!"));
                        } catch (Exception e) {
                            LogUtil.logError("get net time failed! parse fail:" + e.getMessage());
                        }
                    } else {
                        LogUtil.logError("get net time failed! code:" + resp.code());
                    }
                } catch (Exception e) {
                    LogUtil.logError("get net time failed!");
                }
            } else {
                URL url = new URL(this.fallbackUrl);
                urlc = (HttpURLConnection) url.openConnection();

                try {
                    urlc.connect();
                    // getDate returns 0 when the response has no Date header, and that 0 is still
                    // passed to storeNetTime.
                    long currentTime = urlc.getDate();
                    h_2.storeNetTime(h_2.getInstance(), currentTime);
                    // Only the fallback path calls h_2.netTimeToSeconds after storing the time.
                    h_2.netTimeToSeconds(h_2.getInstance());
                    TaskExecutor.getInstance().post(() -> h_2.neLgOtPt("", "get net time success!"));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logError("get net time failed!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("get net time failed!");
        } finally {
            if (urlc != null) {
                urlc.disconnect();
            }

        }

    }
}
