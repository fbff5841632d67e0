/*
 * Robolectric tests that launch the game activity, make event calls through e_2, and then check
 * the calls list that each analytics library records. The first test sends two events of each of
 * four kinds and expects each event in its own library's list. The second test turns e_2.setIsFIES
 * off first and expects its event to appear only once the flag is turned back on. Both tests drive
 * the main looper, because delivery is expected only after looper work runs.
 */
package com.facebook.m.t.s;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;
import com.tenjin.android.TenjinSDK;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Polls the condition for up to 15 s of real time. Each round advances the main looper's clock
     * by 500 ms, which runs anything due, then sleeps 50 ms so background threads can progress. A
     * timeout returns quietly, so the assertions that follow report the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private static boolean has(List<String> calls, String text) {
        return calls.stream().anyMatch(call -> call.contains(text));
    }

    @Test
    public void eventsOfEachKindReachTheirServiceOnceItIsReady() throws InterruptedException {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        e_2.fiE("level_start", "{\"level\":1}");
        e_2.fiE("level_end");
        e_2.fE("fb_one");
        e_2.fE("fb_two");
        e_2.tjE("tj_one");
        e_2.tjE("tj_two");
        e_2.TGEwNN("tg_one", "{}");
        e_2.TGEwNN("tg_two", "{\"a\":1}");
        // The wait covers only the later event of each pair, but the assertions below check both
        // events of each pair, so a lost first event still fails the test.
        waitFor(() -> has(FirebaseAnalytics.calls, "level_end") && has(TenjinSDK.calls, "tj_two")
                && has(ThinkingAnalyticsSDK.calls, "tg_two") && has(AppEventsLogger.calls, "fb_two"));
        // The JSON argument is expected to arrive as a Bundle holding level=1.
        assertTrue(has(FirebaseAnalytics.calls, "logEvent level_start Bundle[{level=1}]"));
        assertTrue(has(FirebaseAnalytics.calls, "logEvent level_end"));
        assertTrue(has(AppEventsLogger.calls, "logEvent fb_one") && has(AppEventsLogger.calls, "logEvent fb_two"));
        assertTrue(has(TenjinSDK.calls, "eventWithName tj_one") && has(TenjinSDK.calls, "eventWithName tj_two"));
        assertTrue(has(ThinkingAnalyticsSDK.calls, "track tg_one") && has(ThinkingAnalyticsSDK.calls, "track tg_two"));
    }

    @Test
    public void anEventWaitsForItsServiceAndIsSentWhenItIsReady() throws InterruptedException {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        e_2.setIsFIES(false);
        e_2.fE("fb_late");
        // Five seconds of looper time with the flag off must not deliver the event. The same call
        // is then expected to go out once the flag is true, with no second fE call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(has(AppEventsLogger.calls, "fb_late"));
        e_2.setIsFIES(true);
        waitFor(() -> has(AppEventsLogger.calls, "fb_late"));
        assertTrue(has(AppEventsLogger.calls, "logEvent fb_late"));
    }
}
