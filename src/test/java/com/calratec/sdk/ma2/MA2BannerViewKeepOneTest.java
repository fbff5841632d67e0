/*
 * Drives the MA2 banner through calls on a_2 and the ads helpers shared from Ma2WaterfallTest,
 * checking which messages are sent after each mark. One test follows a banner from load through a
 * click and the revenue log line, then a refresh that swaps its single child for a new MaxAdView,
 * then hiding and removal. The other builds a Unity banner adapter with no activity and expects a
 * load failure as its only callback. Each test starts from launchMa2, and mediation type 3 is set
 * back afterwards.
 */
package com.calratec.sdk.ma2;

import static ad.Ma2WaterfallTest.ads;
import static ad.Ma2WaterfallTest.assertSent;
import static ad.Ma2WaterfallTest.idle;
import static ad.Ma2WaterfallTest.mark;
import static ad.Ma2WaterfallTest.sent;
import static ad.Ma2WaterfallTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import ad.AdCallback;
import ad.Ma2WaterfallTest;
import ads.AdManager;
import ads.banner.BannerAdBase;

import com.applovin.mediation.ads.MaxAdView;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.unity.MA2UnityAdapterBanner;
import com.facebook.m.t.s.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The MA2 banner, called on a_2 as the game's scripts call it. */
@RunWith(RobolectricTestRunner.class)
public class MA2BannerViewKeepOneTest {
    @Before
    public void launch() {
        // The banner calls below depend on the waterfall that Ma2WaterfallTest.launchMa2 sets up,
        // so it runs before every test.
        Ma2WaterfallTest.launchMa2();
    }

    @After
    public void back() {
        // The local mediation type is a static setting, so it is set back to 3 after each test and
        // later tests in the same process do not see a changed value.
        MJSDK.setLocalMediationType(3);
    }

    /**
     * Returns true once any log line starts with "sRAR {" and contains part; the report is written
     * after the banner shows, so the test polls it with waitFor.
     */
    private static boolean reported(String part) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("sRAR {") && log.msg.contains(part));
    }

    @Test
    public void bannerLoadsShowsRefreshesHidesAndGoesWithAClickAndARevenueReport() {
        int m = mark();
        ads.iB(new String[]{"ma2-b1"}, 1, 1);
        assertSent(m, "onBannerShowListener");
        // The view is read from the first entry of AdManager's bannerViews, so this relies on iB
        // having placed exactly one banner; this view is expected to hold one child.
        MA2BannerViewKeepOne view = (MA2BannerViewKeepOne) ((BannerAdBase) AdManager.instance.bannerViews.get(0)).getView();
        assertEquals(1, view.getChildCount());
        View first = view.getChildAt(0);
        waitFor(() -> reported("max_stand-in"));
        assertTrue(reported("\"adunit_format\":\"banner\""));
        m = mark();
        first.performClick();
        assertSent(m, "onBannerClickListener");

        // After sMaBSLIS(5, 0), six seconds of idle time after shB are enough for a new banner to
        // replace the first child: one child remains, it is a MaxAdView, and it is not the first
        // view.
        a_2.sMaBSLIS(5, 0);
        idle(0);
        m = mark();
        ads.shB();
        idle(6);
        assertTrue(sent(m).contains("onBannerShowListener"));
        assertEquals(1, view.getChildCount());
        View second = view.getChildAt(0);
        assertNotSame(first, second);
        assertTrue(second instanceof MaxAdView);

        // Hiding only sets the view GONE and keeps the current child in place. rvB then detaches
        // the view from its parent and empties it, and waitFor polls for the detach.
        ads.hdB();
        idle(12);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(second, view.getChildAt(0));
        ads.rvB();
        waitFor(() -> view.getParent() == null);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void aUnityBannerWhoseActivityIsGoneFailsToLoad() {
        List<String> calls = new ArrayList<>();
        // The dynamic proxy records the name of each AdCallback method the adapter invokes, so the
        // assertion sees the exact sequence of calls and no others.
        AdCallback callback = (AdCallback) Proxy.newProxyInstance(AdCallback.class.getClassLoader(),
                new Class<?>[]{AdCallback.class}, (proxy, method, args) -> calls.add(method.getName()));
        MA2BaseAdapter.MA2AdapterInfo info = new MA2BaseAdapter.MA2AdapterInfo();
        info.id = "unity-banner";
        // With a null activity, load reports onAdLoadFailed once and makes no other callback.
        new MA2UnityAdapterBanner(null, info, callback).load();
        assertEquals(List.of("onAdLoadFailed"), calls);
    }
}
