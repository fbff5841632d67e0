/*
 * Tests the two MAX rewarded units behind the MA2 rewarded ad, reusing the launch and message
 * helpers from Ma2WaterfallTest. The first test loads both units and gives the secondary one
 * revenue 0.01. It then expects a show to reload only that unit, with failed loads retried until
 * they succeed. The second test destroys the primary units and clears the revenue references, then
 * expects both the interstitial and the rewarded show to succeed through the secondary units.
 */
package ads.max;

import static ad.Ma2WaterfallTest.ads;
import static ad.Ma2WaterfallTest.assertSent;
import static ad.Ma2WaterfallTest.mark;
import static ad.Ma2WaterfallTest.waitFor;
import static org.junit.Assert.assertEquals;

import ad.Ma2WaterfallTest;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.calratec.sdk.base.MJSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MAX's two rewarded units behind the MA2 rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdapterTest {
    @Before
    public void launch() {
        Ma2WaterfallTest.launchMa2();
    }

    @After
    public void back() {
        // Loads are allowed again and mediation type 3 is restored, so later tests start from the
        // usual settings.
        MaxFullscreenAd.failLoads = false;
        MJSDK.setLocalMediationType(3);
    }

    @Test
    public void bothUnitsLoadTheRicherShowsAndItsFailedReloadRetriesUntilItLoads() {
        int m = mark();
        ads.iRVG(new String[]{"ma2-r2"});
        assertSent(m, "onFetchSuccessAdListener");
        // Both units must reach state 2 before the second loaded ad is replaced.
        waitFor(() -> RewardedAdapter.secondaryState == 2);
        assertEquals(2, RewardedAdapter.primaryState);
        // The later checks expect the secondary unit to be the one shown and reloaded, so this
        // revenue of 0.01 decides the choice.
        RewardedAdapter.secondLoadedAd = new MaxAd("ma2-rv-2", MaxAdFormat.REWARDED) {
            @Override
            public double getRevenue() {
                return 0.01;
            }
        };
        // Load counts are recorded before the show, so the checks below count only the loads that
        // follow it.
        int primaryLoads = RewardedAdapter.primaryAd.loads;
        int secondaryLoads = RewardedAdapter.secondaryAd.loads;

        MaxFullscreenAd.failLoads = true;
        m = mark();
        ads.shRVG("bonus");
        assertSent(m, "onShowAdListener", "onFinishRewardListener ma2-r2", "onHideAdListener");
        // While loads fail, the secondary unit keeps trying: at least three further loads are
        // awaited, and it must then be in state 3.
        waitFor(() -> RewardedAdapter.secondaryAd.loads >= secondaryLoads + 3);
        assertEquals(3, RewardedAdapter.secondaryState);
        // Once loads succeed again, a retry must bring the secondary unit back to state 2 while
        // the primary unit's load count stays unchanged.
        MaxFullscreenAd.failLoads = false;
        waitFor(() -> RewardedAdapter.secondaryState == 2);
        assertEquals(2, RewardedAdapter.secondaryState);
        assertEquals(primaryLoads, RewardedAdapter.primaryAd.loads);
    }

    @Test
    public void aRevenueTieShowsTheSecondaryUnitWhenOnlyItIsReady() {
        int m = mark();
        ads.iIG(new String[]{"ma2-i3"});
        ads.iRVG(new String[]{"ma2-r3"});
        assertSent(m, "onFetchSuccessAdListener", "onFetchSuccessAdListener");
        waitFor(() -> MaxInterstitialAdapter.secondaryState == 2 && RewardedAdapter.secondaryState == 2);
        // Destroying the primary ads and clearing the secondary revenue references leaves only the
        // secondary units ready, with no revenue to compare.
        MaxInterstitialAdapter.primaryAd.destroy();
        MaxInterstitialAdapter.secondaryRevenueAd = null;
        RewardedAdapter.primaryAd.destroy();
        RewardedAdapter.secondLoadedAd = null;
        m = mark();
        ads.shIG("level-end");
        assertSent(m, "onShowAdListener", "onHideAdListener");
        m = mark();
        ads.shRVG("bonus");
        assertSent(m, "onShowAdListener", "onFinishRewardListener ma2-r3", "onHideAdListener");
    }
}
