/*
 * Shows a single banner in a FrameLayout, chosen by an inner Loader built on AdControllerBase.
 * Loader reads its config from a_2 when it is constructed. Each resetState builds a MAX adapter,
 * plus an Amazon adapter when secondConfig is set. onLoadFinished swaps the winning adapter's view
 * into the frame. While auto refresh is on, a main-looper Handler reruns load on a timer, and
 * destroy stops that timer and releases the current adapter and view.
 */
package com.calratec.sdk.ma2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import ad.AdControllerBase;
import ads.AdInstanceListener;
import ads.max.MaxBannerAdapter;
import amazon.AmazonBannerAdapter;
import callback.AdLoadListener;
import json.JsonMapper;
import params.ParamMap;
import util.StringUtils;

/**
 * The MA2 banner: a view that keeps one child, the banner of the adapter that won the last load.
 * Its loader runs the banner waterfall (an Amazon bid, MAX, then the configured networks); while
 * auto refresh runs it loads again every {@code state.refreshInterval} seconds.
 */
public final class MA2BannerViewKeepOne extends FrameLayout {
    public final Loader loader;
    public final State state = new State();
    /**
     * Bound to the main looper, so refresh loads run on the UI thread where this view's children
     * are replaced.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each load and rereads refreshInterval on every run, so the banner keeps
     * reloading until stopAutoRefresh removes it; an interval of 30 gives a delay of 30000 ms.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loader.load();
            handler.postDelayed(this, state.refreshInterval * 1000L);
        }
    };

    public MA2BannerViewKeepOne(String adUnitId, Activity activity) {
        super(activity);
        loader = new Loader(adUnitId, activity);
    }

    public void setListener(AdInstanceListener listener) {
        loader.setListener(listener);
    }

    public void setRevenueListener(AdLoadListener listener) {
        loader.setAdLoadListener(listener);
    }

    /** A banner is in the view. */
    public boolean isReady() {
        return getChildCount() > 0;
    }

    /** The banner's settings. */
    public static final class State {
        /** Seconds between auto-refresh loads. */
        public int refreshInterval = 30;
    }

    /** Loads the banner waterfall and puts the winner's banner in the view. */
    public final class Loader extends AdControllerBase {
        public ParamMap secondConfig;

        Loader(String adUnitId, Activity activity) {
            super(adUnitId, activity);
            adType = 1;
            // A blank config returns before parsing, which leaves adConfig, loadRetries and
            // maxLoads as the base class set them and secondConfig null.
            String configJson = a_2.rScdACiIo(1);
            if (StringUtils.isBlank(configJson)) {
                LogUtil.logError("ma2 banner config error");
                return;
            }
            adConfig = JsonMapper.parse(configJson);
            if (adConfig.containsKey("mc")) {
                // The mc and rl keys override the base class's retry and load limits only when
                // they are present.
                loadRetries = (short) adConfig.getIntValue("mc");
            }
            if (adConfig.containsKey("rl")) {
                maxLoads = adConfig.getIntValue("rl");
            }
            // Only a positive aps value enables the Amazon adapter, whose config is the nested
            // load object.
            if (adConfig.containsKey("aps") && adConfig.getIntValue("aps") > 0) {
                secondConfig = adConfig.getObject("load");
            }
        }

        @Override
        public void resetState() {
            // The config is read again on every reset, from rScdACiIoBE when getManT returns 6 and
            // from rScdACiIo otherwise. A blank config or a collected activity leaves the previous
            // adapters untouched.
            String configJson = 6 == a_2.getManT() ? a_2.rScdACiIoBE(1) : a_2.rScdACiIo(1);
            Activity activity = (Activity) activityRef.get();
            if (StringUtils.isBlank(configJson) || activity == null) {
                return;
            }
            adConfig = JsonMapper.parse(configJson);
            // The MAX adapter reports to adListener, while the Amazon adapter reports to
            // fallbackListener.
            currentAd = new MaxBannerAdapter(activity, MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(adConfig), adListener);
            if (secondConfig != null) {
                initAdapter = new AmazonBannerAdapter(activity, MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(secondConfig), fallbackListener);
            }
        }

        /** Shows the winner (the best waterfall adapter, else MAX) in place of the last banner. */
        @Override
        public void onLoadFinished() {
            // Clears whichever field held the winner, so the next cycle does not offer the same
            // adapter again.
            MA2BaseAdapter winner = bestAdapter != null ? bestAdapter : currentAd;
            if (bestAdapter != null) {
                bestAdapter = null;
            } else {
                currentAd = null;
            }
            // The previous adapter is destroyed only when it differs from the winner, so an
            // adapter that wins again is not destroyed.
            if (currentAdapter != null && currentAdapter != winner) {
                currentAdapter.onDestroy();
            }
            currentAdapter = winner;
            View banner = winner.getBannerView();
            removeAllViews();
            if (banner != null) {
                // A view that still has a parent must be detached first, because addView throws
                // IllegalStateException for such a child.
                if (banner.getParent() != null) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                }
                addView(banner);
            }
            scheduleShow(winner);
            super.onLoadFinished();
        }

        public void load() {
            startLoadCycle();
        }

        public void setAdUnitId(String adUnitId) {
            placementId = adUnitId;
        }

        public void startAutoRefresh() {
            // Removing pending posts first keeps repeated calls from stacking two timers. An
            // interval of zero or less leaves refresh off.
            handler.removeCallbacks(refresh);
            int interval = MA2BannerViewKeepOne.this.state.refreshInterval;
            if (interval > 0) {
                handler.postDelayed(refresh, interval * 1000L);
            }
        }

        public void stopAutoRefresh() {
            handler.removeCallbacks(refresh);
        }

        public void destroy() {
            // Stopping the timer first keeps a refresh load from starting during or after
            // teardown.
            stopAutoRefresh();
            destroyPendingAdapters();
            if (currentAdapter != null) {
                currentAdapter.onDestroy();
                currentAdapter = null;
            }
            removeAllViews();
        }
    }
}
