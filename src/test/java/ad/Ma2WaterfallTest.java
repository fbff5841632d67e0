/*
 * Robolectric tests that launch the game activity, switch the SDK to mediation type 5 and call the
 * ad methods on a_2 the way the game's scripts do. Each test checks the ordered UnitySendMessage
 * lines sent back to Unity and the ad_impression events logged to Firebase. Messages accumulate
 * across calls, so every check first takes a mark of the message count and looks only at lines
 * after it. launchMa2 clears the static fail and click switches and the MAX units before building
 * the activity. The @After method restores mediation type 3 and IsAmaP 0. RewardedAdapterTest
 * reuses these helpers statically.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.AdManager;
import ads.max.MaxInterstitialAdapter;
import ads.max.RewardedAdapter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** The MA2 waterfall (mediation type 5), called on a_2 as the game's scripts call it. */
@RunWith(RobolectricTestRunner.class)
public class Ma2WaterfallTest {
    /**
     * A single instance is shared by every test here and by RewardedAdapterTest through static
     * import.
     */
    public static final a_2 ads = a_2.getInstance();

    /** Launches the game with every network answering and no MAX unit loaded, then picks MA2. */
    public static UnityPlayerActivity launchMa2() {
        // Each chained assignment sets all of its switches to false, so loads and clicks left
        // switched on by an earlier test cannot carry over.
        MaxFullscreenAd.failLoads = MaxFullscreenAd.clickOnShow = MaxAdView.failLoads = false;
        InneractiveAdManager.failLoads = UnityAds.failLoads = false;
        noMaxUnits();
        // The destroyed flag is cleared before the activity is built, so the new launch does not
        // start with the flag set by an earlier one.
        AdManager.instance.destroyed = false;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The loopers are driven until canShowAds is true; only after that is the mediation type
        // changed to 5.
        waitFor(ads::canShowAds);
        MJSDK.setLocalMediationType(5);
        return activity;
    }

    private static void noMaxUnits() {
        MaxInterstitialAdapter.primaryAd = MaxInterstitialAdapter.secondaryAd = null;
        MaxInterstitialAdapter.primaryState = MaxInterstitialAdapter.secondaryState = 0;
        RewardedAdapter.primaryAd = RewardedAdapter.secondaryAd = null;
        RewardedAdapter.primaryState = RewardedAdapter.secondaryState = 0;
    }

    @Before
    public void launch() {
        launchMa2();
    }

    @After
    public void back() {
        MaxFullscreenAd.failLoads = InneractiveAdManager.failLoads = UnityAds.failLoads = false;
        MJSDK.setLocalMediationType(3);
        MJSDK.setIsAmaP(0);
    }

    public static int mark() {
        return UnityPlayer.getMessages().size();
    }

    /** Unity's messages since the mark, without "UnitySendMessage SDKObj ". */
    public static List<String> sent(int mark) {
        List<String> out = new ArrayList<>();
        // The message list is copied before subList is taken; mark must not exceed the current
        // count, or subList throws.
        for (String line : new ArrayList<>(UnityPlayer.getMessages()).subList(mark, UnityPlayer.getMessages().size())) {
            out.add(line.replace("UnitySendMessage SDKObj ", "").trim());
        }
        return out;
    }

    /**
     * Matches expected lines as a subsequence, with other lines allowed in between: lines A, X, B
     * against expected A, B reach i = 2 and pass, while expected B, A stops at 1 and fails.
     */
    private static boolean inOrder(List<String> lines, String... expected) {
        int i = 0;
        for (String line : lines) {
            if (i < expected.length && line.equals(expected[i])) {
                i++;
            }
        }
        return i == expected.length;
    }

    /** Runs the main looper (half a second of its time a round) and the worker thread until done. */
    public static void waitFor(BooleanSupplier done) {
        // Runs at most 300 rounds of 500 ms of looper time plus a 50 ms real sleep for the worker
        // thread, which is 150 s of looper time and about 15 s of wall time. It then returns
        // without failing, so callers assert afterwards.
        for (int round = 0; round < 300 && !done.getAsBoolean(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static void assertSent(int mark, String... expected) {
        waitFor(() -> inOrder(sent(mark), expected));
        // waitFor only polls; this assertTrue is the check that fails, with the lines actually
        // sent as its message.
        assertTrue(String.valueOf(sent(mark)), inOrder(sent(mark), expected));
    }

    /** One show gives exactly these lines, and one revenue report with MAX's revenue and network reaches Firebase. */
    private static void assertShowsOnce(Runnable show, String format, String... expected) {
        // Recomputed on every get, so it counts Firebase calls starting with "logEvent
        // ad_impression" as they arrive.
        Supplier<List<String>> impressions = () -> FirebaseAnalytics.calls.stream()
                .filter(c -> c.startsWith("logEvent ad_impression")).collect(Collectors.toList());
        int reports = impressions.get().size();
        int m = mark();
        show.run();
        assertSent(m, expected);
        // After the first new report, three more seconds of looper time let any duplicate report
        // or extra message appear before the exact checks.
        waitFor(() -> impressions.get().size() > reports);
        idle(3);
        // Unlike assertSent, this requires exactly the expected lines in order, with nothing in
        // between.
        assertEquals(Arrays.asList(expected), sent(m));
        assertEquals(reports + 1, impressions.get().size());
        String report = impressions.get().get(reports);
        // The report must carry MAX's revenue constant, the MAX ad source and the format passed
        // in.
        assertTrue(report, report.contains("value=" + MaxAd.REVENUE) && report.contains("ad_source=max_stand-in")
                && report.contains("ad_format=" + format));
    }

    @Test
    public void interstitialAndRewardedFromMaxShowCloseOnceReloadAndReportRevenueForMa2AndMa3() {
        // With clickOnShow, each show also fires a click, which is why onClickAdListener is
        // expected.
        MaxFullscreenAd.clickOnShow = true;
        // Repeats the whole sequence for mediation types 5 and 6, clearing the MAX units each time
        // so the second type also starts unloaded.
        for (int mdt : new int[]{5, 6}) {
            MJSDK.setLocalMediationType(mdt);
            noMaxUnits();
            int m = mark();
            ads.iIG(new String[]{"ma2-i" + mdt});
            ads.iRVG(new String[]{"ma2-r" + mdt});
            assertSent(m, "onFetchSuccessAdListener", "onFetchSuccessAdListener");
            // Two rounds check that each show ends with a reload (the final
            // onFetchSuccessAdListener) and that the next show again gives exactly one set of
            // lines and one report.
            for (int shows = 0; shows < 2; shows++) {
                assertShowsOnce(() -> ads.shIG("level-end"), "interstitial",
                        "onShowAdListener", "onClickAdListener", "onHideAdListener", "onFetchSuccessAdListener");
                assertShowsOnce(() -> ads.shRVG("bonus"), "rewardvideo", "onShowAdListener", "onStartAudioListener",
                        "onClickAdListener", "onFinishRewardListener ma2-r" + mdt, "onFinishAudioListener",
                        "onHideAdListener", "onFetchSuccessAdListener");
            }
        }
    }

    @Test
    public void interstitialFallsBackToTheWaterfallShowsTheBestAndFailsWhenAllFail() {
        // With every MAX load failing, the fetch is still expected to succeed through the other
        // networks.
        MaxFullscreenAd.failLoads = true;
        int m = mark();
        ads.iIG(new String[]{"ma2-i2"});
        assertSent(m, "onFetchSuccessAdListener");
        idle(3);
        // Only after the first fetch succeeded do the other networks start failing. The show still
        // plays the ad already loaded, and the reload that follows ends in
        // onFetchFailedAdListener.
        InneractiveAdManager.failLoads = UnityAds.failLoads = true;
        m = mark();
        ads.shIG("");
        assertSent(m, "onShowAdListener", "onHideAdListener", "onFetchFailedAdListener");
        // The ad that showed came from Unity Ads under the id unity-inter.
        assertEquals("unity-inter", UnityAds.lastShown);
    }

    @Test
    public void rewardedFromTheWaterfallFinishesWithTheReward() {
        MaxFullscreenAd.failLoads = true;
        int m = mark();
        ads.iRVG(new String[]{"ma2-r1"});
        assertSent(m, "onFetchSuccessAdListener");
        m = mark();
        ads.shRVG("bonus");
        // The reward line carries the unit name passed to iRVG and falls between the start and
        // finish audio lines.
        assertSent(m, "onShowAdListener", "onStartAudioListener", "onFinishRewardListener ma2-r1",
                "onFinishAudioListener", "onHideAdListener");
        assertEquals("unity-rv", UnityAds.lastShown);
    }

    @Test
    public void defaultConfigIsCopiedAndRegisteredAndAMissingOneEndsTheApp() {
        // The flags are cleared so the start through mjitMan runs again, and so waitFor can watch
        // gdprChecked turn true.
        ads.gdprChecked = ads.mopubInitDone = AssetCopier.INSTANCE.copying = false;
        a_2.mjitMan(5, "", false, "");
        // The default config is expected in the GInPth folder as test_1_android.dat, and
        // ma2DataFile must name that same path.
        File copied = new File(MJSDK.GInPth() + "test_1_android.dat");
        waitFor(() -> ads.gdprChecked);
        assertTrue(copied.exists());
        assertEquals(copied.getPath(), a_2.ma2DataFile);

        // With IsAmaP set to 1, copying default assets with a null second argument must make the
        // current activity finish.
        MJSDK.setIsAmaP(1);
        assertFalse(MJSDK.currentActivity.isFinishing());
        AssetCopier.copyDefaultAssets(MJSDK.currentActivity, null);
        assertTrue(MJSDK.currentActivity.isFinishing());
    }
}
