/*
 * Loads and shows MAX interstitial ads through one static MaxInterstitialAd shared by every
 * instance, passing SDK listener events on to the AdCallback. load() checks the ad unit id. It
 * then replaces the shared ad when required, clearing the old ad's listeners and destroying it,
 * rebinds the listeners to this adapter and starts loading. onAdLoaded fills the inherited
 * loadedAd, which show() and the base-class getters read. show() reports a show failure while no
 * ad object exists.
 */
package ads.max;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.facebook.m.t.s.a_2;

import ad.AdCallback;

import org.json.JSONObject;

import util.TaskExecutor;

public final class MaxInterstitialAdapter2 extends MaxBaseAdapter {
    /**
     * The ad is static, so the adapter that last called load() owns the listeners, and an earlier
     * instance stops getting events.
     */
    public static MaxInterstitialAd interstitialAd;

    public MaxInterstitialAdapter2(Activity activity, MA2AdapterInfo info, AdCallback listener) {
        super(activity, info, listener);
    }

    @Override
    public final boolean isReady() {
        // Delegates to the shared ad, so the result reflects whichever adapter loaded it last.
        if (interstitialAd!= null) {
            return interstitialAd.isReady();
        }
        return false;
    }

    @Override
    public final void init(InitCallback callback) {
        callback.onResult(true);
    }

    /**
     * Ad unit id the shared ad was built for in the getManT() == 6 branch. The other branch
     * neither reads nor sets it.
     */
    public static String cachedId;
    @Override
    public final void load() {
        if (a_2.getManT() == 6) {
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
            // Example: cachedId "A", id "A" and ickw null keeps the existing ad. Id "B", or ickw
            // 1, clears the old ad's listeners, destroys it, builds a new one for the id and
            // updates cachedId.
            if (cachedId == null ||  !adapterInfo.id.contentEquals(cachedId) || (adapterInfo.ickw != null && adapterInfo.ickw > 0)) {
                if (interstitialAd != null) {
                    interstitialAd.setListener(null);
                    interstitialAd.setRevenueListener(null);
                    interstitialAd.destroy();
                }
                interstitialAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                cachedId = adapterInfo.id;
            }
            // As in the banner adapter, ceil is passed as the mCv4b extra, and health reporting is
            // queued only when MJSDK.getIsUseAdHealth() is true.
            if (adapterInfo.ceil != null) {
                interstitialAd.setExtraParameter("mCv4b", adapterInfo.ceil);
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
            // A first load builds the ad here. After that it is rebuilt only for a positive ickw,
            // and otherwise keeps the id it was first built with.
            if (interstitialAd == null) {
                interstitialAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
            } else if (adapterInfo.ickw!= null && adapterInfo.ickw > 0) {
                if (interstitialAd != null) {
                    interstitialAd.setListener(null);
                    interstitialAd.setRevenueListener(null);
                    interstitialAd.destroy();
                }
                interstitialAd = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
            }
        }
        // Listeners are set on every load so that the shared ad reports to this adapter instance.
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                loadedAd = ad;
                adCallback.onLoaded(MaxInterstitialAdapter2.this);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loadedAd = null;
                lastError = error;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", error.getCode());
                    jsonObject.put("msg", error.getMessage());
                } catch (Exception e){
                }
                adCallback.onLoadFailed(MaxInterstitialAdapter2.this, jsonObject.toString());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                adCallback.onDisplayed(MaxInterstitialAdapter2.this);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                adCallback.onAdClosed(MaxInterstitialAdapter2.this);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                adCallback.onClicked(MaxInterstitialAdapter2.this);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                lastError = error;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", error.getCode());
                    jsonObject.put("msg", error.getMessage());
                    jsonObject.put("networkcode", error.getMediatedNetworkErrorCode());
                    jsonObject.put("networkmsg", error.getMediatedNetworkErrorMessage());
                } catch (Exception e){
                }
                adCallback.onShowFailed(MaxInterstitialAdapter2.this, jsonObject.toString());
            }
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                adCallback.onRevenue(MaxInterstitialAdapter2.this);
            }
        });
        // Both are cleared before loadAd() so the getters show no stale result while the load
        // runs.
        loadedAd = null;
        lastError = null;
        // A pending amazonResponse is passed as the amazon_ad_response local extra. The field is
        // then nulled so the next load does not pass it again.
        if (amazonResponse != null) {
            interstitialAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
        }
        amazonResponse = null;
        interstitialAd.loadAd();
    }

    @Override
    public final void show() {
        if (interstitialAd != null) {
            String data = adTag;
            // Custom data is adTag, with ",<creative id>" appended when a creative id is
            // known, e.g. "tag,123".
            if (loadedAd != null && loadedAd.getCreativeId() != null) {
                data = adTag + "," + loadedAd.getCreativeId();
            }
            // An empty string is given as the placement argument, and the custom data first goes
            // through a_2.gMxCsDai.
            interstitialAd.showAd("", a_2.gMxCsDai(data));
        } else {
            // The shared ad stays null until some load() with a non-empty id has run.
            adCallback.onShowFailed(this, "interstitialAd null");
        }
    }

    private void reportAdHealth() {
        // Same report as the banner adapter, but with 2 in place of 1.
        a_2.aHlMxCl(adTag, 2, adapterInfo.id, adapterInfo.ceil);
    }
}
