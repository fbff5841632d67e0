/*
 * Wraps the Unity Ads interstitial flow in the MA2BaseAdapter contract. init passes an app id from
 * adapterInfo.info to UnityAds.initialize, load requests the placement named by adapterInfo.id,
 * and show plays whatever placement the last successful load reported. The placementId field is
 * the shared readiness state: the load listener sets it, and a new load, a load failure, a show
 * failure or a show completion clears it. Every outcome goes to the single adCallback, with Unity
 * error details packed into a JSON string.
 */
package com.calratec.sdk.ma2.adapters.unity;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.AdCallback;
import strings.StringDecoder;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;

import org.json.JSONObject;

import unityinit.InitListener;

public final class MA2UnityAdapterInterstitial extends MA2BaseAdapter {
    public static final int DEFAULT_INDEX;

    /**
     * Non-null only between a successful load and the end of the next show; holds the id Unity
     * passed to its loaded callback.
     */
    public @Nullable String placementId;

    static {
        DEFAULT_INDEX = 0;
    }

    public MA2UnityAdapterInterstitial(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdCallback adCallback) {
        super(activity, adapterInfo, adCallback);

        placementId = null;
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public void initTimeOut() {
        initTimeOut(2);
    }

    @Override
    public boolean isReady() {
        // Because readiness rests only on placementId, this turns false as soon as a new load
        // starts, and stays false after any failure or finished show until another load succeeds.
        return placementId != null;
    }

    public static void clearPlacementId(@NonNull MA2UnityAdapterInterstitial me) {
        me.placementId = null;
    }

    /**
     * getListener and getDelegate both return the same adCallback, so the listeners below report
     * through one object whichever accessor they use.
     */
    public static @NonNull AdCallback getListener(@NonNull MA2UnityAdapterInterstitial me) {
        return me.adCallback;
    }

    public static @NonNull AdCallback getDelegate(@NonNull MA2UnityAdapterInterstitial me) {
        return me.adCallback;
    }


    /**
     * A fresh instance is made for each load call; its callbacks write back into the outer
     * adapter's placementId.
     */
    private final class UnityInterstitialLoadListener implements IUnityAdsLoadListener {

        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // The id is stored before notifying, so code that checks isReady or calls show from
            // inside onAdLoaded already sees the ad as available.
            MA2UnityAdapterInterstitial.this.placementId = placementId;
            adCallback.onAdLoaded(MA2UnityAdapterInterstitial.this);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String msg) {
            clearPlacementId(MA2UnityAdapterInterstitial.this);

            // The Unity error enum's ordinal goes in as the code and msg only when non-null; a put
            // failure is swallowed so onAdLoadFailed still fires, possibly with a partial object
            // such as {}.
            JSONObject errorExtra = new JSONObject();
            try {
                errorExtra.put(StringDecoder.decode("", ""), unityAdsLoadError.ordinal());
                if (msg != null) {
                    errorExtra.put(StringDecoder.decode("", ""), msg);
                }
            } catch (Exception ignore) {}
            getListener(MA2UnityAdapterInterstitial.this).onAdLoadFailed(MA2UnityAdapterInterstitial.this, errorExtra.toString());
        }
    }

    @Override
    public void show() {
        if (placementId != null) {
            UnityAds.show(activityRef.get(), placementId, new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String msg) {
                    // Clearing here makes isReady false, so a failed ad cannot be shown again
                    // without a new load.
                    clearPlacementId(MA2UnityAdapterInterstitial.this);

                    JSONObject errorExtra = new JSONObject();
                    try {
                        errorExtra.put(StringDecoder.decode("", ""), unityAdsShowError.ordinal());
                        if (msg != null) {
                            errorExtra.put(StringDecoder.decode("", ""), msg);
                        }
                    } catch (Exception ignore) {}
                    getDelegate(MA2UnityAdapterInterstitial.this).onAdShowFailed(MA2UnityAdapterInterstitial.this, errorExtra.toString());
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    // Unity's single show-start event is reported as two callbacks, show-started
                    // first and impression second.
                    adCallback.onAdShowStarted(MA2UnityAdapterInterstitial.this);
                    adCallback.onAdImpression(MA2UnityAdapterInterstitial.this);
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    adCallback.onAdClicked(MA2UnityAdapterInterstitial.this);
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                    // Any completion state clears the placement and reports a close; the
                    // interstitial has no reward branch.
                    MA2UnityAdapterInterstitial.this.placementId = null;
                    adCallback.onAdClosed(MA2UnityAdapterInterstitial.this);
                }
            });
        } else {
            // With nothing loaded, the failure is reported at once and Unity is never called.
            adCallback.onAdShowFailed(MA2UnityAdapterInterstitial.this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public final void load() {
        if (adapterInfo.id != null && !adapterInfo.id.isEmpty()) {
            // Cleared before requesting so isReady stays false until the new load answers, even if
            // an earlier ad was still loaded.
            placementId = null;
            UnityAds.load(adapterInfo.id, new UnityInterstitialLoadListener());
        } else {
            JSONObject errorInfo = new JSONObject();
            try {
                // The missing-id failure uses the same JSON shape as Unity load errors, with code
                // -9999, which no enum ordinal can take since ordinals are never negative.
                errorInfo.put(StringDecoder.decode("", ""), -9999);
                errorInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignore) {}

            adCallback.onAdLoadFailed(MA2UnityAdapterInterstitial.this, errorInfo.toString());
        }
    }

    @Override
    public int initTestRetryCount() {
        return 10;
    }

    @Override
    public final void init(@NonNull InitCallback callback) {
        // A null info map or a null or empty app id gives onResult(false) at once; otherwise the
        // result comes later through InitListener, which gets both this adapter and the callback.
        // An exception from the lookup or from initialize is logged and also reported as false.
        HashMap<String, String> info = adapterInfo.info;
        if (info != null) {
            try {
                String appId = info.get(StringDecoder.decode("", ""));
                if (appId == null || appId.isEmpty()) {
                    callback.onResult(false);
                } else {
                    UnityAds.initialize(activityRef.get(), appId, new InitListener(this, callback));
                }
            } catch (Exception err) {
                LogUtil.logErrorFormat(StringDecoder.decode("", ""), err.getMessage());
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }
    }

    @Nullable
    @Override
    public String getCreativeID() {
        // Unity gives no creative id through this adapter, so this is always null.
        return null;
    }
}
