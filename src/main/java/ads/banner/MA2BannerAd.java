/*
 * Banner backed by an MA2BannerViewKeepOne, delegating load, auto-refresh, ad unit changes and
 * teardown to the view's loader, and readiness to the view itself. The constructor creates the
 * view, then wires a listener that turns the view's callbacks into the base class's dispatch and
 * record methods, and attaches an MA2RevenueListener for revenue. Each method checks the view for
 * null, because destroy clears bannerView.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;

import ads.AdError;
import ads.AdInstance;
import ads.AdInstanceListener;

import com.calratec.sdk.ma2.MA2BannerViewKeepOne;

public final class MA2BannerAd extends BannerAdBase {

    public MA2BannerAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, new MA2BannerViewKeepOne(adUnitId, activity));
        // Must run after super, since it reads the bannerView that the superclass constructor has
        // just stored.
        setupListeners();
    }

    @Override
    public final void destroyView(View view) {
        ((MA2BannerViewKeepOne) view).loader.destroy();
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
        // Updates both the field and the loader, so the next load uses the new id; once the view
        // is gone, only the field changes.
        super.setAdUnitId(adUnitId);
        MA2BannerViewKeepOne adView = (MA2BannerViewKeepOne) this.bannerView;
        if (adView != null) {
            adView.loader.setAdUnitId(adUnitId);
        }
    }

    @Override
    public final void loadAd() {
        MA2BannerViewKeepOne adView = (MA2BannerViewKeepOne) this.bannerView;
        if (adView != null) {
            adView.loader.load();
        } else {
            // A missing view is recorded as load failure 102 instead of throwing.
            recordFailure(new AdError(102, "null MA2BannerViewKeepOne"));
        }
    }

    @Override
    public final void startAutoRefresh() {
        MA2BannerViewKeepOne adView = (MA2BannerViewKeepOne) this.bannerView;
        if (adView != null) {
            adView.loader.startAutoRefresh();
        }
    }

    @Override
    public final void stopAutoRefresh() {
        MA2BannerViewKeepOne adView = (MA2BannerViewKeepOne) this.bannerView;
        if (adView != null) {
            adView.loader.stopAutoRefresh();
        }
    }

    public final void setupListeners() {
        MA2BannerViewKeepOne adView = (MA2BannerViewKeepOne) this.bannerView;
        if (adView != null) {
            adView.setListener(new AdInstanceListener() {
                @Override
                public final void onClicked(AdInstance instance) {
                    dispatchClicked();
                }

                @Override
                public final void onHidden(AdInstance instance) {
                    dispatchHidden();
                }

                @Override
                public final void onDisplayed(AdInstance instance) {
                    dispatchDisplayed();
                }

                @Override
                public final void onLoaded(AdInstance instance) {
                    // Only a response already handed to the view (state 2) is cleared and marked
                    // used (3); a response that is only stored (state 1) stays pending.
                    if (2 == loadState) {
                        pendingResponse = null;
                        loadState = 3;
                    }
                    dispatchLoaded();
                }

                @Override
                public final void onClosed(AdInstance instance) {
                    markClosed();
                }

                // Rewarded events are ignored for this banner.
                @Override
                public final void onRewarded(AdInstance instance) {
                }

                @Override
                public final void onShowFailed(AdInstance instance, AdError error) {
                    notifyDisplayFailed(error);
                }

                @Override
                public final void onLoadFailed(String adUnitId, AdError error) {
                    // Load failures from the view go into the same recording path as a missing
                    // view.
                    recordFailure(error);
                }
            });
            adView.setRevenueListener(new MA2RevenueListener());
        }
    }

    @Override
    public final boolean isReady() {
        MA2BannerViewKeepOne adView = (MA2BannerViewKeepOne) this.bannerView;
        if (adView != null) {
            return adView.isReady();
        }
        // A destroyed banner (null view) always reports not ready.
        return false;
    }
}
