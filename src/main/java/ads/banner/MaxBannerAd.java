/*
 * Banner built on an AppLovin MaxAdView. The constructor creates the view, then setupListeners
 * sets adaptive-banner extras and custom data and attaches an ad listener and a revenue listener.
 * The ad listener keeps `loaded` for isReady and advances loadState for a response passed to the
 * view as the "amazon_ad_response" local extra. It forwards each event to the base dispatch
 * methods, while health, test and revenue reports are posted to TaskExecutor to run after the
 * callback. loadStartTime, set when a load-success report runs, is the base for the exposure
 * durations in display-failure and revenue reports.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;

import ads.AdError;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import ads.max.MaxBaseAdapter;
import ads.max.ParamHelper;

import params.ParamMap;

import text.CharSequenceHelper;

import util.TaskExecutor;

public final class MaxBannerAd extends BannerAdBase {

    /**
     * True after onAdLoaded and false after onAdLoadFailed; display, hide and destroy leave it
     * unchanged, and isReady returns it as is.
     */
    public boolean loaded;
    /**
     * Zero means no load-success report has run yet; exposure durations are then sent as -1.
     */
    public long loadStartTime;

    public MaxBannerAd(String adUnitId, Activity activity) {
        // createAdView is static so the view can be built in the argument to super, before this
        // instance exists.
        super(adUnitId, activity, createAdView(adUnitId, activity));
        this.loaded = false;
        this.loadStartTime = 0L;
        setupListeners();
    }

    public static MaxAdView createAdView(String adUnitId, Activity activity) {
        // A nonzero adaptive width from a_2 selects the constructor with an explicit BANNER
        // format; zero uses the two-argument form.
        if (a_2.getInstance().gctmWhPx() != 0) {
            return new MaxAdView(adUnitId, MaxAdFormat.BANNER, activity);
        }
        return new MaxAdView(adUnitId, activity);
    }

    @Override
    public final void destroyView(View view) {
        ((MaxAdView) view).destroy();
    }

    @Override
    public final void applyResponse(Object response) {
        // super stores the response at state 1; when a view exists, it is attached at once and the
        // state moves to 2. Without a view it stays stored at state 1.
        super.applyResponse(response);
        MaxAdView adView = (MaxAdView) this.bannerView;
        if (adView != null) {
            Object resp = this.pendingResponse;
            if (resp != null) {
                adView.setLocalExtraParameter("amazon_ad_response", resp);
                this.pendingResponse = null;
                this.loadState = 2;
            }
        }
    }

    @Override
    public final void storeResponse(Object response) {
        // Repeats the base storage, so a stored response waits for the next loadAd or
        // applyResponse.
        this.pendingResponse = response;
        this.loadState = 1;
    }

    @Override
    public final void loadAd() {
        MaxAdView adView = (MaxAdView) this.bannerView;
        if (adView != null) {
            // A response stored but not yet attached (state 1) is attached just before this
            // request and then cleared, so a later load cannot send it again.
            Object resp = this.pendingResponse;
            if (resp != null) {
                adView.setLocalExtraParameter("amazon_ad_response", resp);
                this.pendingResponse = null;
                this.loadState = 2;
            }
            // loadTimestamp is set before the posted load runs, so the time spent waiting in the
            // queue counts toward the load.
            loadTimestamp = System.currentTimeMillis();
            // The load is posted through TaskExecutor, with a_2.sMMNUKW(1) called just before it
            // inside the same task.
            TaskExecutor.getInstance().post(() -> {
                a_2.sMMNUKW(1);
                adView.loadAd();
            });
        } else {
            recordFailure(new AdError(102, "null MaxAdView"));
        }
    }

    @Override
    public final void startAutoRefresh() {
        MaxAdView adView = (MaxAdView) this.bannerView;
        if (adView != null) {
            // The pause-immediately extra is set to "false" before starting and to "true" before
            // stopping, each time before the matching refresh call.
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "false");
            adView.startAutoRefresh();
        }
    }

    @Override
    public final void stopAutoRefresh() {
        MaxAdView adView = (MaxAdView) this.bannerView;
        if (adView != null) {
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            adView.stopAutoRefresh();
        }
    }

    public final void setupListeners() {
        MaxAdView adView = (MaxAdView) this.bannerView;
        if (adView == null) {
            return;
        }
        // Adaptive banners are always enabled; a width is passed only when a_2 gives a nonzero
        // value, the same check createAdView uses.
        adView.setExtraParameter("adaptive_banner", "true");
        int adaptiveWidth = a_2.getInstance().gctmWhPx();
        if (adaptiveWidth != 0) {
            adView.setLocalExtraParameter("adaptive_banner_width", adaptiveWidth);
        }
        adView.setCustomData(a_2.gMxCsDa());

        adView.setListener(new MaxAdViewAdListener() {

            // Sends three load-success reports built from the same params. loadStartTime is set
            // between the first and the second, so exposure is measured from when this posted task
            // runs, not from the callback.
            private void reportLoadSuccess(MaxAd maxAd) {
                String adUnit = maxAd.getAdUnitId();
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.putParam(getPlacementId(), "parentid");
                params.putParam(maxAd.getNetworkName(), "name");
                params.putParam(maxAd.getNetworkPlacement(), "placement");
                // A missing waterfall gives an empty test name.
                String abTestName = maxAd.getWaterfall() != null ? maxAd.getWaterfall().getTestName() : "";
                a_2.aHlMxLSc("", 1, params.toString(), getPlacementId(), MaxBaseAdapter.getWaterfallJson(maxAd), MaxBaseAdapter.latencyOf(maxAd), adUnit, abTestName);
                // Revenue in micros is truncated to an int, for example 0.0042 becomes 4200.
                int revenueMicro = (int) (maxAd.getRevenue() * 1000000.0d);
                String creativeId = maxAd.getCreativeId();
                loadStartTime = System.currentTimeMillis();
                a_2.aHlLSc("", 1, params.toString(), getPlacementId(), false, getElapsedSinceLoad(), MaxBaseAdapter.getWinningNetworkIndex(maxAd), "", "", "");
                // adUnitId here is the BannerAdBase field, while adUnit above comes from the ad.
                a_2.aHlSwRt("", 1, params.toString(), revenueMicro, getPlacementId(), adUnitId, creativeId, maxAd.getAdReviewCreativeId());
            }

            private void reportDisplayFailure(MaxAd maxAd, MaxError maxError) {
                // The params are always built, but the report goes out only when ad health is on.
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.putParam(getPlacementId(), "parentid");
                params.putParam(maxAd.getNetworkName(), "name");
                params.putParam(maxAd.getNetworkPlacement(), "placement");
                if (MJSDK.getIsUseAdHealth()) {
                    // For example, a load success at 1000 ms and a failure at 4500 ms give 3500;
                    // with no success recorded, the value is -1.
                    int exposureDuration = 0 != loadStartTime ? (int) (System.currentTimeMillis() - loadStartTime) : -1;

                    ParamMap errorParams = new ParamMap();
                    // A null error is sent as code -9999 with a fixed message.
                    if (maxError != null) {
                        errorParams.putParam(maxError.getCode(), "code");
                        errorParams.putParam(maxError.getMessage(), "msg");
                    } else {
                        errorParams.putParam(-9999, "code");
                        errorParams.putParam("unknown error, MaxError null", "msg");
                    }
                    a_2.aHlSwFl("", 1, params.toString(), getPlacementId(), adUnitId, exposureDuration, errorParams.toString());
                }
            }

            // Sends two reports: an error report with code and message, then a waterfall report
            // built from the error.
            private void reportLoadFailure(MaxError maxError) {
                ParamMap errorParams = new ParamMap();
                errorParams.putParam(maxError.getCode(), "code");
                errorParams.putParam(maxError.getMessage(), "msg");
                a_2.aHlLFl("", 1, getPlacementId(), maxError.getMessage(), getElapsedSinceLoad(), "", errorParams.toString(), "");

                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.putParam(getPlacementId(), "parentid");
                a_2.aHlMxLFl("", 1, params.toString(), getPlacementId(), MaxBaseAdapter.errorWaterfallJson(maxError), MaxBaseAdapter.errorLatencyOf(maxError));
            }

            // Used when the error is null: sends only the error report, with code -9999, and reads
            // placementId directly.
            private void reportUnknownLoadFailure() {
                ParamMap errorParams = new ParamMap();
                errorParams.values.put("code", -9999);
                errorParams.values.put("msg", "unknown error, MaxError null");
                a_2.aHlLFl("", 1, placementId, "unknown error, MaxError null", getElapsedSinceLoad(), "", errorParams.toJson(), "");
            }

            @Override
            public final void onAdLoaded(MaxAd ad) {
                // Set before dispatchLoaded, so listeners already see isReady as true.
                loaded = true;
                // Marks a response that was attached to the view as used.
                if (2 == loadState) {
                    pendingResponse = null;
                    loadState = 3;
                }
                e_2.logEmbraceBreadcrumb(CharSequenceHelper.newBuilder("load banner success, will load next ").append(MJSDK.gtAMy()).toString());
                // The success report runs only with ad health on; the test and a_2.aLdRt reports
                // below run either way.
                if (MJSDK.getIsUseAdHealth()) {
                    TaskExecutor.INSTANCE.postDelayed(() -> {
                        reportLoadSuccess(ad);
                    }, 0L);
                }
                TaskExecutor.INSTANCE.postDelayed(() -> {
                    String abTestName;
                    if (ad.getWaterfall() != null) {
                        abTestName = ad.getWaterfall().getTestName();
                    } else {
                        abTestName = "";
                    }
                    a_2.aHlMxLScTest(1, ad.getAdUnitId(), abTestName);
                }, 0L);
                TaskExecutor.INSTANCE.postDelayed(() -> {
                    a_2.aLdRt(1);
                }, 0L);
                // Dispatch runs in the callback, before any of the posted reports above.
                dispatchLoaded();
            }

            @Override
            public final void onAdLoadFailed(String adUnitId, MaxError error) {
                loaded = false;
                // a_2.aLdRt(1) is posted on both load success and load failure.
                TaskExecutor.getInstance().post(() -> a_2.aLdRt(1));
                if (error != null) {
                    e_2.logEmbraceBreadcrumb(CharSequenceHelper.newBuilder("load banner failed, will load next,").append(error.getMessage()).append(" ").append(MJSDK.gtAMy()).toString());
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.getInstance().post(() -> {
                            reportLoadFailure(error);
                        });
                    }
                    // The return keeps a known error from also being recorded as the unknown case
                    // below.
                    recordFailure(new AdError(error.getCode(), error.getMessage()));
                    return;
                }
                e_2.logEmbraceBreadcrumb(CharSequenceHelper.newBuilder("load banner failed, will load next,unknown error ").append(MJSDK.gtAMy()).toString());
                if (MJSDK.getIsUseAdHealth()) {
                    TaskExecutor.getInstance().post(() -> {
                        reportUnknownLoadFailure();
                    });
                }
                // The recorded failure uses code 101, while the health report for the same case
                // uses -9999.
                recordFailure(new AdError(101, "unknown error, MaxError null"));
            }

            @Override
            public final void onAdClicked(MaxAd ad) {
                // The click report needs ad health, but dispatchClicked always runs.
                int revenueMicro = (int) (ad.getRevenue() * 1000000.0d);
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.putParam(getPlacementId(), "parentid");
                params.putParam(ad.getNetworkName(), "name");
                params.putParam(ad.getNetworkPlacement(), "placement");
                if (MJSDK.getIsUseAdHealth()) {
                    // Negative revenue is sent as 0.0.
                    a_2.aHlSwCi("", 1, params.toString(), revenueMicro, getPlacementId(), adUnitId, ad.getRevenue() > 0.0d ? ad.getRevenue() : 0.0d, ad.getCreativeId(), ad.getAdReviewCreativeId());
                }
                dispatchClicked();
            }

            @Override
            public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // reportDisplayFailure checks the ad health flag itself; the failure is reported
                // to listeners at once, without waiting for the posted task.
                TaskExecutor.getInstance().post(() -> {
                    reportDisplayFailure(ad, error);
                });
                if (error != null) {
                    notifyDisplayFailed(new AdError(error.getCode(), error.getMessage()));
                } else {
                    notifyDisplayFailed(new AdError(101, "unknown error, MaxError null"));
                }
            }

            // Expand and collapse events are ignored.
            @Override
            public final void onAdExpanded(MaxAd ad) {
            }

            @Override
            public final void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public final void onAdDisplayed(MaxAd ad) {
                dispatchDisplayed();
            }

            @Override
            public final void onAdHidden(MaxAd ad) {
                dispatchHidden();
            }
        });

        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public final void onAdRevenuePaid(MaxAd ad) {
                // A null ad is dropped; otherwise the revenue report is posted.
                if (ad != null) {
                    TaskExecutor.INSTANCE.postDelayed(() -> {
                        reportRevenue(ad);
                    }, 0L);
                }
            }

            // Sends the ad health revenue report, the show record, the converted-revenue reports
            // (only when the converted value is positive) and finally the MJSDK extension
            // callback.
            private void reportRevenue(MaxAd ad) {
                int revenueMicro = (int) (ad.getRevenue() * 1000000.0d);
                ParamMap params = ParamHelper.createParams("applovinmax", "parent");
                params.putParam(getPlacementId(), "parentid");
                params.putParam(ad.getNetworkName(), "name");
                params.putParam(ad.getNetworkPlacement(), "placement");
                if (MJSDK.getIsUseAdHealth()) {
                    String abTestName = ad.getWaterfall() != null ? ad.getWaterfall().getTestName() : "";
                    // Same exposure rule as in display failures: milliseconds since the success
                    // report, or -1.
                    int exposureDuration = 0 != loadStartTime ? (int) (System.currentTimeMillis() - loadStartTime) : -1;
                    a_2.aHlSwSc("", 1, params.toString(), revenueMicro, getPlacementId(), adUnitId, ad.getRevenue() > 0.0d ? ad.getRevenue() : 0.0d, ad.getCreativeId(), ad.getAdReviewCreativeId(), abTestName, MaxBaseAdapter.getWinningNetworkIndex(ad), exposureDuration);
                }
                ParamMap showParams = new ParamMap();
                // putParam failures are swallowed, and the partial record is still sent.
                try {
                    showParams.putParam("banner", "adunit_format");
                    showParams.putParam(ad.getRevenue() > 0.0d ? ad.getRevenue() : 0.0d, "publisher_revenue");
                    showParams.putParam(ad.getNetworkName(), "network_name");
                    showParams.putParam(ad.getAdUnitId(), "adunit_id");
                    showParams.putParam(c_2.getCny(), "country");
                    // adgroup_id carries the ad unit id, the same value as adunit_id.
                    showParams.putParam(ad.getAdUnitId(), "adgroup_id");
                } catch (Exception ignored) {
                }
                // Passes the fixed value 3 here, where MA2RevenueListener passes a_2.getManT().
                a_2.getInstance().ckSdRi(showParams.toString(), 3);
                float convertedRevenue = a_2.iCSAInEt(ad.getRevenue());
                // A zero or negative converted value skips both blocks below, but not the
                // extension callback.
                if (convertedRevenue > 0.0f) {
                    if (a_2.iFiAIpSVD()) {
                        ParamMap firebaseParams = new ParamMap();
                        try {
                            firebaseParams.putParam("appLovin", "ad_platform");
                            firebaseParams.putParam(ad.getNetworkName(), "ad_source");
                            // Format and, further on, revenue precision come from the ad itself
                            // rather than fixed strings.
                            firebaseParams.putParam(ad.getFormat().getLabel(), "ad_format");
                            firebaseParams.putParam(ad.getAdUnitId(), "ad_unit_name");
                            firebaseParams.putParam(convertedRevenue, "value");
                            firebaseParams.putParam("USD", "currency");
                            e_2.fiE("ad_impression", firebaseParams.toString());
                        } catch (Exception ignored) {
                        }
                    }
                    if (a_2.iFoAIpSVD()) {
                        e_2.fEAIsn(convertedRevenue);
                    }
                    if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                        ParamMap tenjinParams = new ParamMap();
                        tenjinParams.putParam(h_2.getNCMx(), "country");
                        tenjinParams.putParam(ad.getAdUnitId(), "ad_unit_id");
                        tenjinParams.putParam(ad.getFormat().getLabel(), "format");
                        tenjinParams.putParam(ad.getPlacement(), "placement");
                        tenjinParams.putParam(ad.getNetworkPlacement(), "network_placement");
                        tenjinParams.putParam(ad.getNetworkName(), "network_name");
                        tenjinParams.putParam(ad.getRevenuePrecision(), "revenue_precision");
                        tenjinParams.putParam(convertedRevenue, "revenue");
                        tenjinParams.putParam(convertedRevenue, "publisher_revenue_decimal");
                        tenjinParams.putParam(convertedRevenue * 1000000.0f, "publisher_revenue_micro");
                        tenjinParams.putParam("USD", "ad_revenue_currency");
                        tenjinParams.putParam(ad.getCreativeId(), "creative_id");
                        e_2.tjAIiEe(tenjinParams.toString());
                    }
                }
                // Runs whatever the revenue. ecpm is revenue per thousand as a string, for example
                // 0.002 becomes "2.0".
                if (MJSDK.callbackExt != null) {
                    ParamMap callbackParams = new ParamMap();
                    callbackParams.putParam(c_2.getCny(), "country");
                    callbackParams.putParam(ad.getAdUnitId(), "adunit");
                    callbackParams.putParam(ad.getFormat().getLabel(), "adtype");
                    callbackParams.putParam(ad.getNetworkPlacement(), "placement");
                    callbackParams.putParam(String.valueOf(ad.getRevenue() * 1000.0d), "ecpm");
                    MJSDK.callbackExt.onAdShown(callbackParams.toString());
                }
            }
        });
    }

    @Override
    public final boolean isReady() {
        // Reflects only the latest load result, not whether the ad was shown.
        return loaded;
    }
}
