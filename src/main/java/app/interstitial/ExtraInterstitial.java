/*
 * Loads and shows one Google interstitial. onAdReady requests it with the application context; on
 * load it keeps the ad in interstitialAd, attaches ContentCallback and the paid-event reporter,
 * then dispatches loaded. canShow is true while an ad is held, and showPlatformAd shows it on the
 * activity. ContentCallback clears the held ad on dismiss or show failure, so canShow turns false
 * after it closes or fails. loadPlatformAd is empty; loading starts only in onAdReady.
 */
package app.interstitial;

import android.app.Activity;

import ads.AdError;

import params.ParamMap;

import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitial through Google Mobile Ads. One loaded ad is held until it is shown or fails; its
 * paid event is reported as AdmobRewardVideo reports its own.
 */
public final class ExtraInterstitial extends BaseInterstitial {
    public InterstitialAd interstitialAd;

    public ExtraInterstitial(String placementId, Activity activity) {
        super(placementId, activity);
    }

    @Override
    public void onAdReady() {
        // A missing activity ends the load at once with code 102, before any timestamp is taken.
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            recordFailure(new AdError(102, "null activity"));
            return;
        }
        loadTimestamp = System.currentTimeMillis();
        a_2.aLdRt(2);
        InterstitialAd.load(activity.getApplicationContext(), placementId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new ContentCallback());
                        ad.setOnPaidEventListener(value -> reportRevenue("interstitial",
                                ad.getAdUnitId(), ad.getResponseInfo(), value));
                        dispatchLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Dropping any older ad keeps canShow false after a failed load.
                        interstitialAd = null;
                        recordFailure(new AdError(error.getCode(), error.getMessage()));
                    }
                });
    }

    @Override
    public boolean canShow() {
        return interstitialAd != null;
    }

    @Override
    public void showPlatformAd(String placement) {
        // The placement is kept even when the show fails below.
        extra = placement;
        Activity activity = (Activity) activityRef.get();
        if (interstitialAd == null || activity == null) {
            // Either a missing ad or a missing activity fails the show with code 101.
            resetWithError(new AdError(101, "show admob interstitial failed, null interstitialAd"));
            return;
        }
        interstitialAd.show(activity);
    }

    @Override
    public void loadPlatformAd() {
    }

    // A Google ad's paid event, as AdmobRewardVideo reports its own: recorded through ckSdRi, then
    // to analytics when the converted value is positive.
    public static void reportRevenue(String format, String adUnitId, ResponseInfo info, AdValue value) {
        // Micros to units: 1500000 micros gives 1.5.
        double revenue = value.getValueMicros() / 1e6;
        // ParamMap.put takes the value first and the key second.
        ParamMap data = new ParamMap();
        data.put(format, "adunit_format");
        data.put(revenue, "publisher_revenue");
        data.put(info.getMediationAdapterClassName(), "network_name");
        data.put(adUnitId, "adunit_id");
        data.put(c_2.getCny(), "country");
        // The ad unit id fills both adunit_id and adgroup_id.
        data.put(adUnitId, "adgroup_id");
        a_2.getInstance().ckSdRi(data.toString(), 7);
        // The converted value, not the raw revenue, gates and feeds both analytics calls; at 0 or
        // below neither runs.
        float rev = a_2.iCSAInEt(revenue);
        if (rev > 0f) {
            // The two flags are checked independently, so either call may run without the other.
            if (a_2.iFiAIpSVD()) {
                ParamMap param = new ParamMap();
                param.put("admob", "ad_platform");
                param.put(format, "ad_format");
                param.put(adUnitId, "ad_unit_name");
                param.put(rev, "value");
                param.put("USD", "currency");
                e_2.fiE("ad_impression", param.toString());
            }
            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(rev);
            }
        }
    }

    private final class ContentCallback extends FullScreenContentCallback {
        @Override
        public void onAdShowedFullScreenContent() {
            dispatchDisplayed();
        }

        @Override
        public void onAdClicked() {
            dispatchClicked();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Cleared before dispatchHidden so canShow is already false when hidden handlers run.
            interstitialAd = null;
            dispatchHidden();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
            // A failed show also drops the ad, so another load is needed before canShow is true
            // again.
            interstitialAd = null;
            resetWithError(new AdError(error.getCode(), error.getMessage()));
        }
    }
}
