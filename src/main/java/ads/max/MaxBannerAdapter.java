/*
 * Loads MAX banner ads into MaxAdView instances kept in the shared AdViewPool and passes the SDK's
 * listener events on to the AdCallback. load() checks the ad unit id, clears the pool when needed,
 * takes a pooled view or builds one, attaches listeners and custom data, and starts the load.
 * onAdLoaded stores the ad in the inherited loadedAd, which the base class reads for network,
 * revenue and waterfall data. cachedId is static, so every banner adapter shares it with the pool.
 */
package ads.max;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.facebook.m.t.s.a_2;

import ad.AdCallback;

import org.json.JSONObject;

import util.TaskExecutor;

public final class MaxBannerAdapter extends MaxBaseAdapter {
    /**
     * Returned by getBannerView(); stays null until a load() gets past the id check, then holds
     * the pooled or newly built view.
     */
    public MaxAdView bannerView = null;

    public MaxBannerAdapter(Activity activity, MA2AdapterInfo info, AdCallback listener) {
        super(activity, info, listener);
    }

    @Override
    public final View getBannerView() {
        return bannerView;
    }

    @Override
    public final void init(InitCallback callback) {
        // There is no per-adapter setup, so success is reported at once and the caller can go on
        // to load().
        callback.onResult(true);
    }

    /**
     * Ad unit id the pool was last cleared for. It is read and written only when a_2.getManT()
     * returns 6.
     */
    public static String cachedId;
    @Override
    public final void load() {
        if (a_2.getManT() == 6) {
            // A null or empty id fails at once with code -9999 and no view is touched. The
            // callback fires even if building the JSON throws.
            if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", -9999);
                    jsonObject.put("msg", "id is null");
                } catch (Exception e){
                }
                adCallback.onLoadFailed(this, jsonObject.toString());
                return;
            }
            // Example: cachedId "A" and id "B" clears the pool and sets cachedId to "B". Id "A"
            // with ickw null or 0 keeps the pool, so a pooled view may be reused. Id "A" with ickw
            // 2 clears it anyway.
            if (cachedId == null || !adapterInfo.id.contentEquals(cachedId) || (adapterInfo.ickw != null && adapterInfo.ickw > 0)) {
                AdViewPool.getInstance().clearViews();
                cachedId = adapterInfo.id;
            }
            // When the pool yields no view, a new one is built here and added to the pool so later
            // loads can pick it up.
            bannerView = AdViewPool.getInstance().nextView();
            if (bannerView == null) {
                // A non-zero width picks the constructor that names MaxAdFormat.BANNER and is
                // passed as adaptive_banner_width. Zero uses the format-less constructor and sets
                // no width.
                int fixedWidth = a_2.getInstance().gctmWhPx();
                if (fixedWidth != 0) {
                    bannerView = new MaxAdView(adapterInfo.id, MaxAdFormat.BANNER, activityRef.get());
                } else {
                    bannerView = new MaxAdView(adapterInfo.id, activityRef.get());
                }
                bannerView.setExtraParameter("allow_pause_auto_refresh_immediately","true");
                bannerView.setExtraParameter("adaptive_banner", "true");
                if (fixedWidth != 0) {
                    bannerView.setLocalExtraParameter("adaptive_banner_width", fixedWidth);
                }
                // Auto refresh is stopped so the view does not fetch new ads on its own between
                // load() calls.
                bannerView.stopAutoRefresh();
                AdViewPool.getInstance().addView(bannerView);
            }
            // The mCv4b extra is set only when ceil is non-null. reportAdHealth is handed to
            // TaskExecutor rather than run inline, and only when MJSDK.getIsUseAdHealth() is true.
            if (adapterInfo.ceil != null) {
                bannerView.setExtraParameter("mCv4b", adapterInfo.ceil);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskExecutor.getInstance().execute(this::reportAdHealth);
                }
            }
        } else {
            if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", -9999);
                    jsonObject.put("msg", "id is null");
                } catch (Exception e){
                }
                adCallback.onLoadFailed(this, jsonObject.toString());
                return;
            }
            // In this branch cachedId is neither read nor updated, and the pool is cleared only
            // for a positive ickw.
            if (adapterInfo.ickw != null && adapterInfo.ickw > 0) {
                AdViewPool.getInstance().clearViews();
            }
            bannerView = AdViewPool.getInstance().nextView();
            if (bannerView == null) {
                int fixedWidth = a_2.getInstance().gctmWhPx();
                if (fixedWidth != 0) {
                    bannerView = new MaxAdView(adapterInfo.id, MaxAdFormat.BANNER, activityRef.get());
                } else {
                    bannerView = new MaxAdView(adapterInfo.id, activityRef.get());
                }
                bannerView.setExtraParameter("allow_pause_auto_refresh_immediately","true");
                bannerView.stopAutoRefresh();
                bannerView.setExtraParameter("adaptive_banner", "true");
                if (fixedWidth != 0) {
                    bannerView.setLocalExtraParameter("adaptive_banner_width", fixedWidth);
                }
                AdViewPool.getInstance().addView(bannerView);
            }
        }
        // Custom data and listeners are set on every load, so a reused pooled view reports to this
        // adapter and not to whichever adapter loaded it before.
        bannerView.setCustomData(a_2.gMxCsDai(adTag));
        bannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                loadedAd = ad;
                adCallback.onLoaded(MaxBannerAdapter.this);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Nulling loadedAd while keeping the error lets the base class read the failed
                // waterfall from lastError.
                loadedAd = null;
                lastError = error;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", error.getCode());
                    jsonObject.put("msg", error.getMessage());
                } catch (Exception e){
                }
                adCallback.onLoadFailed(MaxBannerAdapter.this, jsonObject.toString());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                adCallback.onAdClosed(MaxBannerAdapter.this);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                adCallback.onClicked(MaxBannerAdapter.this);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                lastError = error;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", error.getCode());
                    jsonObject.put("msg", error.getMessage());
                    jsonObject.put("networkcode", error.getMediatedNetworkErrorCode());
                    jsonObject.put("networkmsg", error.getMediatedNetworkErrorMessage());
                } catch (Exception e){
                }
                adCallback.onShowFailed(MaxBannerAdapter.this, jsonObject.toString());
            }
        });
        bannerView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                adCallback.onRevenue(MaxBannerAdapter.this);
            }
        });
        // Both fields are reset before loadAd() so the base-class getters report nothing stale
        // until a listener callback sets them again.
        loadedAd = null;
        lastError = null;
        // The pending response goes to the pool rather than the view, and the field is then nulled
        // so the next load() does not pass it again.
        if (amazonResponse != null) {
            AdViewPool.getInstance().setAmazonResponse(amazonResponse);
        }
        amazonResponse = null;
        bannerView.loadAd();
    }

    @Override
    public final void destroyBannerView() {
    }

    /**
     * Sends adTag, the id and ceil with 1. The interstitial adapter makes the same call with 2.
     */
    private void reportAdHealth() {
        a_2.aHlMxCl(adTag, 1, adapterInfo.id, adapterInfo.ceil);
    }
}
