/*
 * Adapts Unity Ads rewarded video to the MA2BaseAdapter contract, with the same init, load and
 * show flow as the interstitial adapter. A successful load stores the reported id in placementId,
 * which is the only thing isReady checks. show hands Unity a new show listener that clears
 * placementId on failure or completion. When playback completes it fires onRewarded before
 * onAdClosed. All events go to one adCallback, reached either directly or through four static
 * accessors that each return it.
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

public final class MA2UnityAdapterRewardVideo extends MA2BaseAdapter {

    public static final int DEFAULT_INDEX;
    /**
     * Set by the load listener, and cleared on a new load, load failure, show failure or show
     * completion, so it is non-null only while a loaded video is waiting to be shown.
     */
    public @Nullable String placementId;
    
    static {
        DEFAULT_INDEX = 0;
    }
    
    public MA2UnityAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdCallback adCallback) {
        super(activity, adapterInfo, adCallback);

        placementId = null;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public void initTimeOut() {
        initTimeOut(2);
    }

    @Override
    public boolean isReady() {
        return placementId != null;
    }

    @Override
    public void show() {
        if (placementId != null) {
            // A new listener is made for each show, so no state carries over between plays apart
            // from the outer placementId.
            UnityAds.show(activityRef.get(), placementId, new UnityRewardVideoShowListener());
        } else {
            // With nothing loaded, the failure is reported at once without calling Unity.
            adCallback.onAdShowFailed(MA2UnityAdapterRewardVideo.this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public final void load() {
        if (adapterInfo.id != null && !adapterInfo.id.isEmpty()) {
            // Cleared first so isReady reads false while the request is in flight, even if an
            // earlier video was still loaded.
            placementId = null;
            UnityAds.load(adapterInfo.id, new UnityRewardVideoLoadListener());
        } else {
            JSONObject errorInfo = new JSONObject();
            try {
                // Code -9999 marks a missing or empty placement id and cannot clash with a Unity
                // error ordinal, which is never negative.
                errorInfo.put(StringDecoder.decode("", ""), -9999);
                errorInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignore) {}

            adCallback.onAdLoadFailed(MA2UnityAdapterRewardVideo.this, errorInfo.toString());
        }
    }

    private final class UnityRewardVideoLoadListener implements IUnityAdsLoadListener {

        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // Stored before notifying, so show may be called from inside onAdLoaded.
            MA2UnityAdapterRewardVideo.this.placementId = placementId;
            adCallback.onAdLoaded(MA2UnityAdapterRewardVideo.this);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String msg) {
            clearPlacementId(MA2UnityAdapterRewardVideo.this);

            // The code is the load-error enum's ordinal and msg is added only when non-null; a put
            // exception is ignored so the failure callback always runs.
            JSONObject errorExtra = new JSONObject();
            try {
                errorExtra.put(StringDecoder.decode("", ""), unityAdsLoadError.ordinal());
                if (msg != null) {
                    errorExtra.put(StringDecoder.decode("", ""), msg);
                }
            } catch (Exception ignore) {}
            getListener(MA2UnityAdapterRewardVideo.this).onAdLoadFailed(MA2UnityAdapterRewardVideo.this, errorExtra.toString());
        }
    }

    private final class UnityRewardVideoShowListener implements IUnityAdsShowListener {

        @Override
        public void onUnityAdsShowStart(String placementId) {
            // One Unity show-start event becomes two callbacks, show-started then impression.
            adCallback.onAdShowStarted(MA2UnityAdapterRewardVideo.this);
            adCallback.onAdImpression(MA2UnityAdapterRewardVideo.this);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            adCallback.onAdClicked(MA2UnityAdapterRewardVideo.this);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            // Cleared before any callback, so a reload started from onRewarded or onAdClosed is
            // not undone afterwards.
            clearPlacementId(MA2UnityAdapterRewardVideo.this);

            // Only COMPLETED grants the reward; any other completion state still closes the ad
            // without calling onRewarded.
            if (unityAdsShowCompletionState == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                getCallback(MA2UnityAdapterRewardVideo.this).onRewarded();
            }

            // Close is reported after the reward, so a listener handling onAdClosed already knows
            // whether the reward was granted.
            getObserver(MA2UnityAdapterRewardVideo.this).onAdClosed(MA2UnityAdapterRewardVideo.this);
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String msg) {
            // A failed show drops the placement, so a new load is needed before another show.
            clearPlacementId(MA2UnityAdapterRewardVideo.this);

            JSONObject errorExtra = new JSONObject();
            try {
                errorExtra.put(StringDecoder.decode("", ""), unityAdsShowError.ordinal());
                if (msg != null) {
                    errorExtra.put(StringDecoder.decode("", ""), msg);
                }
            } catch (Exception ignore) {}
            getDelegate(MA2UnityAdapterRewardVideo.this).onAdShowFailed(MA2UnityAdapterRewardVideo.this, errorExtra.toString());
        }
    }

    @Override
    public int initTestRetryCount() {
        return 10;
    }

    @Override
    public final void init(@NonNull InitCallback callback) {
        // A null info map or a missing or empty id reports false synchronously; otherwise
        // InitListener delivers the result once Unity finishes initializing. Exceptions are logged
        // and also reported as false.
        HashMap<String, String> info = adapterInfo.info;
        if (info != null) {
            try {
                String id = info.get(StringDecoder.decode("", ""));
                if (id == null || id.isEmpty()) {
                    callback.onResult(false);
                } else {
                    UnityAds.initialize(activityRef.get(), id, new InitListener(this, callback));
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

    // 静态方法

    public static void clearPlacementId(@NonNull MA2UnityAdapterRewardVideo me) {
        me.placementId = null;
    }

    /**
     * getListener, getCallback, getObserver and getDelegate all return the same adCallback, so
     * callbacks sent through any of them reach one receiver.
     */
    public static @NonNull AdCallback getListener(@NonNull MA2UnityAdapterRewardVideo me) {
        return me.adCallback;
    }

    public static @NonNull AdCallback getCallback(@NonNull MA2UnityAdapterRewardVideo me) {
        return me.adCallback;
    }

    public static @NonNull AdCallback getObserver(@NonNull MA2UnityAdapterRewardVideo me) {
        return me.adCallback;
    }

    public static @NonNull AdCallback getDelegate(@NonNull MA2UnityAdapterRewardVideo me) {
        return me.adCallback;
    }
}
