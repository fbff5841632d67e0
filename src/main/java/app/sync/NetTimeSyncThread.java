/*
 * Keeps a network-time value held through h_2 up to date until h_2.isStopped(timeSync) returns
 * true. Each pass does one of two things. When ticks are nonzero and no resync was asked, it
 * advances the held clock locally. Otherwise it sends one request: either an OkHttp GET built from
 * the '@'-split fallbackUrl under the same "CN" conditions as the one-shot fetch, or a plain
 * HttpURLConnection to the current entry of the comma-split serverUrls. Success stores the time
 * with setNetTime and advanceClock. Failures call onTimeFailure only once a time is already held.
 * Ticks, the resync flag and the held time are read and changed through h_2 calls that take
 * timeSync.
 */
package app.sync;

import android.os.Build;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.TaskExecutor;

import json.JsonMapper;

// Polls the network time in a loop, moving on to the next of the comma-separated URLs after each attempt.
public final class NetTimeSyncThread extends Thread {
    public final h_2 timeSync;
    public final String serverUrls;
    public final String fallbackUrl;

    public NetTimeSyncThread(h_2 timeSync, String serverUrls, String fallbackUrl) {
        this.timeSync = timeSync;
        this.serverUrls = serverUrls;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public final void run() {
        this.setName("MJRFNT");
        // index selects the plain-path URL and wraps to 0 after the last entry, so with three URLs
        // it goes 0, 1, 2, 0. It advances after every request attempt, including on the OkHttp
        // path, which does not read it. An empty serverUrls splits to one empty string, so index
        // stays 0.
        String[] urls = this.serverUrls.split(",");
        int index = 0;

        // Loops until h_2.isStopped(timeSync) is true. Each pass sleeps 1 s after a step that set or
        // advanced the time, and 10 s otherwise.
        while (!h_2.isStopped(this.timeSync)) {
            URL url = null;
            HttpURLConnection urlc = null;
            // Reset to 10 s at the start of every pass, so a 1 s value from the previous pass
            // never carries over.
            long sleep_time = 10000L;

            try {
                // When getTicks is nonzero and isResyncAsked is false, no request is sent. The pass runs
                // tick and advanceClock, plus askResync once getTicks reaches 180, then retries after 1
                // s.
                if (0 != h_2.getTicks(this.timeSync) && !h_2.isResyncAsked(this.timeSync)) {
                    h_2.tick(this.timeSync);
                    h_2.advanceClock(this.timeSync);
                    if (h_2.getTicks(this.timeSync) >= 180) {
                        h_2.askResync(this.timeSync);
                    }

                    sleep_time = 1000L;
                } else {
                    OkHttpClient okHttpClientExtend = h_2.getHttpClient(this.timeSync);
                    // Part 0 is the URL, part 1 the x-mj-token header and part 2 the User-Agent.
                    // Fewer than three parts, a code other than "CN" or a null client selects the
                    // plain path.
                    String[] extendUrls = this.fallbackUrl.split("@");
                    if (c_2.getLC().contentEquals("CN") && 3 <= extendUrls.length && null != okHttpClientExtend) {
                        Call callExtend = okHttpClientExtend.newCall((new Request.Builder()).get().url(extendUrls[0]).header("x-mj-token", extendUrls[1]).header("User-Agent", extendUrls[2]).build());
                        // try-with-resources closes the Response on every exit. An exception from
                        // execute or from reading the body goes to the catch that logs its
                        // message, advances index and keeps the 10 s wait.
                        try (Response responseExtend = callExtend.execute()) {
                            if (200 == responseExtend.code() && null != responseExtend.body()) {
                                String body = responseExtend.body().string();

                                long timestamp;
                                try {
                                    // A parse exception goes to the catch below, which advances
                                    // index and calls onTimeFailure just like a failed request.
                                    timestamp = JsonMapper.parse(body).getTime();
                                    // onTimeAnswer and the index advance both happen before the
                                    // timestamp is checked, so a parsed 0 still counts as an
                                    // answer.
                                    h_2.onTimeAnswer(this.timeSync);
                                    ++index;
                                    if (index >= urls.length) {
                                        index = 0;
                                    }

                                    // A timestamp of 0 is not stored. With getNetTime at 0 the pass
                                    // keeps the 10 s sleep.
                                    if (0L != timestamp) {
                                        h_2.setNetTime(this.timeSync, timestamp);
                                        h_2.advanceClock(this.timeSync);
                                        // nFRNUT runs only while c_2.getFTS() returns 0. e_2.fiTPE
                                        // then gets the time taken just before that call, along
                                        // with the name "nFRNUT".
                                        if (0L == c_2.getFTS()) {
                                            long startTime = System.currentTimeMillis();
                                            // This path passes the parsed value to nFRNUT
                                            // unchanged, while the plain path divides the Date
                                            // value by 1000 first.
                                            h_2.nFRNUT(timestamp, "" + Build.BRAND + " " + Build.MODEL, "" + "Android OS " + Build.VERSION.RELEASE + " / API-" + Build.VERSION.SDK_INT + " / " + Build.CPU_ABI);
                                            e_2.fiTPE(startTime, "nFRNUT");
                                        }

                                        // The success message is posted to TaskExecutor rather
                                        // than logged on this thread.
                                        TaskExecutor.getInstance().post(() -> h_2.neLgOtPt("", "real get net time success!"));
                                        sleep_time = 1000L;
                                    } else if (0L == h_2.getNetTime(this.timeSync)) {
                                        if (0L != h_2.getNetTime(this.timeSync)) {
                                            h_2.onTimeFailure(this.timeSync);
                                        }
                                    } else {
                                        // With no timestamp but a nonzero getNetTime, the no-request
                                        // steps run, including askResync at 180, and the retry comes
                                        // after 1 s.
                                        h_2.tick(this.timeSync);
                                        h_2.advanceClock(this.timeSync);
                                        if (h_2.getTicks(this.timeSync) >= 180) {
                                            h_2.askResync(this.timeSync);
                                        }

                                        sleep_time = 1000L;
                                    }
                                } catch (Exception ex) {
                                    LogUtil.logError("real get net time failed! parse fail:" + ex.getMessage());
                                    ++index;
                                    if (index >= urls.length) {
                                        index = 0;
                                    }

                                    // On every failure path, onTimeFailure is called only when getNetTime
                                    // is nonzero.
                                    if (0L != h_2.getNetTime(this.timeSync)) {
                                        h_2.onTimeFailure(this.timeSync);
                                    }
                                }
                            } else {
                                // A non-200 code or a null body takes the same failure steps as a
                                // parse error, but the log line has no message.
                                LogUtil.logError("real get net time failed!");
                                ++index;
                                if (index >= urls.length) {
                                    index = 0;
                                }

                                if (0L != h_2.getNetTime(this.timeSync)) {
                                    h_2.onTimeFailure(this.timeSync);
                                }
                            }
                        } catch (Exception ex) {
                            LogUtil.logError("real get net time failed!" + ex.getMessage());
                            ++index;
                            if (index >= urls.length) {
                                index = 0;
                            }

                            if (0L != h_2.getNetTime(this.timeSync)) {
                                h_2.onTimeFailure(this.timeSync);
                            }
                            sleep_time = 10000L;
                        }
                    } else {
                        // A malformed entry throws here, outside the inner try. The outer catch
                        // then advances index, so the next pass tries the next URL.
                        url = new URL(urls[index]);
                        urlc = (HttpURLConnection) url.openConnection();

                        try {
                            urlc.connect();
                            // onTimeAnswer runs as soon as connect succeeds, before the Date value is
                            // checked.
                            h_2.onTimeAnswer(this.timeSync);
                            ++index;
                            if (index >= urls.length) {
                                index = 0;
                            }

                            // HttpURLConnection.getDate returns the Date header in milliseconds
                            // since the epoch, or 0 when the header is absent, which leads to the
                            // else branches below.
                            long timestamp = urlc.getDate();
                            if (0L != timestamp) {
                                h_2.setNetTime(this.timeSync, timestamp);
                                // Only the plain path calls netTimeToSeconds before advanceClock.
                                h_2.netTimeToSeconds(this.timeSync);
                                h_2.advanceClock(this.timeSync);
                                if (0L == c_2.getFTS()) {
                                    long startTime = System.currentTimeMillis();
                                    // The Date value is divided by 1000 here, so a header worth
                                    // 1,234,000 ms reaches nFRNUT as 1234.
                                    h_2.nFRNUT(timestamp / 1000L, "" + Build.BRAND + " " + Build.MODEL, "" + "Android OS " + Build.VERSION.RELEASE + " / API-" + Build.VERSION.SDK_INT + " / " + Build.CPU_ABI);
                                    e_2.fiTPE(startTime, "nFRNUT");
                                }

                                TaskExecutor.getInstance().post(() -> h_2.neLgOtPt("", "real get net time success!"));
                                sleep_time = 1000L;
                            } else if (0L == h_2.getNetTime(this.timeSync)) {
                                if (0L != h_2.getNetTime(this.timeSync)) {
                                    h_2.onTimeFailure(this.timeSync);
                                }
                            } else {
                                // A missing Date header while a time is already held is treated
                                // like a skipped request rather than a failure, so onTimeFailure
                                // is not called.
                                h_2.tick(this.timeSync);
                                h_2.advanceClock(this.timeSync);
                                if (h_2.getTicks(this.timeSync) >= 180) {
                                    h_2.askResync(this.timeSync);
                                }

                                sleep_time = 1000L;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.logError("real get net time failed!");
                            ++index;
                            if (index >= urls.length) {
                                index = 0;
                            }

                            if (0L != h_2.getNetTime(this.timeSync)) {
                                h_2.onTimeFailure(this.timeSync);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Catches failures outside the inner try blocks, such as from new URL,
                // openConnection or the h_2 calls. It applies the same index advance and
                // onTimeFailure rule, and the sleep stays at 10 s.
                e.printStackTrace();
                LogUtil.logError("real get net time failed!");
                ++index;
                if (index >= urls.length) {
                    index = 0;
                }

                if (0L != h_2.getNetTime(this.timeSync)) {
                    h_2.onTimeFailure(this.timeSync);
                }
            } finally {
                // Only the plain path assigns urlc, and it is declared inside the loop, so each
                // pass disconnects only its own connection.
                if (urlc != null) {
                    urlc.disconnect();
                }

            }

            try {
                // An interrupt is printed and ignored, so the loop continues until isStopped returns
                // true.
                Thread.sleep(sleep_time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
