/*
 * Loads and shows AppLovin MAX rewarded ads and forwards each MAX event to the adapter's
 * AdCallback. load picks or reuses a MaxRewardedAd held in static fields, so all adapter instances
 * share one ad object. Each load installs listeners bound to the calling adapter, so events go to
 * whichever adapter loaded last. The expected order is load, then isReady, then show; calling show
 * before any successful load reports a display failure instead of throwing. Failures reach the
 * callback as JSON strings with code and msg keys.
 */
package ads.max;

import android.app.Activity;

import text.CharSequenceHelper;
import text.ListJoiner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.facebook.m.t.s.a_2;

import ad.AdCallback;

import org.json.JSONObject;

import util.TaskExecutor;

public final class MaxRewardedAdapter extends MaxBaseAdapter {
    /**
     * Static, so it outlives any one adapter; load detaches its listeners and destroys it before
     * replacing it.
     */
    public static MaxRewardedAd rewardedAd;
    /**
     * Unit id that rewardedAd was built for; only the branch where getManT() returns 6 reads or
     * writes it, to tell whether the cached ad still matches info.id.
     */
    public static String loadedAdId;

    public MaxRewardedAdapter(Activity activity, MA2BaseAdapter.MA2AdapterInfo info, AdCallback listener) {
        super(activity, info, listener);
    }

    /**
     * Called only from load, posted to TaskExecutor when a ceiling is set and ad health is
     * enabled.
     */
    private void reportHealth() {
        a_2.aHlMxCl(adTag,3,info.id,info.ceil);
    }

    @Override
    public final void load() {
        if(6==a_2.getManT()){
            // A missing or empty id ends the load at once with code -9999, before any ad object is
            // created or reused.
            if (info.id == null || info.id.isEmpty()) {
                JSONObject json = new JSONObject();
                // Any exception from put is swallowed so the failure is still reported, with
                // whatever keys were added.
                try {
                    json.put("code", -9999);
                    json.put("msg", "id is null");
                } catch (Exception ex) {
                }
                callback.loadFailed(this,json.toString());
                return;
            }
            // reuse the cached ad only when the id is unchanged and no reload is forced
            if (loadedAdId == null || !info.id.contentEquals(loadedAdId) || (info.ickw != null && info.ickw > 0)) {
                // Listeners are cleared before destroy so the discarded instance is no longer
                // wired to this adapter's callback.
                if (rewardedAd != null) {
                    rewardedAd.setListener(null);
                    rewardedAd.setRevenueListener(null);
                    rewardedAd.destroy();
                }
                // Example: loadedAdId "A" with info.id "A" and ickw 0 keeps the cached ad; info.id
                // "B", or ickw 1, builds a new one for the current id.
                rewardedAd = MaxRewardedAd.getInstance(info.id, activityRef.get());
                loadedAdId = info.id;
            }
            // The ceiling is applied and reported only in this branch; the other branch ignores
            // info.ceil.
            if(info.ceil!=null){
                rewardedAd.setExtraParameter("mCv4b",info.ceil);
                if(MJSDK.getIsUseAdHealth()){
                    TaskExecutor.getInstance().post(()->{
                        reportHealth();
                    });
                }
            }
        }
        else {
            if (info.id == null || info.id.isEmpty()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", -9999);
                    json.put("msg", "id is null");
                } catch (Exception ex) {
                }
                callback.loadFailed(this,json.toString());
                return;
            }

            // Here the cached ad is kept whatever info.id now holds; only a positive ickw forces a
            // fresh instance for the current id.
            if (rewardedAd == null) {
                rewardedAd = MaxRewardedAd.getInstance(info.id, activityRef.get());
            } else if (info.ickw != null && info.ickw > 0) {
                if (rewardedAd != null) {
                    rewardedAd.setListener(null);
                    rewardedAd.setRevenueListener(null);
                    rewardedAd.destroy();
                }
                rewardedAd = MaxRewardedAd.getInstance(info.id, activityRef.get());
            }
        }



        // A new listener is installed on every load; onAdLoaded keeps the MaxAd so show can read
        // its creative id.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loadedAd = maxAd;
                callback.loaded(MaxRewardedAdapter.this);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // Clearing loadedAd keeps show from tagging a later display with the creative id
                // of an earlier ad.
                loadedAd = null;
                lastError = maxError;
                JSONObject json = new JSONObject();
                try {
                    json.put("code", maxError.getCode());
                    json.put("msg", maxError.getMessage());
                } catch (Exception ex) {
                }
                callbackFor(MaxRewardedAdapter.this).loadFailed(MaxRewardedAdapter.this,json.toString());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                callback.displayed(MaxRewardedAdapter.this);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                lastError = maxError;
                JSONObject json = new JSONObject();
                try {
                    json.put("code", maxError.getCode());
                    json.put("msg", maxError.getMessage());
                    // Display failures also carry the mediated network's own error code and
                    // message.
                    json.put("networkcode", maxError.getMediatedNetworkErrorCode());
                    json.put("networkmsg", maxError.getMediatedNetworkErrorMessage());
                } catch (Exception ex) {
                }
                callbackForDisplay(MaxRewardedAdapter.this).displayFailed(MaxRewardedAdapter.this, json.toString());
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                callback.hidden(MaxRewardedAdapter.this);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                callback.clicked(MaxRewardedAdapter.this);
            }

            // Video start and completion are ignored; only onUserRewarded reaches the callback.
            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                callback.rewarded();
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                callback.revenuePaid(MaxRewardedAdapter.this);
            }
        });
        // Cleared before loadAd so the ad and error from a previous load do not carry over into
        // this one.
        loadedAd = null;
        lastError = null;
        // The Amazon response serves a single load: it is attached if present and then cleared, so
        // the next load goes without it unless it is set again.
        if (amazonResponse != null) {
            rewardedAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
        }
        amazonResponse = null;
        rewardedAd.loadAd();
    }

    @Override
    public final boolean isReady() {
        // Readiness comes from the MAX ad alone, not from loadedAd, and is false before any load.
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public final void show() {
        if (rewardedAd != null) {
            String tagStr = adTag;
            // With a creative id, tagStr becomes the ListJoiner result for adTag and "," with the
            // id appended; without one, adTag is used unchanged.
            if(loadedAd!=null&&loadedAd.getCreativeId()!=null){
                StringBuilder sb = CharSequenceHelper.newBuilder(ListJoiner.join(tagStr,","));
                sb.append(loadedAd.getCreativeId());
                tagStr = sb.toString();
            }
            // The placement is empty, and the tag, after passing through a_2.gMxCsDai, goes in as
            // custom data.
            rewardedAd.showAd("", a_2.gMxCsDai(tagStr));
        } else {
            // No ad object exists until a load has passed the id check.
            callback.displayFailed(this, "rewardVideoAd null");
        }
    }

    @Override
    public final void init(InitCallback callback) {
        // Reports success at once with no setup, since the ad object is created in load.
        callback.onResult(true);
    }

    /**
     * Used by the load-failure path; it returns the given adapter's callback field, the same one
     * the other events use.
     */
    public static AdCallback callbackFor(MaxRewardedAdapter adapter){
        return adapter.callback;
    }
    /**
     * Used by the display-failure path; like callbackFor, it returns the adapter's callback field.
     */
    public static AdCallback callbackForDisplay(MaxRewardedAdapter adapter){
        return adapter.callback;
    }
}
