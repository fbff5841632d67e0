/*
 * Serves Unity Ads banners through the MA2BaseAdapter contract. init reads a game id from
 * adapterInfo.info and starts UnityAds. It reports false when the map or id is missing or the call
 * throws, and otherwise hands the result to InitListener. load creates a BannerView sized from the
 * activity, forwards its load, click and failure events to adCallback, and starts loading.
 * getBannerView exposes that view for the host to place. onDestroy detaches the listener before
 * destroying the view.
 */
package com.calratec.sdk.ma2.adapters.unity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import strings.StringDecoder;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.HashMap;

import ad.AdCallback;

import org.json.JSONObject;

import unityinit.InitListener;

public final class MA2UnityAdapterBanner extends MA2BaseAdapter {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created by each load; null before the first load and after onDestroy, and returned as-is by
     * getBannerView.
     */
    @Nullable
    public BannerView bannerView;

    public MA2UnityAdapterBanner(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public final void init(@NonNull MA2BaseAdapter.InitCallback callback) {
        HashMap<String, String> info = adapterInfo.info;
        if (info != null) {
            try {
                String gameId = info.get(StringDecoder.decode("", ""));
                // A missing or empty game id reports false before UnityAds is called.
                if (gameId == null || gameId.isEmpty()) {
                    callback.onResult(Boolean.FALSE);
                    return;
                }

                // On this path the result is reported by InitListener, which gets both this
                // adapter and the callback.
                UnityAds.initialize(mActivityRef.get(), gameId, new InitListener(this, callback));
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
        // A missing or empty placement id fails the load with code -9999 and a message before any
        // view is created.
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
        UnityBannerSize bannerSize;
        if (mActivityRef.get() != null) {
            Context context = mActivityRef.get().getApplicationContext();
            // The dynamic size is derived from the application context of the live activity.
            bannerSize = UnityBannerSize.getDynamicSize(context);
        } else {
            bannerSize = new UnityBannerSize(320, 50);
        }
        // The view is built on the activity: once it is gone, the load fails.
        if (mActivityRef.get() == null) {
            // This failure carries an empty JSON object, with no code or message.
            adCallback.onAdLoadFailed(this, new JSONObject().toString());
            return;
        }
        bannerView = new BannerView(mActivityRef.get(), adapterInfo.id, bannerSize);
        // Only load, click and load failure are forwarded; left-application and shown events are
        // ignored, so this banner reports no impressions.
        bannerView.setListener(new BannerView.IListener() {
            public final void onBannerLoaded(BannerView view) {
                MA2UnityAdapterBanner.this.adCallback.onAdLoaded(MA2UnityAdapterBanner.this);
            }

            public final void onBannerClick(BannerView view) {
                MA2UnityAdapterBanner.this.adCallback.onAdClicked(MA2UnityAdapterBanner.this);
            }

            public final void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo) {
                JSONObject object = new JSONObject();
                try {
                    // A known error reports its code ordinal and message; a null errorInfo reports
                    // -1 with a default message. Failures to put are ignored.
                    if (errorInfo != null) {
                        object.put(StringDecoder.decode("", ""), errorInfo.errorCode.ordinal());
                        object.put(StringDecoder.decode("", ""), errorInfo.errorMessage);
                    } else {
                        object.put(StringDecoder.decode("", ""), -1);
                        object.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                } catch (Exception e) {
                }

                MA2UnityAdapterBanner.this.adCallback.onAdLoadFailed(MA2UnityAdapterBanner.this, object.toString());
            }

            public final void onBannerLeftApplication(BannerView view) {
            }

            public final void onBannerShown(BannerView view) {
            }
        });
        // The outcome arrives asynchronously through the listener set above.
        bannerView.load();
    }

    @Override
    @Nullable
    public String getCreativeID() {
        // The banner exposes no creative id, so this is always null.
        return null;
    }

    @Override
    @Nullable
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void initTimeOut() {
        initTimeOut(2);
    }

    @Override
    public int initTestRetryCount() {
        return 10;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            // The listener is cleared first so no event reaches adCallback during or after
            // destroy.
            bannerView.setListener(null);
            bannerView.destroy();
        }

        // Nulled on every call, so getBannerView returns null after destroy.
        bannerView = null;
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
