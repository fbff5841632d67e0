/*
 * Checks that JsBridge, built on a main-looper Handler and an end card rendered by EndCardAdTest,
 * answers the calls an ad's script makes. It covers the starting state and redirect flag, feature
 * support read from the package manager, orientation properties echoed back, and opening a URL and
 * creating a calendar event, both of which start activities for a result. Close finishes the
 * activity and changes the state only after the main looper runs.
 */
package com.calsavex.ads.ads.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import com.calsavex.ads.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    @Test
    public void answersMraidCallsForItsAd() throws Exception {
        AdActivity activity = EndCardAdTest.adActivity();
        JsBridge bridge = new JsBridge(new Handler(Looper.getMainLooper()), EndCardAdTest.rendered(activity));
        ShadowActivity shadow = shadowOf(activity);

        assertEquals("default", bridge.getState());
        assertFalse(bridge.isRedirectDisabled());
        // "tel" is unsupported until the telephony feature is set. After that "sms" reports true,
        // while "calendar" stays false in this setup.
        assertFalse(bridge.supports("tel"));
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertTrue(bridge.supports("sms"));
        assertFalse(bridge.supports("calendar"));

        bridge.setOrientationProperties("{\"allowOrientationChange\":false}");
        bridge.open("https://shop.test/offer");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"allowOrientationChange\":false}", bridge.getOrientationProperties());
        Intent view = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.test/offer", view.getDataString());

        bridge.createCalendarEvent("{\"description\":\"Sale\",\"start\":\"2030-01-02T10:00+0000\"}");
        ShadowActivity.IntentForResult event = shadow.getNextStartedActivityForResult();
        // The calendar event is started with request code 999 and the description as its title. A
        // start value that does not parse, such as "soon", starts no activity.
        assertEquals(999, event.requestCode);
        assertEquals("Sale", event.intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(1893578400000L, event.intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        bridge.createCalendarEvent("{\"description\":\"Sale\",\"start\":\"soon\"}");
        assertNull(shadow.getNextStartedActivityForResult());

        // close does not take effect right away: the activity is not yet finishing, and only after
        // the main looper idles is the state "hidden" and the activity finishing.
        bridge.close();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hidden", bridge.getState());
        assertTrue(activity.isFinishing());
    }
}
