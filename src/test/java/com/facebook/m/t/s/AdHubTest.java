/*
 * Tests the ad calls the game makes on a_2 once UnityPlayerActivity is up, watching the messages
 * sent to Unity through the mark, sent and assertSent helpers shared from Ma2WaterfallTest. Before
 * each test the static switches on MaxFullscreenAd, MaxAdView, MaxRewardedAd, MobileAds and
 * ConsentInformation are reset, the activity is set up, and the test waits until canShowAds holds
 * and the reload triggered by resume has run. The tests cover consent, interstitial, rewarded and
 * banner flows, Amazon bids passed into MAX loads, revenue reporting and settings, Google Mobile
 * Ads for two mediation types, and ad health logs. Afterwards ad health is turned off and
 * mediation type 3 is restored, because both are static settings.
 */
package com.facebook.m.t.s;

import static ad.Ma2WaterfallTest.assertSent;
import static ad.Ma2WaterfallTest.idle;
import static ad.Ma2WaterfallTest.mark;
import static ad.Ma2WaterfallTest.sent;
import static ad.Ma2WaterfallTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import ads.AdManager;
import ads.admob.reward.AdmobRewardVideo;
import ads.banner.ExtraBannerAd;
import ads.banner.MaxBannerAd;
import app.interstitial.ExtraInterstitial;
import app.interstitial.MaxInterstitial;
import bid.BannerBidRequest;
import bid.InterstitialBidRequest;

import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calratec.sdk.base.MJSDK;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The ad jobs, called on a_2 as the game's scripts call them after the activity is up. */
@RunWith(RobolectricTestRunner.class)
public class AdHubTest {
    private final a_2 ads = a_2.getInstance();
    private ActivityController<UnityPlayerActivity> controller;
    /**
     * The message index is taken before the activity starts, so the consent test can also see what
     * the launch itself sent.
     */
    private int launched;

    @Before
    public void launch() {
        // These switches are static, so each test resets them before launch; a flag that one test
        // changes then affects only that test.
        MaxFullscreenAd.failLoads = MaxFullscreenAd.clickOnShow = MaxAdView.failLoads = false;
        MaxRewardedAd.rewardOnShow = true;
        MobileAds.failLoads = ConsentInformation.required = false;
        launched = mark();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        waitFor(ads::canShowAds);
        // The resume's ad reload runs 2 s after it, before any test's show.
        idle(2);
    }

    @After
    public void healthOff() {
        MJSDK.setIsUseAdHealth(false);
        MJSDK.setLocalMediationType(3);
    }

    /** Lets the loopers run a few seconds of looper time. */
    private static void settle() {
        // A one-element array lets the lambda keep a count. waitFor stops once the condition
        // holds, which happens on the eleventh check, so it runs ten rounds.
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 10);
    }

    private static boolean logged(String start, String part) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(start) && log.msg.contains(part));
    }

    @Test
    public void consentNotRequiredAllowsAdsRequiredShowsTheFormOnceAndStoresTheAnswer() {
        // At launch, consent was not required, so status 0 with empty fields was sent.
        assertTrue(sent(launched).contains("onShowGDPRDialogListener 0::::::::"));
        assertTrue(ads.canShowAds());

        ConsentInformation.required = true;
        int shows = ConsentForm.shows;
        int m = mark();
        // Once consent is required, ccAdSwGPR reports 1. showCF shows the form once, reports 0,
        // and leaves a non-zero value under the gUILFN key, so a later ccAdSwGPR reports 0 without
        // showing the form again.
        a_2.ccAdSwGPR();
        assertSent(m, "onShowGDPRDialogListener 1::::::::");
        ads.showCF();
        assertSent(m, "onShowGDPRDialogListener 1::::::::", "onShowGDPRDialogListener 0::::::::");
        assertEquals(shows + 1, ConsentForm.shows);
        assertTrue(c_2.getSPI(h_2.getInstance().gUILFN(), "") != 0);

        m = mark();
        a_2.ccAdSwGPR();
        assertSent(m, "onShowGDPRDialogListener 0::::::::");
        assertEquals(shows + 1, ConsentForm.shows);

        // showCFSecond shows the form a second time, and then swOGRDg(TRUE) reports 1.
        ads.showCFSecond();
        waitFor(() -> ConsentForm.shows == shows + 2);
        assertEquals(shows + 2, ConsentForm.shows);
        m = mark();
        ads.swOGRDg(Boolean.TRUE);
        assertSent(m, "onShowGDPRDialogListener 1::::::::");
    }

    @Test
    public void interstitialLoadsShowsClicksHidesAndReloadsAFailedLoadAndNoIdsAreReported() {
        int errors = (int) ShadowLog.getLogsForTag("MJSDK").stream().filter(l -> l.type == Log.ERROR).count();
        // An empty id array loads nothing and writes exactly one MJSDK error log.
        ads.iIG(new String[0]);
        assertEquals(errors + 1, ShadowLog.getLogsForTag("MJSDK").stream().filter(l -> l.type == Log.ERROR).count());

        MaxFullscreenAd.clickOnShow = true;
        int m = mark();
        // The single comma-separated string yields two ids and two fetch successes. With
        // clickOnShow set, showing placement "level-end" returns the first id and sends show,
        // click and hide, followed by a reload success.
        ads.iIG(new String[]{"inter-a,inter-b"});
        assertSent(m, "onFetchSuccessAdListener", "onFetchSuccessAdListener");
        assertTrue(ads.iCSIG("level-end"));
        m = mark();
        assertEquals("inter-a", ads.shIG("level-end"));
        assertSent(m, "onShowAdListener", "onClickAdListener", "onHideAdListener", "onFetchSuccessAdListener");
        assertFalse(sent(m).contains("onFetchFailedAdListener"));

        // When loads fail, inter-c reports a fetch failure; nothing can then be shown, and shIG
        // returns "".
        MaxFullscreenAd.failLoads = true;
        m = mark();
        ads.iIG(new String[]{"inter-c"});
        assertSent(m, "onFetchFailedAdListener");
        assertFalse(ads.iCSIG(""));
        assertEquals("", ads.shIG(""));
    }

    @Test
    public void rewardedFinishesWithTheRewardAndNotFinishesWithout() {
        int m = mark();
        // With rewardOnShow, the show sends "onFinishRewardListener" with the ad id between the
        // audio start and finish lines, and the ad then reloads. Without it,
        // "onNotFinishRewardListener" takes that place.
        ads.iRVG(new String[]{"rv-a,rv-b"});
        assertSent(m, "onFetchSuccessAdListener", "onFetchSuccessAdListener");
        assertTrue(ads.iCSRVG());
        m = mark();
        ads.shRVG("daily-bonus");
        assertSent(m, "onShowAdListener", "onStartAudioListener", "onFinishRewardListener rv-a",
                "onFinishAudioListener", "onHideAdListener", "onFetchSuccessAdListener");
        assertFalse(sent(m).contains("onClickAdListener"));

        MaxRewardedAd.rewardOnShow = false;
        m = mark();
        ads.shRVG("daily-bonus");
        assertSent(m, "onShowAdListener", "onStartAudioListener", "onNotFinishRewardListener rv-a",
                "onFinishAudioListener", "onHideAdListener");
        assertFalse(sent(m).contains("onFinishRewardListener rv-a"));
    }

    @Test
    public void bannerIsPlacedShownClickedHiddenPausedAndRemoved() {
        int m = mark();
        // After iB with arguments 1, 1, the first banner's view spans the parent's full width and
        // is aligned to the parent's bottom.
        ads.iB(new String[]{"ban-a,ban-b"}, 1, 1);
        assertSent(m, "onBannerShowListener", "onBannerShowListener");
        View view = ((MaxBannerAd) AdManager.instance.bannerViews.get(0)).getView();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, params.width);
        assertTrue(params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        m = mark();
        view.performClick();
        assertSent(m, "onBannerClickListener");

        // hdB and shB change visibility asynchronously, so each change is polled. Pausing the
        // activity hides the banner, and resuming shows it again.
        ads.hdB();
        waitFor(() -> view.getVisibility() == View.GONE);
        assertEquals(View.GONE, view.getVisibility());
        ads.shB();
        waitFor(() -> view.getVisibility() == View.VISIBLE);
        controller.pause();
        waitFor(() -> view.getVisibility() == View.GONE);
        assertEquals(View.GONE, view.getVisibility());
        controller.resume();
        waitFor(() -> view.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view.getVisibility());

        MaxAdView.failLoads = true;
        m = mark();
        // iBNavpx with 0, 1, 2, 300 gives a view 300 wide, aligned top and right, with an adaptive
        // width extra of 300. All of this holds even though its load fails, and rvB then detaches
        // the view.
        ads.iBNavpx(new String[]{"ban-c"}, 0, 1, 2, 300);
        assertSent(m, "onBannerFailedListener");
        View failed = ((MaxBannerAd) AdManager.instance.bannerViews.get(0)).getView();
        params = (RelativeLayout.LayoutParams) failed.getLayoutParams();
        assertEquals(300, params.width);
        assertTrue(params.getRules()[RelativeLayout.ALIGN_PARENT_TOP] != 0);
        assertTrue(params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
        assertEquals(300, ((MaxAdView) failed).localExtraParameters.get("adaptive_banner_width"));
        ads.rvB();
        waitFor(() -> failed.getParent() == null);
        assertNull(failed.getParent());
    }

    @Test
    public void amazonBidsReachTheNextMaxLoadOfTheirFormat() {
        AdManager manager = AdManager.instance;
        ads.iAzn("aps-app", "aps-banner", "aps-inter");
        settle();
        // The blank hidden format leaves the config empty, so a_2 queues no bid itself.
        assertTrue(manager.interstitialBidRequests.isEmpty());

        int m = mark();
        ads.iIG(new String[]{"inter-aps"});
        ads.iB(new String[]{"ban-aps"}, 1, 1);
        assertSent(m, "onFetchSuccessAdListener");
        assertSent(m, "onBannerShowListener");
        // Bid requests are queued by hand for the activity and then loaded. The test waits until
        // the interstitial has a cached ad and the banner view holds an "amazon_ad_response"
        // extra.
        manager.interstitialBidRequests.add(new InterstitialBidRequest("aps-app", "aps-inter", controller.get(), null, false));
        manager.bannerBidRequests.add(new BannerBidRequest("aps-app", "aps-banner", controller.get(), null, false));
        manager.loadInterstitialBids();
        manager.loadBannerBids();
        MaxInterstitial inter = (MaxInterstitial) manager.interstitialAds.get(0);
        MaxAdView banner = (MaxAdView) ((MaxBannerAd) manager.bannerViews.get(0)).getView();
        waitFor(() -> inter.cachedAd != null && banner.localExtraParameters.containsKey("amazon_ad_response"));
        assertTrue(banner.localExtraParameters.get("amazon_ad_response") instanceof DTBAdResponse);

        m = mark();
        // Showing uses the cached ad and then reloads. The reloaded interstitial carries the bid
        // response as its extra, and pendingState is 3.
        ads.shIG("");
        assertSent(m, "onHideAdListener", "onFetchSuccessAdListener");
        assertTrue(inter.interstitialAd.localExtraParameters.get("amazon_ad_response") instanceof DTBAdResponse);
        assertEquals(3, inter.pendingState);
    }

    @Test
    public void revenueIsRecordedAndReportedAndSettingsTakeEffect() {
        int events = FirebaseAnalytics.calls.size();
        int m = mark();
        ads.iIG(new String[]{"inter-rev"});
        assertSent(m, "onFetchSuccessAdListener");
        ads.shIG("");
        assertSent(m, "onFetchSuccessAdListener", "onHideAdListener");
        // The revenue log line and the Firebase "ad_impression" event both arrive after the show,
        // so both are polled, and only Firebase calls made after the count taken at the start are
        // searched.
        waitFor(() -> logged("sRAR {", "interstitial"));
        assertTrue(logged("sRAR {", "interstitial"));
        waitFor(() -> FirebaseAnalytics.calls.subList(events, FirebaseAnalytics.calls.size()).stream()
                .anyMatch(call -> call.startsWith("logEvent ad_impression")));
        assertTrue(FirebaseAnalytics.calls.subList(events, FirebaseAnalytics.calls.size()).stream()
                .anyMatch(call -> call.startsWith("logEvent ad_impression")));

        // These settings reach the AppLovin settings and targeting data, the Tenjin calls and the
        // interstitial loader. setSII(5) gives a 5000 ms load timeout, and sMaISIS(7) later gives
        // 7000.
        ads.setMute(true);
        ads.sAoKwos("puzzle");
        ads.oMCtDbg();
        a_2.stUrdTOSK("player-7");
        ads.setSII(5);
        ads.iIG(new String[]{"inter-sii"});
        settle();
        assertTrue(ads.applovinSdk.getSettings().muted);
        assertTrue(ads.applovinSdk.getSettings().creativeDebuggerEnabled);
        assertEquals("puzzle", String.join("", ads.applovinSdk.getTargetingData().keywords));
        assertTrue(com.tenjin.android.TenjinSDK.calls.stream().anyMatch(call -> call.contains("player-7")));
        assertEquals(5000, AdManager.instance.interstitialLoader.loadTimeoutMs);
        a_2.sMaISIS(7);
        assertEquals(7000, AdManager.instance.interstitialLoader.loadTimeoutMs);
        // setBannerShowLoaderInterval(30, 40) yields bannerIntervalSeconds 30 and nativeLoadDelay
        // 40, while sMaBSLIS(10, 20) yields bannerIntervalSetting 10.
        a_2.setBannerShowLoaderInterval(30, 40);
        a_2.sMaBSLIS(10, 20);
        settle();
        assertEquals(30, AdManager.instance.bannerIntervalSeconds);
        assertEquals(40, AdManager.instance.nativeLoadDelay);
        assertEquals(10, AdManager.instance.bannerIntervalSetting);
    }

    @Test
    public void googleMobileAdsServeEachFormatForMediationTypes7And2() {
        for (int mdt : new int[]{7, 2}) {
            // For both mediation types 7 and 2, each format is served by the Google Mobile Ads
            // classes, and the rewarded finish line carries the id for that type; healthOff
            // restores type 3 afterwards.
            MJSDK.setLocalMediationType(mdt);
            int m = mark();
            ads.iIG(new String[]{"g-inter-" + mdt});
            ads.iRVG(new String[]{"g-rv-" + mdt});
            ads.iB(new String[]{"g-ban-" + mdt}, 1, 1);
            assertSent(m, "onBannerShowListener");
            waitFor(() -> ads.iCSIG("") && ads.iCSRVG());
            assertTrue(AdManager.instance.interstitialAds.get(0) instanceof ExtraInterstitial);
            assertTrue(AdManager.instance.rewardVideoAds.get(0) instanceof AdmobRewardVideo);
            assertTrue(AdManager.instance.bannerViews.get(0) instanceof ExtraBannerAd);
            m = mark();
            ads.shIG("");
            assertSent(m, "onShowAdListener", "onHideAdListener");
            m = mark();
            ads.shRVG("");
            assertSent(m, "onShowAdListener", "onStartAudioListener", "onFinishRewardListener g-rv-" + mdt,
                    "onFinishAudioListener", "onHideAdListener");
        }
    }

    @Test
    public void adHealthReportsWriteTheirLines() {
        // With ad health on, one load and show of inter-health makes each of the six reports log a
        // line that starts with its name and " [" and contains the ad id.
        MJSDK.setIsUseAdHealth(true);
        int m = mark();
        ads.iIG(new String[]{"inter-health"});
        assertSent(m, "onFetchSuccessAdListener");
        ads.shIG("");
        assertSent(m, "onFetchSuccessAdListener", "onHideAdListener");
        for (String report : new String[]{"aHlLRt", "aHlLSc", "aHlMxLSc", "aHlSwRt", "aHlSwSc", "aHlSwCl"}) {
            waitFor(() -> logged(report + " [", "inter-health"));
            assertTrue(report, logged(report + " [", "inter-health"));
        }
    }
}
