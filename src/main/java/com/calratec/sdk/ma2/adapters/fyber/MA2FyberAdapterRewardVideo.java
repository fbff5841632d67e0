/*
 * Serves Fyber (Inneractive) rewarded video ads through the MA2BaseAdapter contract. init reads an
 * app key from adapterInfo.info and starts the Fyber SDK. It reports false on the callback when
 * the map or key is missing or the SDK call throws, and otherwise leaves the outcome to the
 * listener it passes in. load builds a fullscreen unit controller with a video content controller
 * and routes its display and reward events to adCallback. It then attaches the controller to a new
 * ad spot and requests an ad for adapterInfo.id. The fields adSpot, fullscreenController and
 * creativeId are shared by load, show, isReady and onDestroy, so show only works after load has
 * produced a ready spot, and onDestroy releases both SDK objects.
 */
package com.calratec.sdk.ma2.adapters.fyber;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import strings.StringDecoder;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.util.HashMap;

import ad.AdCallback;

import org.json.JSONObject;

public final class MA2FyberAdapterRewardVideo extends MA2BaseAdapter {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Rebuilt on every load call; null before the first load and after onDestroy.
     */
    @Nullable
    public InneractiveFullscreenUnitController fullscreenController;
    /**
     * Null until load creates the spot; isReady and show treat null as having no ad.
     */
    @Nullable
    public InneractiveAdSpot adSpot;
    /**
     * Filled only from the impression data of a shown ad, so it stays null until such an
     * impression arrives.
     */
    @Nullable
    public String creativeId;

    public MA2FyberAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public final void init(@NonNull MA2BaseAdapter.InitCallback callback) {
        HashMap<String, String> info = adapterInfo.info;
        // A null info map fails init at once without calling the SDK.
        if (info != null) {
            try {
                String appKey = info.get(StringDecoder.decode("", ""));
                // A missing or empty key reports false and returns, so the SDK is never started
                // with a blank key.
                if (appKey == null || appKey.isEmpty()) {
                    callback.onResult(Boolean.FALSE);
                    return;
                }
                // On this path the result is reported by the listener, which receives both this
                // adapter and the callback.
                InneractiveAdManager.initialize(mActivityRef.get(), appKey, new fyberinit.InitListener(this, callback));
            } catch (Exception e) {
                LogUtil.logErrorFormat(StringDecoder.decode("", ""), e.getMessage());
                callback.onResult(Boolean.FALSE);
            }
        } else {
            callback.onResult(Boolean.FALSE);
        }
    }

    @Override
    public final void load() {
        String id = adapterInfo.id;
        // A missing or empty placement id fails the load synchronously with code -9999 and a
        // message, before any SDK object is built.
        if (id == null || id.isEmpty()) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode("", ""), -9999);
                object.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception e) {
            }

            adCallback.onAdLoadFailed(this, object.toString());
            return;
        }
        // The video content controller must be added to the unit before the unit goes on the spot,
        // so the spot can play video ads.
        InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
        fullscreenController = new InneractiveFullscreenUnitController();
        fullscreenController.addContentController(videoContentController);
        fullscreenController.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
            // Falls back to a default message when the SDK gives no error, and wraps the message
            // in JSON for the show failure report.
            public final void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
                String message = StringDecoder.decode("", "");
                if (null != error) {
                    message = error.getMessage();
                }

                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.decode("", ""), message);
                } catch (Exception e) {
                }

                MA2FyberAdapterRewardVideo.this.adCallback.onAdShowFailed(MA2FyberAdapterRewardVideo.this, object.toString());
            }

            public final void onAdDismissed(InneractiveAdSpot spot) {
                MA2FyberAdapterRewardVideo.this.adCallback.onAdClosed(MA2FyberAdapterRewardVideo.this);
            }

            // The overload without impression data does nothing, so show and impression events
            // come only from the overload below.
            public final void onAdImpression(InneractiveAdSpot spot) {
            }

            // Records the creative id when data is present, then reports show before impression,
            // in that order.
            public final void onAdImpression(InneractiveAdSpot spot, ImpressionData data) {
                if (null != data) {
                    creativeId = data.getCreativeId();
                }

                MA2FyberAdapterRewardVideo.this.adCallback.onAdShow(MA2FyberAdapterRewardVideo.this);
                MA2FyberAdapterRewardVideo.this.adCallback.onAdImpression(MA2FyberAdapterRewardVideo.this);
            }

            public final void onAdClicked(InneractiveAdSpot spot) {
                MA2FyberAdapterRewardVideo.this.adCallback.onAdClicked(MA2FyberAdapterRewardVideo.this);
            }

            public final void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
            }

            public final void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
            }
        });
        fullscreenController.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
            // Reports the reward with no amount or spot details.
            public final void onAdRewarded(InneractiveAdSpot spot) {
                MA2FyberAdapterRewardVideo.this.adCallback.onRewarded();
            }
        });
        adSpot = InneractiveAdSpotManager.get().createSpot();
        adSpot.addUnitController(fullscreenController);
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            public final void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
                // A successful request is checked again: if onDestroy has nulled the spot or the
                // SDK has no ready ad, it is reported as a load failure instead.
                if (adSpot != null && adSpot.isReady()) {
                    MA2FyberAdapterRewardVideo.this.adCallback.onAdLoaded(MA2FyberAdapterRewardVideo.this);
                } else {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } catch (Exception e) {
                    }

                    MA2FyberAdapterRewardVideo.this.adCallback.onAdLoadFailed(MA2FyberAdapterRewardVideo.this, object.toString());
                }

            }

            public final void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
                JSONObject object = new JSONObject();
                try {
                    // The numeric code is the ordinal of the SDK error enum. If errorCode is null,
                    // the exception is swallowed by the catch and an empty object is still
                    // reported.
                    object.put(StringDecoder.decode("", ""), errorCode.ordinal());
                } catch (Exception e) {
                }

                MA2FyberAdapterRewardVideo.this.adCallback.onAdLoadFailed(MA2FyberAdapterRewardVideo.this, object.toString());
            }
        });
        // The request uses the placement id that was checked as non-empty above.
        InneractiveAdRequest request = new InneractiveAdRequest(adapterInfo.id);
        adSpot.requestAd(request);
    }

    @Override
    @Nullable
    public String getCreativeID() {
        return creativeId;
    }

    @Override
    public boolean isReady() {
        // True only after load has created the spot and the SDK reports an ad ready.
        return adSpot != null && adSpot.isReady();
    }

    @Override
    public void onDestroy() {
        // After the base cleanup, the controller and spot are destroyed and nulled, so isReady
        // turns false and a late request success becomes a load failure.
        super.onDestroy();
        if (fullscreenController != null) {
            fullscreenController.destroy();
            fullscreenController = null;
        }

        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }

    }

    @Override
    public void show() {
        // Showing needs both a spot and a live activity; otherwise the show fails with a fixed
        // message.
        if (adSpot != null && mActivityRef.get() != null) {
            if (adSpot.isReady()) {
                InneractiveFullscreenUnitController controller =
                        (InneractiveFullscreenUnitController)adSpot.getSelectedUnitController();
                controller.show(mActivityRef.get());
            } else {
                // A spot that exists but is not ready fails the show without calling the SDK.
                adCallback.onAdShowFailed(this, StringDecoder.decode("", ""));
            }
        } else {
            adCallback.onAdShowFailed(this, StringDecoder.decode("", ""));
        }

    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }
}
