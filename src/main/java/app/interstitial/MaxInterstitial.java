/*
 * Drives an AppLovin MAX interstitial for one placement and reports each stage of its life: load
 * start, load success or failure, show request, display, display failure, click, hide and paid
 * revenue. onAdReady begins a load cycle by resetting per-load state, handing any cached bid
 * response to the SDK, and creating a fresh label that tags every later report of that cycle; it
 * then starts the load on the task executor. The MAX listener records the loaded ad and forwards
 * events to the base-class dispatch methods, while most health reports run through TaskExecutor
 * and are gated on MJSDK.getIsUseAdHealth(). showPlatformAd shows the ad with the label and
 * creative ID as custom data.
 */
package app.interstitial;

import params.ParamMap;

import android.app.Activity;

import text.CharSequenceHelper;
import text.ListJoiner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calratec.sdk.R;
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

public final class MaxInterstitial extends BaseInterstitial {
    /**
     * Most recent ad from onAdLoaded; it is cleared at each new load, so the show-request report
     * and custom data carry no creative until the next ad loads.
     */
    public MaxAd ad;
    public final MaxInterstitialAd interstitialAd;
    /**
     * Set in onAdDisplayed; 0 means the ad was not displayed this cycle, and the hide report turns
     * that into a shown time of -1.
     */
    public long displayTime = 0;
    /**
     * Set only by reportAdRequest, so it stays 0 unless ad-health reporting is on; the
     * display-failure and revenue reports then send -1 as the elapsed time.
     */
    public long requestTime = 0;

    public MaxInterstitial(String placementId, Activity activity) {
        super(placementId, activity);
        this.interstitialAd = new MaxInterstitialAd(placementId, activity);
        setupListeners();
    }

    public final void setupListeners() {
        String disabledAdUnitIds = null;
        // The resource is read only when an activity is current; without one the extra parameter
        // is never set.
        if (MJSDK.currentActivity != null) {
            disabledAdUnitIds = MJSDK.currentActivity.getApplicationContext().getResources().getString(R.string.max_inter_disable_b2b_ad_unit_ids);
        }
        // A resource value spelled "null" in any letter case is treated as absent.
        if (disabledAdUnitIds != null && !disabledAdUnitIds.equalsIgnoreCase("null")) {
            this.interstitialAd.setExtraParameter("disable_b2b_ad_unit_ids", disabledAdUnitIds);
        }
        this.interstitialAd.setListener(new MaxAdListener() {

            @Override
            public final void onAdDisplayed(MaxAd maxAd) {
                displayTime = System.currentTimeMillis();
                dispatchDisplayed();
            }

            private void reportDisplayFailed(MaxAd maxAd, MaxError maxError) {
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.put(getPlacementId(), "parentid");
                params.put(maxAd.getNetworkName(), "name");
                params.put(maxAd.getNetworkPlacement(), "placement");
                if (MJSDK.getIsUseAdHealth()) {
                    // Example: a request at 10,000 ms and a failure at 12,500 ms give 2500, and
                    // with no request stamp the value is -1. A null error is reported as code
                    // -9999 with a fixed message.
                    int elapsedMs = (int) ((0 == requestTime) ? -1 : System.currentTimeMillis() - MaxInterstitial.this.requestTime);
                    ParamMap paramMap = new ParamMap();
                    if (maxError == null) {
                        paramMap.put(-9999, "code");
                        paramMap.put("unknown error, MaxError null", "msg");
                    } else {
                        paramMap.put(Integer.valueOf(maxError.getCode()), "code");
                        paramMap.put(maxError.getMessage(), "msg");
                    }
                    a_2.aHlSwFl(label, 2, params.toString(), getPlacementId(), extra, elapsedMs, paramMap.toString());
                }
            }

            private void reportHiddenHealth(ParamMap paramMap, int revenue, MaxAd maxAd) {
                // Time on screen since onAdDisplayed, or -1 if displayTime was never stamped this
                // cycle.
                int shownMs = (int) ((0 == displayTime) ? -1 : System.currentTimeMillis() - MaxInterstitial.this.displayTime);
                a_2.aHlSwCl(label, 2, paramMap.toString(), revenue, getPlacementId(), extra, maxAd.getRevenue() > 0.0 ? maxAd.getRevenue() : 0.0d, maxAd.getCreativeId(), maxAd.getAdReviewCreativeId(), shownMs);
            }

            @Override
            public final void onAdHidden(MaxAd maxAd) {
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.put(getPlacementId(), "parentid");
                params.put(maxAd.getNetworkName(), "name");
                params.put(maxAd.getNetworkPlacement(), "placement");
                e_2.logEmbraceBreadcrumb("close inter:" + params.toString());
                // Revenue in micro units, truncated to int: 0.5 becomes 500000. It is computed
                // here so the queued lambda captures a fixed value.
                int revenue = (int) (maxAd.getRevenue() * 1000000.0d);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskExecutor.getInstance().execute(() -> reportHiddenHealth(params, revenue, maxAd));
                }
                // dispatchHidden runs whether or not the health report is queued, and it does not
                // wait for that report.
                dispatchHidden();
            }

            // Runs on the executor and sends two reports for the same failure; the second adds the
            // MAX waterfall and latency taken from the error.
            private void reportLoadFailed(MaxError maxError) {
                ParamMap paramMap = new ParamMap();
                paramMap.put(Integer.valueOf(maxError.getCode()), "code");
                paramMap.put(maxError.getMessage(), "msg");
                a_2.aHlLFl(label, 2, getPlacementId(), maxError.getMessage(), getElapsedSinceLoad(), "", paramMap.toString(), "");
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.put(getPlacementId(), "parentid");
                a_2.aHlMxLFl(label, 2, params.toString(), getPlacementId(), MaxBaseAdapter.errorWaterfallJson(maxError), MaxBaseAdapter.errorLatencyOf(maxError));
            }

            // Health report for a null MaxError; it uses -9999 as the code, while the AdError
            // passed to recordFailure uses 101.
            private void reportNullError() {
                ParamMap paramMap = new ParamMap();
                paramMap.values.put("code", -9999);
                paramMap.values.put("msg", "unknown error, MaxError null");
                a_2.aHlLFl(label, 2, placementId, "unknown error, MaxError null", getElapsedSinceLoad(), "", paramMap.toJsonString(), "");
            }

            @Override
            public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
                // Each branch logs a breadcrumb, optionally queues a health report, then calls
                // recordFailure; the return keeps the null-error path from running as well.
                if (maxError != null) {
                    e_2.logEmbraceBreadcrumb("load inter fail:" + maxError.getMessage() + " " + MJSDK.gtAMy());
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.getInstance().execute(() -> reportLoadFailed(maxError));
                    }
                    recordFailure(new AdError(maxError.getCode(), maxError.getMessage()));
                    return;
                }
                e_2.logEmbraceBreadcrumb("load inter fail:unknown error " + MJSDK.gtAMy());
                if (MJSDK.getIsUseAdHealth()) {
                    TaskExecutor.getInstance().execute(() -> reportNullError());
                }
                recordFailure(new AdError(101, "unknown error, MaxError null"));
            }

            @Override
            public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Queued even when ad-health reporting is off, because the flag is checked inside
                // reportDisplayFailed; only the parameter building runs in that case.
                TaskExecutor.getInstance().execute(() -> reportDisplayFailed(maxAd, maxError));
                if (maxError != null) {
                    resetWithError(new AdError(maxError.getCode(), maxError.getMessage()));
                } else {
                    resetWithError(new AdError(101, "unknown error, MaxError null"));
                }
            }

            // Sends two load-success reports that share one parent, name and placement map;
            // testName is empty when the ad carries no waterfall.
            private void reportLoaded(MaxAd maxAd) {
                String testName = maxAd.getWaterfall() != null ? maxAd.getWaterfall().getTestName() : "";
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.put(getPlacementId(), "parentid");
                params.put(maxAd.getNetworkName(), "name");
                params.put(maxAd.getNetworkPlacement(), "placement");
                a_2.aHlLSc(MaxInterstitial.this.label, 2, params.toString(), getPlacementId(), false, getElapsedSinceLoad(), MaxBaseAdapter.getWinningNetworkIndex(maxAd), "", "", "");
                a_2.aHlMxLSc(label, 2, params.toString(), getPlacementId(), MaxBaseAdapter.getWaterfallJson(maxAd), MaxBaseAdapter.latencyOf(maxAd), maxAd.getAdUnitId(), testName);
            }

            @Override
            public final void onAdLoaded(MaxAd maxAd) {
                // Stored before dispatchLoaded so that a show right after the load can attach this
                // ad's creative ID and network details.
                ad = maxAd;
                // The bid response handed to this load is used up
                if (MaxInterstitial.this.pendingState == 2) {
                    cachedAd = null;
                    pendingState = 3;
                }
                e_2.logEmbraceBreadcrumb("load inter success " + MJSDK.gtAMy());
                if (MJSDK.getIsUseAdHealth()) {
                    // Both reports are posted on TaskExecutor.delayed with zero delay instead of
                    // running inside this callback, and the second, test report is sent even when
                    // ad health is off.
                    TaskExecutor.delayed.postDelayed(() -> {
                        reportLoaded(maxAd);
                    }, 0);
                }
                TaskExecutor.delayed.postDelayed(() -> {
                    String testName;
                    if (maxAd.getWaterfall() != null) {
                        testName = maxAd.getWaterfall().getTestName();
                    } else {
                        testName = "";
                    }
                    a_2.aHlMxLScTest(2, maxAd.getAdUnitId(), testName);
                }, 0);
                dispatchLoaded();
            }

            @Override
            public final void onAdClicked(MaxAd maxAd) {
                // Unlike the other health reports, the click report runs synchronously on the
                // callback thread, before dispatchClicked.
                int revenue = (int) (maxAd.getRevenue() * 1000000.0d);
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.put(getPlacementId(), "parentid");
                params.put(maxAd.getNetworkName(), "name");
                params.put(maxAd.getNetworkPlacement(), "placement");
                if (MJSDK.getIsUseAdHealth()) {
                    a_2.aHlSwCi(label, 2, params.toString(), revenue, getPlacementId(), extra, maxAd.getRevenue() > 0.0 ? maxAd.getRevenue() : 0.0d, maxAd.getCreativeId(), maxAd.getAdReviewCreativeId());
                }
                dispatchClicked();
            }
        });
        this.interstitialAd.setRevenueListener(new MaxAdRevenueListener() {

            @Override
            public final void onAdRevenuePaid(MaxAd maxAd) {
                // Null ads are ignored; otherwise the revenue work is posted with zero delay
                // rather than run inside the callback.
                if (maxAd != null) {
                    TaskExecutor.delayed.postDelayed(() -> {
                        reportRevenue(maxAd);
                    }, 0);
                }
            }

            private void reportRevenue(MaxAd maxAd) {
                String testName;
                int revenue = (int) (maxAd.getRevenue() * 1000000.0d);
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.put(getPlacementId(), "parentid");
                params.put(maxAd.getNetworkName(), "name");
                params.put(maxAd.getNetworkPlacement(), "placement");
                e_2.logEmbraceBreadcrumb("show inter success:" + params.toString());
                if (MJSDK.getIsUseAdHealth()) {
                    if (maxAd.getWaterfall() != null) {
                        testName = maxAd.getWaterfall().getTestName();
                    } else {
                        testName = "";
                    }
                    // Elapsed time from the show request to the paid event, or -1 when
                    // reportAdRequest never ran this cycle.
                    int elapsedMs = (int) ((0 == requestTime) ? -1 : System.currentTimeMillis() - MaxInterstitial.this.requestTime);
                    a_2.aHlSwSc(MaxInterstitial.this.label, 2, params.toString(), revenue, getPlacementId(), extra, maxAd.getRevenue() > 0.0 ? maxAd.getRevenue() : 0.0d, maxAd.getCreativeId(), maxAd.getAdReviewCreativeId(), testName, MaxBaseAdapter.getWinningNetworkIndex(maxAd), elapsedMs);
                }
                ParamMap paramMap = new ParamMap();
                // Exceptions while filling the map are swallowed, so a partly filled map is still
                // passed to ckSdRi below.
                try {
                    paramMap.put("interstitial", "adunit_format");
                    paramMap.put(maxAd.getRevenue() > 0.0d ? maxAd.getRevenue() : 0.0d, "publisher_revenue");
                    paramMap.put(maxAd.getNetworkName(), "network_name");
                    paramMap.put(maxAd.getAdUnitId(), "adunit_id");
                    paramMap.put(c_2.getCny(), "country");
                    paramMap.put(maxAd.getAdUnitId(), "adgroup_id");
                } catch (Exception ignored) {
                }
                // Sent for every paid event, before and regardless of the converted-value check
                // that follows.
                a_2.getInstance().ckSdRi(paramMap.toString(), 3);
                float iCSAInEt = a_2.iCSAInEt(maxAd.getRevenue());
                // Only a converted value above zero leads to the impression, value and attribution
                // reports, and each of these is further gated by its own a_2 check.
                if (iCSAInEt > 0.0f) {
                    if (a_2.iFiAIpSVD()) {
                        ParamMap impressionParams = new ParamMap();
                        try {
                            impressionParams.put("appLovin", "ad_platform");
                            impressionParams.put(maxAd.getNetworkName(), "ad_source");
                            impressionParams.put(maxAd.getFormat().getLabel(), "ad_format");
                            impressionParams.put(maxAd.getAdUnitId(), "ad_unit_name");
                            impressionParams.put(Float.valueOf(iCSAInEt), "value");
                            impressionParams.put("USD", "currency");
                            e_2.fiE("ad_impression", impressionParams.toString());
                        } catch (Exception ignored) {
                        }
                    }
                    if (a_2.iFoAIpSVD()) {
                        e_2.fEAIsn(iCSAInEt);
                    }
                    // Needs both MJSDK switches and a current activity. The micro field is the
                    // converted value times 1,000,000, so 0.5 gives 500000.
                    if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                        ParamMap tenjinParams = new ParamMap();
                        tenjinParams.put(h_2.getNCMx(), "country");
                        tenjinParams.put(maxAd.getAdUnitId(), "ad_unit_id");
                        tenjinParams.put(maxAd.getFormat().getLabel(), "format");
                        tenjinParams.put(maxAd.getPlacement(), "placement");
                        tenjinParams.put(maxAd.getNetworkPlacement(), "network_placement");
                        tenjinParams.put(maxAd.getNetworkName(), "network_name");
                        tenjinParams.put(maxAd.getRevenuePrecision(), "revenue_precision");
                        tenjinParams.put(Float.valueOf(iCSAInEt), "revenue");
                        tenjinParams.put(Float.valueOf(iCSAInEt), "publisher_revenue_decimal");
                        tenjinParams.put(Float.valueOf(iCSAInEt * 1000000.0f), "publisher_revenue_micro");
                        tenjinParams.put("USD", "ad_revenue_currency");
                        tenjinParams.put(maxAd.getCreativeId(), "creative_id");
                        e_2.tjAIiEe(tenjinParams.toString());
                    }
                }
                // Forwarded only when an external callback is registered; ecpm is revenue times
                // 1000 as a string, so 0.5 gives "500.0".
                if (MJSDK.callbackExt != null) {
                    ParamMap callbackParams = new ParamMap();
                    callbackParams.put(c_2.getCny(), "country");
                    callbackParams.put(maxAd.getAdUnitId(), "adunit");
                    callbackParams.put(maxAd.getFormat().getLabel(), "adtype");
                    callbackParams.put(maxAd.getNetworkPlacement(), "placement");
                    callbackParams.put(String.valueOf(maxAd.getRevenue() * 1000.0d), "ecpm");
                    MJSDK.callbackExt.onAdShown(callbackParams.toString());
                }
            }
        });
    }

    @Override
    public final void showPlatformAd(String extra) {
        // Saved first because the display-failure, click, hide and revenue reports read this field
        // later.
        this.extra = extra;
        if (MJSDK.getIsUseAdHealth()) {
            // The request report also stamps requestTime, so that stamp happens only when ad
            // health is on, and then on the executor.
            TaskExecutor.getInstance().execute(() -> {
                reportAdRequest(extra);
            });
        }
        String placement = this.label;
        // When an ad has loaded, its creative ID is appended after the joined label; otherwise
        // only the label is used.
        if (this.ad != null) {
            placement = CharSequenceHelper.newBuilder(ListJoiner.join(placement, ",")).append(this.ad.getCreativeId()).toString();
        }
        // The placement argument is empty, and the built string passes through a_2.gMxCsDai and
        // goes to MAX as custom data.
        this.interstitialAd.showAd("", a_2.gMxCsDai(placement));
    }

    private void reportAdRequest(String extra) {
        ParamMap paramMap;
        int revenue;
        String reviewCreativeId;
        ParamMap params = ParamHelper.createParams("applovinmax", "parent");
        params.put(getPlacementId(), "parentid");
        String creativeId = "";
        if (this.ad != null) {
            params.put(this.ad.getNetworkName(), "name");
            params.put(this.ad.getNetworkPlacement(), "placement");
            paramMap = params;
            revenue = (int) (this.ad.getRevenue() * 1000000.0d);
            creativeId = this.ad.getCreativeId();
            reviewCreativeId = this.ad.getAdReviewCreativeId();
        } else {
            paramMap = params;
            revenue = 0;
            reviewCreativeId = creativeId;
        }
        // Stamped just before the report, on the executor thread, so later elapsed times are
        // measured from here.
        this.requestTime = System.currentTimeMillis();
        a_2.aHlSwRt(this.label, 2, paramMap.toString(), revenue, getPlacementId(), extra, creativeId, reviewCreativeId);
    }

    @Override
    public final boolean canShow() {
        return this.interstitialAd.isReady();
    }

    @Override
    public final void loadPlatformAd() {
    }

    @Override
    public final void onAdReady() {
        // A pending bid response is consumed by exactly one load: it is attached as a local extra
        // and cleared, and pendingState becomes 2 so onAdLoaded can move it to 3.
        Object cachedAd = this.cachedAd;
        if (cachedAd != null) {
            // Hand the pending Amazon bid response to this load
            this.interstitialAd.setLocalExtraParameter("amazon_ad_response", cachedAd);
            this.cachedAd = null;
            pendingState = 2;
        }
        // Per-cycle fields are cleared so that reports from this load do not reuse the previous ad
        // or timings.
        this.ad = null;
        this.displayTime = 0;
        this.requestTime = 0;
        loadTimestamp = System.currentTimeMillis();
        // A fresh UUID label for each load, set before the tasks below are queued so their reports
        // carry it.
        label = UUID.randomUUID().toString();
        e_2.logEmbraceBreadcrumb(CharSequenceHelper.newBuilder("load inter ").append(MJSDK.gtAMy()).toString());
        if (MJSDK.getIsUseAdHealth()) {
            TaskExecutor.getInstance().execute(() -> reportLoadStart());
        }
        TaskExecutor.getInstance().execute(new Runnable() {

            public final void run() {
                a_2.aLdRt(2);
            }
        });
        // The loadAd call itself runs on the executor after a_2.sMMNUKW(2); the three tasks are
        // submitted in this order.
        TaskExecutor.getInstance().execute(() -> loadAdAsync());
    }

    private void reportLoadStart() {
        a_2.aHlLRt(label, 2, placementId);
    }

    private void loadAdAsync() {
        a_2.sMMNUKW(2);
        this.interstitialAd.loadAd();
    }
}
