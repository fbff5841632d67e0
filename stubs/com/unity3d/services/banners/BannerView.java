package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

/**
 * Stand-in for Unity Ads' banner view: a load answers loaded on the main looper, or failed while
 * {@link UnityAds#failLoads} is set.
 */
public class BannerView extends FrameLayout {
    public IListener listener;

    /**
     * The placement and size are ignored, so every banner behaves alike.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (UnityAds.failLoads) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("no fill"));
            } else {
                listener.onBannerLoaded(this);
            }
        });
    }

    /**
     * Releases nothing, unlike Unity Ads.
     */
    public void destroy() {
    }

    public interface IListener {
        void onBannerLoaded(BannerView view);

        void onBannerClick(BannerView view);

        void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView view);

        void onBannerShown(BannerView view);
    }
}
