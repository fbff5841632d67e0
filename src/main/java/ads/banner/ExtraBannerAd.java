/*
 * Wraps a Google Mobile Ads AdView as a banner. The constructor builds the view with createAdView
 * and hands it to the base class, then setupListeners routes load, failure, click and paid events
 * into the base class's dispatch and failure methods. loadAd stamps the load time and sends a
 * fresh request. The listener's loaded flag is what isReady reports, and both auto-refresh methods
 * do nothing.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;

import ads.AdError;

import app.interstitial.ExtraInterstitial;

import com.facebook.m.t.s.a_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/** Banner through Google Mobile Ads: an adaptive AdView as wide as a_2 asks. */
public final class ExtraBannerAd extends BannerAdBase {
    /**
     * Set true by onAdLoaded and false by onAdFailedToLoad; isReady returns it as is.
     */
    public boolean loaded;

    public ExtraBannerAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, createAdView(adUnitId, activity));
        setupListeners();
    }

    public static AdView createAdView(String adUnitId, Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(a_2.getInstance().getAdSize(activity));
        return adView;
    }

    public final void setupListeners() {
        // The cast assumes bannerView holds the AdView passed to the base constructor.
        AdView adView = (AdView) bannerView;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                dispatchLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loaded = false;
                recordFailure(new AdError(error.getCode(), error.getMessage()));
            }

            @Override
            public void onAdClicked() {
                dispatchClicked();
            }
        });
        // Paid events go through the same static reporter as interstitials, tagged "banner".
        adView.setOnPaidEventListener(value -> ExtraInterstitial.reportRevenue("banner", adView.getAdUnitId(),
                adView.getResponseInfo(), value));
    }

    @Override
    public void loadAd() {
        AdView adView = (AdView) bannerView;
        if (adView != null) {
            loadTimestamp = System.currentTimeMillis();
            a_2.aLdRt(1);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            // With no view there is nothing to load, so the request fails at once with code 102.
            recordFailure(new AdError(102, "null AdView"));
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void startAutoRefresh() {
    }

    @Override
    public void stopAutoRefresh() {
    }

    @Override
    public void destroyView(View view) {
        ((AdView) view).destroy();
    }
}
