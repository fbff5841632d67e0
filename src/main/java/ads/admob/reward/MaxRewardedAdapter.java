/*
 * Drives an AppLovin MAX rewarded ad for one ad unit and reports its life cycle. onAdReady resets
 * per-load state, stamps a fresh UUID label and queues the load on TaskExecutor. The MAX listener
 * set up in the constructor then stores the loaded ad and forwards load, display, click, hide,
 * reward and failure events to the base class. When ad health is on, it also sends matching
 * reports tagged with that label. showPlatformAd records the placement in extra for later reports,
 * and the revenue listener passes paid revenue to several a_2 and e_2 calls and an optional
 * external callback.
 */
package ads.admob.reward;

import params.ParamMap;

import android.app.Activity;
import android.content.Context;

import text.CharSequenceHelper;
import text.ListJoiner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import ads.AdError;
import ads.max.MaxBaseAdapter;
import ads.max.ParamHelper;

import java.util.UUID;

import util.TaskExecutor;

/**
 * currentAd, displayedAtMillis and lastReportMillis are cleared at the start of each load in
 * onAdReady. A zero timestamp therefore means the matching event has not happened in the current
 * cycle, and the reports below send a duration of -1 for it.
 */
public final class MaxRewardedAdapter extends AdapterBase {
    public final MaxRewardedAd rewardedAd;
    public MaxAd currentAd;
    public long displayedAtMillis = 0L;
    public long lastReportMillis = 0L;

    @Override
    public final void showPlatformAd(String placement) {
        // extra keeps the placement for this showing; the hidden, click, display-failure and
        // revenue reports read it later.
        extra = placement;
        if (MJSDK.getIsUseAdHealth()) {
            TaskExecutor.get().execute(() -> reportShowStart(placement));
        }
        // Custom data starts as the load label. Once an ad is loaded, its creative id is appended
        // to the text ListJoiner builds from the label and ",", so the showing can be tied back to
        // this load and creative. The result passes through a_2.gMxCsDai before showAd, which is
        // called with an empty placement string.
        String customData = label;
        if (currentAd != null) {
            customData = CharSequenceHelper.builder(ListJoiner.join(label, ",")).append(currentAd.getCreativeId()).toString();
        }
        rewardedAd.showAd("", a_2.gMxCsDai(customData));
    }

    private void reportShowStart(String placement) {
        ParamMap params = ParamHelper.createParams("applovinmax", "parent");
        params.add(this.getPlacementId(), "parentid");
        String creativeId = "";
        String adReviewCreativeId = "";
        int revenue = 0;
        if (currentAd != null) {
            params.add(currentAd.getNetworkName(), "name");
            params.add(currentAd.getNetworkPlacement(), "placement");
            // Revenue is sent as an int in millionths, with fractions dropped, so 0.25 becomes
            // 250000. With no loaded ad, revenue stays 0 and both creative ids stay empty.
            revenue = (int) (currentAd.getRevenue() * 1000000.0);
            creativeId = currentAd.getCreativeId();
            adReviewCreativeId = currentAd.getAdReviewCreativeId();
        }
        // This time is set only by this health-report task. It is the start point for the
        // durations sent in the display-failure and revenue reports.
        lastReportMillis = System.currentTimeMillis();
        a_2.aHlSwRt(label, 3, params.toString(), revenue, this.getPlacementId(), placement, creativeId, adReviewCreativeId);
    }

    /**
     * Does nothing; loading for this adapter is started from onAdReady.
     */
    @Override
    public final void loadPlatformAd() {
    }

    @Override
    public final boolean canShow() {
        return this.rewardedAd.isReady();
    }

    public MaxRewardedAdapter(String rewardedAdUnitId, Activity host) {
        super(rewardedAdUnitId, host);
        // Listeners are attached once, right after the MaxRewardedAd is obtained for this ad unit
        // id and activity.
        this.rewardedAd = MaxRewardedAd.getInstance(rewardedAdUnitId, host);
        this.setupRewardedListeners();
    }

    @Override
    public final void onAdReady() {
        // a pending Amazon bid response goes with this load
        if (cachedAd != null) {
            // The response is handed over as a local extra once and then cleared. pendingState 2
            // tells onAdLoaded that this load carried it, and onAdLoaded moves the state to 3.
            rewardedAd.setLocalExtraParameter("amazon_ad_response", cachedAd);
            cachedAd = null;
            pendingState = 2;
        }
        // Clearing the previous ad and both timestamps keeps show and failure reports in this
        // cycle from using data from the last one; the zeros make their duration checks send -1.
        currentAd = null;
        displayedAtMillis = 0L;
        lastReportMillis = 0L;
        // loadTimestamp is taken before the load is queued. label is a new random UUID that tags
        // every report of this cycle, including the custom data passed to showAd.
        loadTimestamp = System.currentTimeMillis();
        label = UUID.randomUUID().toString();
        e_2.logEmbraceBreadcrumb("load rv " + MJSDK.gtAMy());
        if (MJSDK.getIsUseAdHealth()) {
            TaskExecutor.get().execute(this::reportLoadStart);
        }
        // The load runs as its own executor task, calling a_2.sMMNUKW(3) before loadAd in
        // loadRewardedAd, rather than running inline in onAdReady.
        TaskExecutor.get().execute(() -> a_2.aLdRt(3));
        TaskExecutor.get().execute(this::loadRewardedAd);
    }

    private void reportLoadStart() {
        a_2.aHlLRt(label, 3, placementId);
    }

    private void loadRewardedAd() {
        a_2.sMMNUKW(3);
        rewardedAd.loadAd();
    }

    public final void setupRewardedListeners() {
        String disablePostBidID = null;
        // The resource is read only when MJSDK.currentActivity is set. With no activity, or when
        // the string equals "null" in any letter case, no disable_b2b_ad_unit_ids extra parameter
        // is set.
        Context context = MJSDK.currentActivity;
        if (context != null) {
            disablePostBidID = context.getApplicationContext().getResources().getString(com.calratec.sdk.R.string.max_rv_disable_b2b_ad_unit_ids);
        }
        if (disablePostBidID != null && !disablePostBidID.equalsIgnoreCase("null")) {
            rewardedAd.setExtraParameter("disable_b2b_ad_unit_ids", disablePostBidID);
        }
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // The loaded ad is kept so showPlatformAd can attach its creative id and report
                // its network and revenue.
                MaxRewardedAdapter.this.currentAd = ad;
                // If this load carried an Amazon response (state 2 from onAdReady), the response
                // is dropped and the state moves to 3. A load without one leaves pendingState
                // unchanged.
                if (2 == MaxRewardedAdapter.this.pendingState) {
                    MaxRewardedAdapter.this.cachedAd = null;
                    MaxRewardedAdapter.this.pendingState = 3;
                }
                e_2.logEmbraceBreadcrumb("load rv success " + MJSDK.gtAMy());
                if (MJSDK.getIsUseAdHealth()) {
                    // Both reports are posted to TaskExecutor.handler with no delay instead of
                    // running inside the MAX callback, so dispatchLoaded below does not wait for
                    // them.
                    TaskExecutor.handler.postDelayed(() -> reportLoaded(ad), 0L);
                }
                TaskExecutor.handler.postDelayed(() -> {
                    String testName = "";
                    // The waterfall can be null, and then an empty test name is sent.
                    if (ad.getWaterfall() != null) {
                        testName = ad.getWaterfall().getTestName();
                    }
                    a_2.aHlMxLScTest(3, ad.getAdUnitId(), testName);
                }, 0L);
                dispatchLoaded();
            }

            private void reportLoaded(MaxAd ad) {
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.add(getPlacementId(), "parentid");
                params.add(ad.getNetworkName(), "name");
                params.add(ad.getNetworkPlacement(), "placement");
                // version is the waterfall test name, or empty when there is no waterfall. aHlLSc
                // gets the elapsed time since load and the winning network index; aHlMxLSc gets
                // the waterfall JSON, the latency and the ad unit id.
                String version = ad.getWaterfall() != null ? ad.getWaterfall().getTestName() : "";
                a_2.aHlLSc(label, 3, params.toString(), getPlacementId(), false, getElapsedSinceLoad(), MaxBaseAdapter.getWinningNetworkIndex(ad), "", "", "");
                a_2.aHlMxLSc(label, 3, params.toString(), getPlacementId(), MaxBaseAdapter.getWaterfallJson(ad), MaxBaseAdapter.latencyOf(ad), ad.getAdUnitId(), version);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // A null MaxError still records a failure. recordFailure gets code 101, while the
                // health report from reportUnknownError sends code -9999; both use the same
                // message.
                if (error != null) {
                    e_2.logEmbraceBreadcrumb("load rv fail:" + error.getMessage() + " " + MJSDK.gtAMy());
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.get().execute(() -> reportLoadFailed(error));
                    }
                    MaxRewardedAdapter.this.recordFailure(new AdError(error.getCode(), error.getMessage()));
                } else {
                    e_2.logEmbraceBreadcrumb("load rv fail:unknown error " + MJSDK.gtAMy());
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.get().execute(this::reportUnknownError);
                    }
                    MaxRewardedAdapter.this.recordFailure(new AdError(101, "unknown error, MaxError null"));
                }
            }

            private void reportLoadFailed(MaxError error) {
                ParamMap params = new ParamMap();
                // The code and message go into a code/msg map, and the message also goes out as
                // the failure reason. The second call carries MAX waterfall and latency data taken
                // from the error.
                params.add(error.getCode(), "code");
                params.add(error.getMessage(), "msg");
                a_2.aHlLFl(label, 3, getPlacementId(), error.getMessage(), getElapsedSinceLoad(), "", params.toString(), "");
                ParamMap params2 = ParamHelper.createParams("applovinmax", "parent");
                params2.add(MaxRewardedAdapter.this.getPlacementId(), "parentid");
                a_2.aHlMxLFl(label, 3, params2.toString(), getPlacementId(), MaxBaseAdapter.errorWaterfallJson(error), MaxBaseAdapter.errorLatencyOf(error));
            }

            private void reportUnknownError() {
                ParamMap params = new ParamMap();
                // This path writes straight into params.values and sends toJson(), while the other
                // failure report sends toString().
                params.values.put("code", -9999);
                params.values.put("msg", "unknown error, MaxError null");
                a_2.aHlLFl(label, 3, placementId, "unknown error, MaxError null", getElapsedSinceLoad(), "", params.toJson(), "");
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                // The display time is the start point for the on-screen duration in reportHidden.
                displayedAtMillis = System.currentTimeMillis();
                dispatchDisplayed();
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // Micro revenue and the network parameters are built on the callback thread so the
                // breadcrumb can log them. The health report then runs on the executor, and
                // dispatchHidden does not wait for it.
                int revenue = (int) (ad.getRevenue() * 1000000.0);
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.add(MaxRewardedAdapter.this.getPlacementId(), "parentid");
                params.add(ad.getNetworkName(), "name");
                params.add(ad.getNetworkPlacement(), "placement");
                e_2.logEmbraceBreadcrumb("close rv:" + params.toString());
                if (MJSDK.getIsUseAdHealth()) {
                    final int finalRevenue = revenue;
                    TaskExecutor.get().execute(() -> reportHidden(params, finalRevenue, ad));
                }
                MaxRewardedAdapter.this.dispatchHidden();
            }

            private void reportHidden(ParamMap params, int revenue, MaxAd ad) {
                // On-screen time is in milliseconds since onAdDisplayed, or -1 if no display was
                // seen this cycle; for example, displayed at 10000 and hidden at 25500 gives
                // 15500. Non-positive revenue is sent as 0.0 next to the micro value.
                int displayDuration = MaxRewardedAdapter.this.displayedAtMillis != 0L ? (int) (System.currentTimeMillis() - MaxRewardedAdapter.this.displayedAtMillis) : -1;
                a_2.aHlSwCl(label, 3, params.toString(), revenue, MaxRewardedAdapter.this.getPlacementId(), extra, ad.getRevenue() > 0.0 ? ad.getRevenue() : 0.0, ad.getCreativeId(), ad.getAdReviewCreativeId(), displayDuration);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                int revenue = (int) (ad.getRevenue() * 1000000.0);
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.add(MaxRewardedAdapter.this.getPlacementId(), "parentid");
                params.add(ad.getNetworkName(), "name");
                params.add(ad.getNetworkPlacement(), "placement");
                // Unlike the other events, the click report runs inline in the callback, before
                // dispatchClicked.
                if (MJSDK.getIsUseAdHealth()) {
                    a_2.aHlSwCi(label, 3, params.toString(), revenue, MaxRewardedAdapter.this.getPlacementId(), extra, ad.getRevenue() > 0.0 ? ad.getRevenue() : 0.0, ad.getCreativeId(), ad.getAdReviewCreativeId());
                }
                MaxRewardedAdapter.this.dispatchClicked();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // The report task is always submitted but sends nothing unless ad health is on.
                // The reset below runs without waiting for it and uses code 101 when MAX gives no
                // error.
                TaskExecutor.get().execute(() -> reportDisplayFailed(ad, error));
                if (error != null) {
                    MaxRewardedAdapter.this.resetWithError(new AdError(error.getCode(), error.getMessage()));
                } else {
                    MaxRewardedAdapter.this.resetWithError(new AdError(101, "unknown error, MaxError null"));
                }
            }

            private void reportDisplayFailed(MaxAd ad, MaxError error) {
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.add(MaxRewardedAdapter.this.getPlacementId(), "parentid");
                params.add(ad.getNetworkName(), "name");
                params.add(ad.getNetworkPlacement(), "placement");
                if (MJSDK.getIsUseAdHealth()) {
                    // The duration is the time in milliseconds since reportShowStart ran, or -1 if
                    // it did not run this cycle. A missing error is sent as code -9999 with a
                    // fixed message.
                    int duration = MaxRewardedAdapter.this.lastReportMillis != 0L ? (int) (System.currentTimeMillis() - MaxRewardedAdapter.this.lastReportMillis) : -1;
                    ParamMap params2 = new ParamMap();
                    if (error != null) {
                        params2.add(error.getCode(), "code");
                        params2.add(error.getMessage(), "msg");
                    } else {
                        params2.add(-9999, "code");
                        params2.add("unknown error, MaxError null", "msg");
                    }
                    a_2.aHlSwFl(label, 3, params.toString(), getPlacementId(), extra, duration, params2.toString());
                }
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                // Only onUserRewarded triggers the reward dispatch; the video start and completion
                // callbacks below are left empty.
                MaxRewardedAdapter.this.dispatchRewarded();
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                // A null ad is ignored. Otherwise the revenue work is posted to
                // TaskExecutor.handler rather than done inside the MAX callback.
                if (ad != null) {
                    TaskExecutor.handler.postDelayed(() -> reportRevenue(ad), 0);
                }
            }

            private void reportRevenue(MaxAd ad) {
                // Revenue is in millionths with fractions dropped, as in the other reports. The
                // breadcrumb is logged whether or not ad health is on.
                int revenue = (int) (ad.getRevenue() * 1000000.0);
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.add(MaxRewardedAdapter.this.getPlacementId(), "parentid");
                params.add(ad.getNetworkName(), "name");
                params.add(ad.getNetworkPlacement(), "placement");
                e_2.logEmbraceBreadcrumb("show rv success:" + params.toString());
                if (MJSDK.getIsUseAdHealth()) {
                    String version = "";
                    if (ad.getWaterfall() != null) {
                        version = ad.getWaterfall().getTestName();
                    }
                    // The duration runs from reportShowStart to this revenue callback, or is -1
                    // when no show-start time was recorded this cycle.
                    int displayDuration = 0;
                    if (MaxRewardedAdapter.this.lastReportMillis != 0L) {
                        displayDuration = (int) (System.currentTimeMillis() - MaxRewardedAdapter.this.lastReportMillis);
                    } else {
                        displayDuration = -1;
                    }
                    a_2.aHlSwSc(label, 3, params.toString(), revenue, MaxRewardedAdapter.this.getPlacementId(), extra, ad.getRevenue() > 0.0 ? ad.getRevenue() : 0.0, ad.getCreativeId(), ad.getAdReviewCreativeId(), version, MaxBaseAdapter.getWinningNetworkIndex(ad), displayDuration);
                }
                ParamMap grefparams = new ParamMap();
                // All the adds sit in one try block, so if one throws, the remaining keys are
                // skipped, but ckSdRi still sends the partial map.
                try {
                    grefparams.add("rewardvideo", "adunit_format");
                    grefparams.add(ad.getRevenue() > 0.0 ? ad.getRevenue() : 0.0, "publisher_revenue");
                    grefparams.add(ad.getNetworkName(), "network_name");
                    grefparams.add(ad.getAdUnitId(), "adunit_id");
                    grefparams.add(c_2.getCny(), "country");
                    grefparams.add(ad.getAdUnitId(), "adgroup_id");
                } catch (Exception e) {
                }
                a_2.getInstance().ckSdRi(grefparams.toString(), 3);
                // Everything below except the external callback needs a positive value from
                // a_2.iCSAInEt. Each of the three sinks has its own a_2 check, and the Tenjin one
                // also needs Tenjin ROAS enabled in MJSDK and a current activity.
                float impressionValue = a_2.iCSAInEt(ad.getRevenue());
                if (impressionValue > 0.0F) {
                    if (a_2.iFiAIpSVD()) {
                        ParamMap params2 = new ParamMap();
                        try {
                            params2.add("appLovin", "ad_platform");
                            params2.add(ad.getNetworkName(), "ad_source");
                            params2.add(ad.getFormat().getLabel(), "ad_format");
                            params2.add(ad.getAdUnitId(), "ad_unit_name");
                            params2.add(impressionValue, "value");
                            params2.add("USD", "currency");
                            e_2.fiE("ad_impression", params2.toString());
                        } catch (Exception e) {
                        }
                    }
                    if (a_2.iFoAIpSVD()) {
                        e_2.fEAIsn(impressionValue);
                    }
                    if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && null != MJSDK.currentActivity) {
                        ParamMap tenjinparams = new ParamMap();
                        tenjinparams.add(h_2.getNCMx(), "country");
                        tenjinparams.add(ad.getAdUnitId(), "ad_unit_id");
                        tenjinparams.add(ad.getFormat().getLabel(), "format");
                        tenjinparams.add(ad.getPlacement(), "placement");
                        tenjinparams.add(ad.getNetworkPlacement(), "network_placement");
                        tenjinparams.add(ad.getNetworkName(), "network_name");
                        tenjinparams.add(ad.getRevenuePrecision(), "revenue_precision");
                        tenjinparams.add(impressionValue, "revenue");
                        tenjinparams.add(impressionValue, "publisher_revenue_decimal");
                        // The micro field is the float value times 1,000000, so 0.25 gives
                        // 250000.0.
                        tenjinparams.add(impressionValue * 1000000.0f, "publisher_revenue_micro");
                        tenjinparams.add("USD", "ad_revenue_currency");
                        tenjinparams.add(ad.getCreativeId(), "creative_id");
                        e_2.tjAIiEe(tenjinparams.toString());
                    }
                }
                // The external callback gets the raw MAX revenue as eCPM text, which is revenue
                // times 1000, so 0.25 becomes "250.0". It does not depend on the impression value
                // check above.
                if (MJSDK.callbackExt != null) {
                    ParamMap params2 = new ParamMap();
                    params2.add(c_2.getCny(), "country");
                    params2.add(ad.getAdUnitId(), "adunit");
                    params2.add(ad.getFormat().getLabel(), "adtype");
                    params2.add(ad.getNetworkPlacement(), "placement");
                    params2.add(String.valueOf(ad.getRevenue() * 1000.0), "ecpm");
                    MJSDK.callbackExt.onAdShown(params2.toString());
                }
            }
        });
    }
}
