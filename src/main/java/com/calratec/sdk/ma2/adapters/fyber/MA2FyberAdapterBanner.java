/*
 * Wraps a Fyber banner ad spot behind the MA2BaseAdapter contract. init reads an app id from the
 * adapter's info map and starts InneractiveAdManager with it. load builds a new ad spot holding
 * one view unit controller, registers a display listener and a request listener, then sends the
 * request. On success the work moves to the main looper, where a RelativeLayout is created and
 * bound to the controller; getBannerView later returns that layout. Impression data fills
 * creativeId, and onDestroy tears down the controller and the spot.
 */
package com.calratec.sdk.ma2.adapters.fyber;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ad.AdCallback;

import strings.StringDecoder;

import org.json.JSONObject;

import fyberinit.InitListener;

/**
 * MA2 封装的 Fyber Banner。
 */
public final class MA2FyberAdapterBanner extends MA2BaseAdapter {
    /**
     * Container the unit controller binds the ad into. It stays null until onReady runs with a
     * live context, and onDestroy resets it.
     */
    @Nullable
    public RelativeLayout bannerLayout;
    /**
     * Set only from impression data, so getCreativeID returns null until an impression carrying
     * data arrives.
     */
    @Nullable
    public String creativeId;
    /**
     * Created anew by each load and kept in a field so the posted onReady and onDestroy can reach
     * it.
     */
    @Nullable
    public InneractiveAdSpot adSpot;
    /**
     * The spot's only unit controller. onReady binds the banner layout through it.
     */
    @Nullable
    public InneractiveAdViewUnitController unitController;
    public static final int defaultIndex = 0;

    /**
     * 构造。
     */
    public MA2FyberAdapterBanner(@NonNull Activity context, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdCallback callback) {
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
        // exception while reading. On success the method returns early and leaves the result to
        // the InitListener built from this adapter and the callback.
        if (this.adapterInfo.info != null) {
            try {
                // The value is cast to String, so a non-string entry throws ClassCastException;
                // the catch below logs it and reports false.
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
     * bannerview
     *
     * @return 获取 Banner 控件
     */
    @Nullable
    @Override
    public View getBannerView() {
        return this.bannerLayout;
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
     * 加载广告。
     */
    @Override
    public final void load() {
        // A null or empty placement id fails at once with a JSON payload, and no spot is created.
        if (this.adapterInfo.id != null && !this.adapterInfo.id.isEmpty()) {
            this.adSpot = InneractiveAdSpotManager.get().createSpot();
            this.unitController = new InneractiveAdViewUnitController();
            this.adSpot.addUnitController(this.unitController);

            //unitController事件监听
            InneractiveAdRequest request = new InneractiveAdRequest(this.adapterInfo.id);
            // Clicks go to onClicked and display errors go to onError. Resize, expand, collapse,
            // external-app and browser events are ignored.
            this.unitController.setEventsListener(new InneractiveAdViewEventsListenerWithImpressionData() {
                @Override
                public void onAdImpression(InneractiveAdSpot adSpot) {
                }

                @Override
                public void onAdClicked(InneractiveAdSpot adSpot) {
                    callback.onClicked(MA2FyberAdapterBanner.this);
                }

                @Override
                public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
                }

                @Override
                public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                    // The decoded default is kept when the SDK passes no AdDisplayError.
                    String msg = StringDecoder.decode("", "");
                    if (adDisplayError != null) {
                        msg = adDisplayError.getMessage();
                    }

                    // Any JSON error is swallowed, so the callback still gets at least the empty
                    // object "{}".
                    JSONObject messageInfo = new JSONObject();
                    try {
                        messageInfo.put(StringDecoder.decode("", ""), msg);
                    } catch (Exception ignored) {
                    }

                    // Display errors go to onError, while request failures below go to
                    // onLoadFailed.
                    callback.onError(MA2FyberAdapterBanner.this, messageInfo.toString());
                }

                @Override
                public void onAdResized(InneractiveAdSpot adSpot) {
                }

                @Override
                public void onAdExpanded(InneractiveAdSpot adSpot) {
                }

                @Override
                public void onAdCollapsed(InneractiveAdSpot adSpot) {
                }

                @Override
                public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
                }

                @Override
                public void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData) {
                    // Null impression data leaves any creativeId from an earlier impression in
                    // place.
                    if (impressionData != null) {
                        creativeId = impressionData.getCreativeId();
                    }

                    return;
                }
            });

            //spot请求事件监听
            this.adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
                @Override
                public void onInneractiveSuccessfulAdRequest(final InneractiveAdSpot adSpot) {
                    // Posting to the main looper makes onReady run on the UI thread, where the
                    // RelativeLayout is built and bound, whatever thread delivered this callback.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> onReady());
                }

                @Override
                public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode inneractiveErrorCode) {
                    JSONObject messageInfo = new JSONObject();
                    try {
                        // The enum's ordinal is sent, so the number depends on the declaration
                        // order in InneractiveErrorCode. For example, the first constant yields 0.
                        messageInfo.put(StringDecoder.decode("", ""), inneractiveErrorCode.ordinal());
                    } catch (Exception ignored) {
                    }

                    callback.onLoadFailed(MA2FyberAdapterBanner.this, messageInfo.toString());
                    return;
                }

                // Checks the field rather than the callback parameter. A spot cleared by onDestroy
                // before the posted task runs is therefore reported as a load failure.
                private void onReady() {
                    // Check if ad is available to be displayed
                    if (MA2FyberAdapterBanner.this.adSpot != null && MA2FyberAdapterBanner.this.adSpot.isReady()) {
                        // If the context is gone, no layout is made but onLoaded still fires, and
                        // getBannerView then returns null.
                        if (MA2FyberAdapterBanner.this.contextRef.get() != null && MA2FyberAdapterBanner.this.unitController != null) {
                            MA2FyberAdapterBanner.this.bannerLayout = new RelativeLayout(MA2FyberAdapterBanner.this.contextRef.get());
                            MA2FyberAdapterBanner.this.unitController.bindView(MA2FyberAdapterBanner.this.bannerLayout);
                        }

                        callback.onLoaded(MA2FyberAdapterBanner.this);
                    } else {
                        JSONObject messageInfo = new JSONObject();
                        try {
                            messageInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        } catch (Exception ignored) {
                        }

                        callback.onLoadFailed(MA2FyberAdapterBanner.this, messageInfo.toString());
                    }
                }
            });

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
    public void onDestroy() {
        // The controller is destroyed before the spot that holds it. The nulled fields make a late
        // onReady fail its ready check.
        super.onDestroy();

        if (this.unitController != null) {
            this.unitController.destroy();
            this.unitController = null;
        }

        if (this.adSpot != null) {
            this.adSpot.destroy();
            this.adSpot = null;
        }

        this.bannerLayout = null;
    }
}
