/*
 * Wraps a Fyber interstitial (fullscreen) ad spot behind MA2BaseAdapter. init reads an app id from
 * the info map and starts InneractiveAdManager with it. load attaches a fullscreen unit
 * controller, which carries a video content controller, to a new spot, registers the event and
 * request listeners, and then requests the ad. Success is reported only when the spot says it is
 * ready. show depends on a successful load and displays through the spot's selected controller.
 * Impression, click, dismiss and error events flow back through callback.
 */
package com.calratec.sdk.ma2.adapters.fyber;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ad.AdCallback;

import strings.StringDecoder;

import org.json.JSONObject;

import fyberinit.InitListener;

/**
 * MA2 封装的 Fyber 插页广告。
 */
public final class MA2FyberAdapterInterstitial extends MA2BaseAdapter {
    /**
     * Created by each load and added to the spot as its only unit controller, so show's cast of
     * the selected controller holds.
     */
    @Nullable
    public InneractiveFullscreenUnitController fullscreenUnitController;
    /**
     * Set only from impression data, so it is null before the first impression that carries data.
     */
    @Nullable
    public String creativeId;
    /**
     * Created by load and nulled by onDestroy. isReady and show both treat null as not ready.
     */
    @Nullable
    public InneractiveAdSpot adSpot;
    public static final int defaultIndex = 0;

    /**
     * 构造。
     */
    public MA2FyberAdapterInterstitial(@NonNull Activity context, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdCallback callback) {
        super(context, adapterInfo, callback);
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    /**
     * 初始化。
     *
     * @param initCallback 初始化结果回调
     */
    @Override
    public final void init(@NonNull InitCallback initCallback) {
        // Each failure path reports false once: no info map, a missing or empty id, or any
        // exception while reading. On success the InitListener receives this adapter and the
        // callback and handles the result.
        if (this.adapterInfo.info != null) {
            try {
                // A non-string value throws ClassCastException here, which the catch turns into a
                // logged error and a false result.
                String sid = (String) this.adapterInfo.info.get(StringDecoder.decode("", ""));
                if (sid != null && !sid.isEmpty()) {
                    InneractiveAdManager.initialize(this.contextRef.get(), sid, new InitListener(this, initCallback));
                    return;
                }

                initCallback.onResult(false);
            } catch (Exception e) {
                LogUtil.logErrorFormat(StringDecoder.decode("", ""), e.getMessage());
                initCallback.onResult(false);
            }
        } else {
            initCallback.onResult(false);
        }
    }

    /**
     * creativeid
     *
     * @return 获取创意 ID
     */
    @Nullable
    @Override
    public String getCreativeID() {
        return this.creativeId;
    }

    /**
     * 是否可投放广告
     *
     * @return true 可投放广告。
     */
    @Override
    public boolean isReady() {
        // A null spot, whether before load or after onDestroy, counts as not ready rather than
        // throwing.
        return this.adSpot != null ? this.adSpot.isReady() : false;
    }

    /**
     * 加载广告。
     */
    @Override
    public final void load() {
        // A null or empty placement id fails at once with a JSON payload, and no controller or
        // spot is built.
        if (this.adapterInfo.id != null && !this.adapterInfo.id.isEmpty()) {
            InneractiveFullscreenVideoContentController contentController = new InneractiveFullscreenVideoContentController();
            this.fullscreenUnitController = new InneractiveFullscreenUnitController();
            // The video content controller is attached before the unit controller joins the spot.
            this.fullscreenUnitController.addContentController(contentController);

            //unitController事件监听
            this.fullscreenUnitController.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
                @Override
                public void onAdImpression(InneractiveAdSpot adSpot) {
                }

                @Override
                public void onAdClicked(InneractiveAdSpot adSpot) {
                    callback.onClicked(MA2FyberAdapterInterstitial.this);
                }

                @Override
                public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
                }

                @Override
                public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
                }

                @Override
                public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                    // The decoded default is kept when the SDK passes no AdDisplayError.
                    String msg = StringDecoder.decode("", "");
                    if (adDisplayError != null) {
                        msg = adDisplayError.getMessage();
                    }

                    // Any JSON error is swallowed, so onError still gets at least "{}".
                    JSONObject messageInfo = new JSONObject();
                    try {
                        messageInfo.put(StringDecoder.decode("", ""), msg);
                    } catch (Exception ignored) {
                    }

                    callback.onError(MA2FyberAdapterInterstitial.this, messageInfo.toString());
                }

                @Override
                public void onAdDismissed(InneractiveAdSpot adSpot) {
                    // Dismissal is forwarded as-is, and the spot is not released here.
                    callback.onDismissed(MA2FyberAdapterInterstitial.this);
                }

                @Override
                public void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData) {
                    // Null impression data keeps any earlier creativeId.
                    if (impressionData != null) {
                        creativeId = impressionData.getCreativeId();
                    }

                    // One impression with data triggers onDisplayed first and then onImpression.
                    callback.onDisplayed(MA2FyberAdapterInterstitial.this);
                    callback.onImpression(MA2FyberAdapterInterstitial.this);
                    return;
                }
            });

            // The listener is set on the controller before it joins the spot, and the request is
            // sent last, so every listener is in place when results arrive.
            this.adSpot = InneractiveAdSpotManager.get().createSpot();
            this.adSpot.addUnitController(this.fullscreenUnitController);

            //spot请求事件监听
            this.adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
                @Override
                public void onInneractiveSuccessfulAdRequest(final InneractiveAdSpot adSpot) {
                    // Readiness is checked on whatever thread delivers this callback, with no hop
                    // to the main looper.
                    if (MA2FyberAdapterInterstitial.this.adSpot != null && MA2FyberAdapterInterstitial.this.adSpot.isReady()) {
                        callback.onLoaded(MA2FyberAdapterInterstitial.this);
                    } else {
                        JSONObject messageInfo = new JSONObject();
                        try {
                            messageInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        } catch (Exception ignored) {
                        }

                        callback.onLoadFailed(MA2FyberAdapterInterstitial.this, messageInfo.toString());
                    }
                }

                @Override
                public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode inneractiveErrorCode) {
                    JSONObject messageInfo = new JSONObject();
                    try {
                        // The enum ordinal is sent, so the number follows the declaration order in
                        // InneractiveErrorCode. For example, the first constant yields 0.
                        messageInfo.put(StringDecoder.decode("", ""), inneractiveErrorCode.ordinal());
                    } catch (Exception ignored) {
                    }

                    callback.onLoadFailed(MA2FyberAdapterInterstitial.this, messageInfo.toString());
                }
            });

            InneractiveAdRequest request = new InneractiveAdRequest(this.adapterInfo.id);
            this.adSpot.requestAd(request);
        } else {
            JSONObject messageInfo = new JSONObject();
            try {
                // The payload holds the fixed code -9999 and a decoded message under two keys.
                messageInfo.put(StringDecoder.decode("", ""), -9999);
                messageInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignored) {
            }

            this.callback.onLoadFailed(this, messageInfo.toString());
        }
    }

    @Override
    public void show() {
        // show fails through onError when load has not created a spot, the Activity held by
        // contextRef is gone, or the spot is not ready.
        if (this.adSpot != null && this.contextRef.get() != null) {
            if (this.adSpot.isReady()) {
                // The cast holds because load adds only the fullscreen controller to this spot.
                InneractiveFullscreenUnitController unitController = (InneractiveFullscreenUnitController)this.adSpot.getSelectedUnitController();
                unitController.show(this.contextRef.get());
            } else {
                this.callback.onError(this, StringDecoder.decode("", ""));
            }
        } else {
            this.callback.onError(this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onDestroy() {
        // The controller is destroyed before its spot. The nulled fields make later isReady calls
        // return false and show report an error.
        super.onDestroy();
        if (this.fullscreenUnitController != null) {
            this.fullscreenUnitController.destroy();
            this.fullscreenUnitController = null;
        }

        if (this.adSpot != null) {
            this.adSpot.destroy();
            this.adSpot = null;
        }
    }
}
