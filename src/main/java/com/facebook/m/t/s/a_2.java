/*
 * Connects the ad networks' callbacks to the host game engine and gates ad work on the user's
 * consent state, keeping all shared state on one eager singleton. Each ad event is handed to
 * TaskExecutor and then sent to Cocos, Unity or a JS bridge, chosen by MJSDK.callType as 2, 3 or
 * 4. Loaders, banner placement and config parsing first ask canShowAds, which stays false until a
 * consent check has set gdprChecked. While that gate is closed they re-post themselves on a timer,
 * usually every 2 seconds, and the consent check is forced by a 40-second fallback. Placement
 * strings become bid requests on AdManager, and waterfall data is read from a JSON file registered
 * by rMa2Da.
 */
package com.facebook.m.t.s;

import ad.AssetCopier;
import ad.FatalErrorHandler;

import ads.AdError;
import ads.AdInstance;
import ads.AdInstanceListener;
import ads.AdManager;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.banner.BannerAdBase;

import bid.BannerBidRequest;
import bid.InterstitialBidRequest;
import bid.VideoBidRequest;

import callback.AppLovinInitRetry;
import callback.BannerShowTask;
import callback.ConsentFormLoadFailureListener;
import app.sync.ConsentFormLoadListener;
import app.sync.SdkInitListener;

import strings.StringDecoder;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinTargetingData;
import com.calratec.sdk.R;
import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.IronSource;
import com.mobilefuse.sdk.MobileFuseTargetingData;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.tenjin.android.TenjinSDK;

import bannerloader.BaseBannerLoader;
import bannerloader.TimedBannerLoader;

import text.CharSequenceHelper;
import json.JsonMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import params.ParamMap;

import ads.manager.AdLoaderBase;
import ads.manager.InterstitialAdManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chain.BidChain;

import util.LocalStorage;
import util.ScreenUtils;
import util.StringUtils;
import util.TaskExecutor;

public class a_2 {
    /**
     * Consent status codes 0 to 4. The methods below compare MJSDK.getGDPRType() against the bare
     * literals 1 and 2 rather than these names.
     */
    public static final int GDPR_NOT_SET = 0;
    public static final int GDPR_GRANT = 1;
    public static final int GDPR_REFUSE = 2;
    public static final int GDPR_NOT_EEA = 3;
    public static final int GDPR_LIMIT = 4;
    /**
     * Created when the class loads. getInstance returns it, and every static entry point in this
     * class works on this one object.
     */
    public static a_2 instance = new a_2();
    /**
     * Stored through setConsentForm. showConsentFormDialog shows it when both it and the current
     * activity exist; otherwise that method applies stored consent and reports no consent.
     */
    @Nullable
    public ConsentForm consentForm;
    /**
     * shIG, shIGI and shRVG set this to true; setSwFSe can overwrite it.
     */
    public boolean swFsEnabled = false;
    /**
     * Incremented by every show call. As a short it wraps to negative after 32767 shows.
     */
    public short swFsCount = 0;
    /**
     * Set to 2 by the interstitial show calls and to 3 by the rewarded show call, so it holds the
     * kind of the last ad shown.
     */
    public int nFsFrt = 0;
    /**
     * False while initAppLovin or initGoogleMobileAds is waiting for consent. getIiAlin returns
     * it, and the mute and keyword setters only touch applovinSdk when it is true.
     */
    public boolean adsEnabled = true;
    /**
     * One-shot guard shared by initMobileAds, initMopubWithUnit, initOpenWrap and mjitMan case 1.
     * Whichever of them runs first does the work, the rest return at once, and onAdsDestroy clears
     * it so a later call can run again.
     */
    public boolean mopubInitDone = false;
    /**
     * Becomes true only inside the three checkGdprAfter methods. Until then canShowAds returns
     * false and every gated loader keeps re-posting itself.
     */
    public boolean gdprChecked = false;
    /**
     * Set to true by handleGdprConsent(false) and never cleared in this class. canShowAds returns
     * it for the listed countries.
     */
    public boolean gdprDenied = false;
    /**
     * Written by onAdsPause and onAdsResume. resumeAdsIfActive reads it 2 seconds after a resume,
     * so a pause inside that window cancels the resume.
     */
    public boolean adsPaused = false;
    /**
     * Mirrors the value setMute stores in LocalStorage. initAppLovin reads the stored value back
     * and applies it to a freshly built SDK.
     */
    public boolean muted = false;
    /**
     * Turned on by oMCtDbg. It is applied to the SDK right away if one exists, and again when
     * initAppLovin builds one.
     */
    public boolean creativeDebuggerEnabled = false;
    /**
     * Raw map from network code to that network's settings map, filled by addMopubAdnetwork.
     */
    public HashMap mopubAdnetworks = new HashMap<>();
    /**
     * The banner position last passed to showBannerWithParams; isBrBtm tests it. It is unrelated
     * to the static getManT, which reads the mediation type from MJSDK.
     */
    public int manT;
    /**
     * Custom banner width in pixels, set by showBannerWithParams. When it is 0, getAdSize uses the
     * screen width instead.
     */
    public int gctmWhPx;
    /**
     * Interstitial load timeout in milliseconds, 60000 by default. setSII sets it from seconds,
     * and iIG copies it onto the interstitial loader.
     */
    public int sII;
    /**
     * Set by the rewarded listener's onRewarded. onRewardVideoClosed reads it and then clears it.
     */
    public boolean rewardFlag;
    /**
     * Millisecond time at which the current rewarded video started. 0 means no start has been
     * recorded since shRVG reset it.
     */
    public long lastRewardTime;
    /**
     * Read by iNACS as 1 or 0; in this class only the constructor assigns it.
     */
    public Boolean nonPersonalized;
    /**
     * Cached banner height in pixels, where -1 means not yet measured. gBHPx and gBHPxHP fill it
     * the first time an activity is available.
     */
    public int bannerHeight;
    /**
     * Null until initAppLovin runs past the consent wait. Every method that uses it checks for
     * null first.
     */
    public AppLovinSdk applovinSdk;
    /**
     * Full path built by rMa2Da. ma2Config reads this file when it exists and otherwise falls back
     * to a bundled asset.
     */
    public static String ma2DataFile;

    /**
     * Sets the defaults: banner position 1, no custom width, a 60-second interstitial timeout, no
     * reward seen, personalized ads and an unmeasured banner height.
     */
    public a_2() {
        manT = 1;
        gctmWhPx = 0;
        sII = 60000;
        rewardFlag = false;
        lastRewardTime = 0L;
        nonPersonalized = Boolean.FALSE;
        bannerHeight = -1;
        applovinSdk = null;
    }

    /**
     * Runs through postInterstitialShown, so it executes on TaskExecutor rather than inside the ad
     * network's callback. The timestamp taken before h_2.oIS lets e_2.fiTPE measure the time from
     * the start of this handler.
     */
    private void onInterstitialShown(String placementId) {
        h_2.neLgOtPt("", StringDecoder.decode("", "") + placementId);
        long currentTimeMillis = System.currentTimeMillis();
        h_2.oIS();
        e_2.fiTPE(currentTimeMillis, StringDecoder.decode("", ""));
        notifyShowAd();
    }

    /**
     * Sends the consent dialog request to the host chosen by MJSDK.callType. JS hosts (4) go
     * through showGdprDialogJs, which may re-post itself later; any other type is only logged.
     */
    private void showGdprDialog(int status, String gdprUrl, String privacyUrl) {
        long currentTimeMillis = System.currentTimeMillis();
        int callType = MJSDK.callType;
        if (callType == 2) {
            CallBackInterfaceForCocos.nativeShowGDPRDialog(status, gdprUrl, privacyUrl);
        } else if (callType == 3) {
            CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
            if (callbackUnity != null) {
                callbackUnity.onShowGDPRDialogListener(status, gdprUrl, privacyUrl);
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
        } else if (callType == 4) {
            showGdprDialogJs(status, gdprUrl, privacyUrl);
        } else {
            LogUtil.logError(StringDecoder.decode("", ""));
        }
        // Receives the start time taken above, so it covers the time the dispatch took.
        e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
    }

    /**
     * Target of the 1-second retry in recordWithRetry; the attempt number goes up by one on each
     * pass.
     */
    private void retryRecordPlacement(String placementId, int placementIndex) {
        recordWithRetry(placementIndex + 1, placementId);
    }

    /**
     * Wraps each banner view AdManager creates in its own full-screen RelativeLayout and adds that
     * layer to the current activity. With no activity it returns at once, and an empty banner list
     * only logs an error.
     */
    private void placeBannerView(String placementId, int isSticky, int bannerWidth, int bottomOrTop, int alignHorizontal) {
        if (MJSDK.currentActivity == null) {
            return;
        }
        ArrayList banners = AdManager.getInstance().createBanners(placementId, isSticky > 0, MJSDK.currentActivity,
                new BannerEventListener(this));
        if (!banners.isEmpty()) {
            for (BannerAdBase bannerAd : (ArrayList<BannerAdBase>) banners) {
                // Height is the adaptive banner height from getAdSize, in dp, converted to pixels
                // for this screen. For example, 50 dp at density 3.0 gives 150 px.
                int height = ScreenUtils.dpToPx(MJSDK.currentActivity.getApplicationContext(),
                        getAdSize(MJSDK.currentActivity.getApplicationContext()).getHeight());
                // A width of 0 means match the parent's width; any other value is taken as pixels.
                int width = bannerWidth != 0 ? bannerWidth : ViewGroup.LayoutParams.MATCH_PARENT;
                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(width, height);
                // 0 pins the banner to the top; any other value pins it to the bottom.
                if (bottomOrTop == 0) {
                    // FILL_PARENT has the value -1, the same as RelativeLayout.TRUE, so each
                    // addRule call here switches its rule on.
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.LayoutParams.FILL_PARENT);
                } else {
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.FILL_PARENT);
                }
                // 0 centres the banner, 1 aligns it left and 2 aligns it right; any other value
                // also centres it.
                if (alignHorizontal == 0) {
                    bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LayoutParams.FILL_PARENT);
                } else if (1 == alignHorizontal) {
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.LayoutParams.FILL_PARENT);
                } else if (2 == alignHorizontal) {
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.FILL_PARENT);
                } else {
                    bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LayoutParams.FILL_PARENT);
                }
                ViewGroup container = new RelativeLayout(MJSDK.currentActivity.getApplicationContext());
                // A View can belong to only one parent, and addView throws IllegalStateException
                // if it already has one. The banner is therefore detached from any earlier
                // container before it is re-added.
                ViewGroup parent = (ViewGroup) bannerAd.getView().getParent();
                if (parent != null) {
                    parent.removeView(bannerAd.getView());
                }
                container.addView(bannerAd.getView(), bannerParams);
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Each call stacks a new full-screen layer on the activity; containers added by
                // earlier calls are not removed here.
                MJSDK.currentActivity.addContentView(container, containerParams);
                // Raised within its own container and made focusable and clickable so taps reach
                // it rather than the transparent layer.
                bannerAd.getView().bringToFront();
                bannerAd.getView().setFocusable(true);
                bannerAd.getView().setClickable(true);
            }
            return;
        }
        LogUtil.logError(StringDecoder.decode("", ""));
    }

    /**
     * Logs the failure, sends an event name and a JSON object holding the placement id to
     * MJSDK.YAME, then tells the host. JSON errors are printed and do not stop the host
     * notification.
     */
    private void handleBannerLoadFailed(String placementId, AdError error) {
        h_2.neLgOtPt("", StringDecoder.decode("", "") + placementId + " " + error.describe());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode("", ""), placementId);
            MJSDK.YAME(StringDecoder.decode("", ""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long currentTimeMillis = System.currentTimeMillis();
        notifyFailedBanner();
        e_2.fiTPE(currentTimeMillis, StringDecoder.decode("", ""));
    }

    /**
     * Same steps as the failure path, but it also calls h_2.oBL(0) and ends with the show-banner
     * notice to the host.
     */
    private void handleBannerLoaded(AdInstance adInstance) {
        h_2.neLgOtPt("", CharSequenceHelper.builder(StringDecoder.decode("", ""))
                .append(adInstance.placementId).toString());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode("", ""), adInstance.placementId);
            MJSDK.YAME(StringDecoder.decode("", ""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long currentTimeMillis = System.currentTimeMillis();
        h_2.oBL(0);
        e_2.fiTPE(currentTimeMillis, StringDecoder.decode("", ""));
        notifyShowBanner();
    }

    /**
     * Named target for the 2-second re-post in iIG while canShowAds is still false.
     */
    private void initInterstitialDelegate(String[] adUnitIds) {
        iIG(adUnitIds);
    }

    /**
     * Target of the 2-second re-post in showGdprDialogJs while no JS callback id is registered.
     */
    private void showGdprDialogLater(int status, String gdprUrl, String privacyUrl) {
        showGdprDialogJs(status, gdprUrl, privacyUrl);
    }

    /**
     * Arms the 40-second consent fallback first and then starts AppLovin with retry on. The
     * fallback does nothing if another check has already set gdprChecked.
     */
    private void initAppLovinDelayed(String placementId, boolean waitForConsent, String adUnitIds) {
        TaskExecutor.INSTANCE.postDelayed(this::checkGdprAfterTimeout, 40000L);
        initAppLovinAsync(placementId, true, adUnitIds, waitForConsent);
    }

    /**
     * Returns without doing anything when there is no activity. Otherwise it either waits for
     * consent or builds and starts the AppLovin SDK.
     */
    private void initAppLovin(String placementId, boolean waitForConsent, String adUnitIds, boolean retry) {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
            return;
        }
        // Waits unless the GDPR type is 1 or the caller asked not to wait. While waiting, ads stay
        // disabled, and with retry on, AppLovinInitRetry is run again after 2 seconds.
        if (1 != MJSDK.getGDPRType() && waitForConsent) {
            adsEnabled = false;
            if (retry) {
                TaskExecutor.getInstance().runDelayed(new AppLovinInitRetry(this, placementId, adUnitIds), 2000L);
            }
        } else {
            adsEnabled = true;
            // A non-empty list is split into ad unit ids, and the SDK is built with settings that
            // initialise those units. An empty string uses the default instance.
            if (!adUnitIds.isEmpty()) {
                String[] ids = adUnitIds.split(StringDecoder.decode("", ""));
                AppLovinSdkSettings settings = new AppLovinSdkSettings(currentActivity.getApplicationContext());
                settings.setInitializationAdUnitIds(Arrays.asList(ids));
                applovinSdk = AppLovinSdk.getInstance(settings, currentActivity.getApplicationContext());
            } else {
                applovinSdk = AppLovinSdk.getInstance(currentActivity.getApplicationContext());
            }
            // Restores the mute choice saved by setMute, defaulting to not muted, before the SDK
            // starts.
            muted = LocalStorage.getInstance().getBoolean(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), Boolean.FALSE);
            applovinSdk.getSettings().setMuted(muted);
            applovinSdk.getSettings().setCreativeDebuggerEnabled(creativeDebuggerEnabled);
            applovinSdk.getSettings().setExtraParameter(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            applovinSdk.setMediationProvider(StringDecoder.decode("", ""));
            e_2.logEmbraceBreadcrumb(StringDecoder.decode("", ""));
            // Settings are applied before initializeSdk, so the first ads already use them.
            // SdkInitListener receives the retry flag.
            applovinSdk.initializeSdk(new SdkInitListener(this, retry));
        }
    }

    /**
     * Does nothing without an activity. Otherwise it arms the 40-second checkGdprAfterDelay
     * fallback and starts Google Mobile Ads with retry on.
     */
    private void initMobileAdsDelayed(boolean waitForConsent) {
        if (MJSDK.currentActivity == null) {
            return;
        }
        TaskExecutor.INSTANCE.postDelayed(this::checkGdprAfterDelay, 40000L);
        startMobileAds(true, waitForConsent);
    }

    /**
     * Named target for the 2-second re-post in iRVG while canShowAds is still false.
     */
    private void initRewardDelegate(String[] adUnitIds) {
        iRVG(adUnitIds);
    }

    /**
     * Named target for the 2-second re-post in showBannerWithParams.
     */
    private void showBannerDelegate(String[] adUnitIds, int position, int isSticky, int nav, int alignHorizontal,
            int widthPx) {
        showBannerWithParams(adUnitIds, position, isSticky, nav, alignHorizontal, widthPx);
    }

    /**
     * Ready means the loader reports an ad within its own loadTimeoutMs; with no loader the answer
     * is false.
     */
    public static boolean isInterstitialLoaded() {
        AdLoaderBase loader = AdManager.instance.interstitialLoader;
        return loader != null ? loader.isAdReady(loader.loadTimeoutMs) : false;
    }

    /**
     * Handed to TaskExecutor with zero delay rather than called in place. Cocos and Unity hosts
     * are told; a JS host (type 4) gets no branch here and falls through to the error log.
     */
    public static void notifyFetchFailedAd(String ad) {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeFetchFailedAd();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFetchFailedAdListener(ad);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            // Receives the time taken at the start of the posted task, after the callback has run.
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Same dispatch as the other notices. For a JS host it needs callbackJS, mapCallbackJS and a
     * callback id from that map; a missing id only warns, while a missing bridge or map logs an
     * error.
     */
    public static void notifyClickAd() {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeClickAd();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onClickAdListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.onClickAd(callbackId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Banner-click version of the same host dispatch, including the JS branch.
     */
    public static void notifyClickBanner() {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeClickBanner();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onBannerClickListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.onClickBanner(callbackId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Applies the stored consent answer. 1 allows Facebook advertiser id collection and passes
     * true to h_2, 2 disallows it and passes false, and any other non-zero value allows collection
     * and turns on MobileFuse location. 0 changes nothing.
     */
    public static void applyConsentSettings() {
        int spi = c_2.getSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""));
        if (1 == spi) {
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);
            h_2.getInstance().sAdnGRRt(true);
        } else if (2 == spi) {
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);
            h_2.getInstance().sAdnGRRt(false);
        } else if (spi != 0) {
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);
            // Class.forName throws when the MobileFuse classes are not in the build. The empty
            // catch then skips the location setting instead of failing.
            try {
                Class.forName(StringDecoder.decode("", ""));
                MobileFuseTargetingData.setAllowLocation(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Audio-finished notice for Cocos and Unity hosts only; a JS host falls through to the error
     * log.
     */
    public static void notifyFinishAudio() {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeFinishAudio();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFinishAudioListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Banner-failed notice, sent to all three host kinds.
     */
    public static void notifyFailedBanner() {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeFailedBanner();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onBannerFailedListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.onFailedBanner(callbackId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Hide notice, sent to all three host kinds. It is also sent after a rewarded close or a
     * rewarded show failure.
     */
    public static void notifyHideAd() {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeHideAd();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onHideAdListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.onHideAd(callbackId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * The placement id is passed through to Cocos and Unity and, for a JS host, alongside the
     * callback id.
     */
    public static void notifyNotFinishReward(String placementId) {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeNotFinishReward(placementId);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onNotFinishRewardListener(placementId);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.onNotFinishRewardVideo(callbackId, placementId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * The log line is posted, but the JSON event and the success notice run straight away in the
     * caller. The success notice itself is posted.
     */
    public static void onRewardVideoLoaded(String placementId) {
        TaskExecutor.INSTANCE.postDelayed(() -> h_2.neLgOtPt("", StringDecoder.decode("", "") + placementId),
                0L);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode("", ""), placementId);
            MJSDK.YAME(StringDecoder.decode("", ""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyFetchSuccessAd(StringDecoder.decode("", ""));
    }

    /**
     * Banner-shown notice, sent after handleBannerLoaded finishes its logging.
     */
    public static void notifyShowBanner() {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeShowBanner();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onBannerShowListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.onShowBanner(callbackId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Ad-shown notice, used for both interstitial display and rewarded start.
     */
    public static void notifyShowAd() {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeShowAd();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onShowAdListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.onShowAd(callbackId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Audio-started notice for Cocos and Unity hosts only, sent right after the shown notice for
     * rewarded videos.
     */
    public static void notifyStartAudio() {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeStartAudio();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onStartAudioListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Target of the 2-second re-post in queueInterstitialConfig.
     */
    private void queueInterstitialConfigLater(String s1, String s2, String s3, Boolean forced) {
        queueInterstitialConfig(s1, s2, s3, forced);
    }

    /**
     * Target of the 2-second re-post in queueRewardConfig.
     */
    private void queueRewardConfigLater(String s1, String s2, String s3, String s4, Boolean forced) {
        queueRewardConfig(s1, s2, s3, s4, forced);
    }

    /**
     * Deferred half of setMute. It is tried once, one second later, and if the SDK is still not
     * ready the value is only kept in LocalStorage.
     */
    private void setAppLovinMuted(boolean muteAds) {
        if (getIiAlin()) {
            AppLovinSdk sdk = applovinSdk;
            if (sdk != null) {
                sdk.getSettings().setMuted(muteAds);
            }
        }
    }

    /**
     * Mirrors initAppLovin for Google Mobile Ads. It waits until MJSDK.getGDPRType() returns 1,
     * re-posting startMobileAds(true, true) every 2 seconds while retry is on.
     */
    private void initGoogleMobileAds(boolean waitForConsent, boolean retry) {
        if (MJSDK.currentActivity == null) {
            return;
        }
        if (1 != MJSDK.getGDPRType() && waitForConsent) {
            adsEnabled = false;
            if (retry) {
                TaskExecutor.getInstance().runDelayed(() -> startMobileAds(true, true), 2000L);
            }
        } else {
            adsEnabled = true;
            // MobileAdsInitListener receives the retry flag and this instance.
            MobileAds.initialize(MJSDK.currentActivity.getApplicationContext(), new MobileAdsInitListener(this, retry));
        }
    }

    /**
     * Does nothing without an activity. Otherwise, each call arms another 40-second
     * checkGdprAfterLoad, but only the first one to fire acts, because it sets gdprChecked.
     */
    private void initConsentAndAds(boolean waitForConsent, boolean initializeMobileAds) {
        if (MJSDK.currentActivity == null) {
            return;
        }
        TaskExecutor.getInstance().schedule(this::checkGdprAfterLoad, 40000L);
        if (!waitForConsent) {
            // Without a consent wait, AssetCopier runs with Ma2DefaultsListener. Google Mobile Ads
            // starts only when asked, with adapter initialisation turned off beforehand.
            AssetCopier.copy(MJSDK.currentActivity.getApplicationContext(), new Ma2DefaultsListener(this));
            if (initializeMobileAds) {
                MobileAds.disableMediationAdapterInitialization(MJSDK.currentActivity.getApplicationContext());
                MobileAds.initialize(MJSDK.currentActivity.getApplicationContext());
            }
        } else {
            // The re-posted call recomputes the wait flag from the GDPR type. The loop therefore
            // ends as soon as the type becomes 1, whatever the caller first passed.
            TaskExecutor.getInstance().runDelayed(() -> initConsentAndAds(1 != MJSDK.getGDPRType(), initializeMobileAds), 2000L);
        }
    }

    /**
     * Runs through postInterstitialClosed. It logs, calls h_2.oID, records the time and tells the
     * host the ad is hidden.
     */
    private void onInterstitialClosed(String placementId) {
        h_2.neLgOtPt("", StringDecoder.decode("", "") + placementId);
        long currentTimeMillis = System.currentTimeMillis();
        h_2.oID();
        e_2.fiTPE(currentTimeMillis, StringDecoder.decode("", ""));
        notifyHideAd();
    }

    /**
     * Reads the stored consent answer and its time in seconds. It uses the answer as it stands
     * only when the answer is fresh and UMP allows requests; otherwise it asks UMP again through
     * ConsentInfoUpdateListener.
     */
    private void requestConsentInfo() {
        int spi = c_2.getSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""));
        long spl = c_2.getSPL(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""));
        boolean canRequestAds = false;
        // isExpired ends up true only for a stored 1 or 2 whose age is at least 33696000 seconds.
        // An answer stored 100 days ago stays fresh, and a stored 0 never counts as expired.
        boolean isExpired = true;
        // a stored answer older than 390 days is asked for again
        if (1 != spi && 2 != spi || System.currentTimeMillis() / 1000L - spl < 33696000L) {
            isExpired = false;
        }
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        Activity currentActivity = MJSDK.currentActivity;
        if (currentActivity != null) {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(currentActivity.getApplicationContext());
            // This first update has empty listeners and runs asynchronously. canRequestAds, read
            // right after it, reflects the consent status UMP already held.
            consentInformation.requestConsentInfoUpdate(currentActivity, params, () -> { }, error -> { });
            canRequestAds = consentInformation.canRequestAds();
        }
        // All three must hold: an answer is stored, it is not expired and UMP allows ad requests.
        // Then, with getIsUseOGRDg true, stored settings are applied and consent is reported as
        // false; with it false the app exits through FatalErrorHandler.
        if (spi != 0 && !isExpired && canRequestAds) {
            if (MJSDK.getIsUseOGRDg()) {
                applyConsentSettings();
                handleGdprConsent(Boolean.FALSE);
            } else {
                FatalErrorHandler.exitWithError(StringDecoder.decode("", ""));
            }
        } else {
            if (currentActivity == null) {
                return;
            }
            // The second update passes isExpired on to ConsentInfoUpdateListener, and load
            // failures go to ConsentFormLoadFailureListener.
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(currentActivity.getApplicationContext());
            consentInformation.requestConsentInfoUpdate(currentActivity, params,
                    new ConsentInfoUpdateListener(this, consentInformation, isExpired), new ConsentFormLoadFailureListener(this));
        }
    }

    /**
     * Decides whether the reward was earned. It counts as earned when onRewarded set rewardFlag,
     * or when at least 35000 ms passed since the start. For example, a video started at 10000 and
     * closed at 46000 counts even without onRewarded, while one closed at 30000 does not.
     */
    private void onRewardVideoClosed(String placementId) {
        h_2.neLgOtPt("", StringDecoder.decode("", "") + placementId);
        long currentTimeMillis = System.currentTimeMillis();
        boolean rewarded = rewardFlag;
        if (!rewarded) {
            long startTime = lastRewardTime;
            // A start time of 0 means no start was recorded after shRVG reset it, so elapsed time
            // cannot grant the reward.
            if (0L != startTime && currentTimeMillis - startTime >= 35000L) {
                rewarded = true;
            }
        }
        h_2.oRVCs(rewarded);
        e_2.fiTPE(currentTimeMillis, StringDecoder.decode("", ""));
        // The host hears the reward result first, then audio finished, then ad hidden. rewardFlag
        // is cleared in between so the next video starts unrewarded.
        if (!rewarded) {
            notifyNotFinishReward(placementId);
        } else {
            notifyFinishReward(placementId);
        }
        rewardFlag = false;
        notifyFinishAudio();
        notifyHideAd();
    }

    /**
     * Stores the start time that the 35-second rule in onRewardVideoClosed measures from, then
     * sends the shown and audio-started notices.
     */
    private void onRewardVideoStarted(String placementId) {
        h_2.neLgOtPt("", StringDecoder.decode("", "") + placementId);
        long startTime = lastRewardTime = System.currentTimeMillis();
        h_2.oRVStd();
        e_2.fiTPE(startTime, StringDecoder.decode("", ""));
        notifyShowAd();
        notifyStartAudio();
    }

    /**
     * Deferred half of setKeywords, tried once a second later. The keyword string is split into a
     * list before it is given to the targeting data.
     */
    private void setAppLovinKeywords(String keywords) {
        if (getIiAlin()) {
            AppLovinSdk sdk = applovinSdk;
            if (sdk != null) {
                AppLovinTargetingData targetingData = sdk.getTargetingData();
                if (targetingData != null) {
                    targetingData.setKeywords(Arrays.asList(keywords.split(StringDecoder.decode("", ""))));
                }
            }
        }
    }

    // Runs once when no consent result arrived within the init timeout.
    private void checkGdprAfterDelay() {
        if (!gdprChecked) {
            gdprChecked = true;
            // Only GDPR type 1 does more than mark the check as done. With getIsUseOGRDg true,
            // stored settings are applied and consent is reported as false, which sets gdprDenied;
            // otherwise the app exits.
            if (1 == MJSDK.getGDPRType()) {
                if (MJSDK.getIsUseOGRDg()) {
                    applyConsentSettings();
                    handleGdprConsent(Boolean.FALSE);
                } else {
                    FatalErrorHandler.exitWithError(StringDecoder.decode("", ""));
                }
            }
        }
    }

    /**
     * Same steps as checkGdprAfterDelay; this is the fallback armed by initConsentAndAds.
     * Whichever of the three fallbacks fires first wins, because they share gdprChecked.
     */
    private void checkGdprAfterLoad() {
        if (!gdprChecked) {
            gdprChecked = true;
            if (1 == MJSDK.getGDPRType()) {
                if (MJSDK.getIsUseOGRDg()) {
                    applyConsentSettings();
                    handleGdprConsent(Boolean.FALSE);
                } else {
                    FatalErrorHandler.exitWithError(StringDecoder.decode("", ""));
                }
            }
        }
    }

    /**
     * Same steps again, armed by initAppLovinDelayed.
     */
    private void checkGdprAfterTimeout() {
        if (!gdprChecked) {
            gdprChecked = true;
            if (1 == MJSDK.getGDPRType()) {
                if (MJSDK.getIsUseOGRDg()) {
                    applyConsentSettings();
                    handleGdprConsent(Boolean.FALSE);
                } else {
                    FatalErrorHandler.exitWithError(StringDecoder.decode("", ""));
                }
            }
        }
    }

    /**
     * Run 2 seconds after onAdsResume, and skipped if onAdsPause ran in the meantime.
     */
    private void resumeAdsIfActive() {
        if (!adsPaused) {
            AdManager.instance.onResume();
        }
    }

    /**
     * Static entry that asks for consent only when the GDPR type is 2.
     */
    public static void ccAdSwGPR() {
        getInstance().requestConsentIfNeeded();
    }

    /**
     * Shows the stored UMP form with ConsentFormDismissListener. Without a form or an activity it
     * falls back to applying stored consent and reporting consent as false.
     */
    private void showConsentFormDialog() {
        ConsentForm form = consentForm;
        if (form != null) {
            Activity currentActivity = MJSDK.currentActivity;
            if (currentActivity != null) {
                form.show(currentActivity, new ConsentFormDismissListener(this));
                return;
            }
        }
        applyConsentSettings();
        handleGdprConsent(Boolean.FALSE);
    }

    /**
     * Always returns an empty string.
     */
    public static String gMpMAP() {
        return "";
    }

    public static a_2 getInstance() {
        return instance;
    }

    /**
     * Static read of the last shown ad kind: 2 for interstitial, 3 for rewarded, 0 before any
     * show.
     */
    public static int getnFSFrt() {
        return getInstance().nFsFrt;
    }

    /**
     * Starts the mediation stack chosen by adType, working on the singleton. Types 4 and values
     * above 7 do nothing.
     */
    public static void mjitMan(int adType, String placementId, boolean waitForConsent, String adUnitIds) {
        a_2 instance = getInstance();
        switch (adType) {
            case 0: {
                LogUtil.logError(StringDecoder.decode("", ""));
                break;
            }
            case 1: {
                try {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity != null) {
                        // Case 1 does no network init. It only sets mopubInitDone when the
                        // resource string differs from the given value, and that flag then blocks
                        // the other guarded init methods. Exceptions such as a missing resource
                        // are swallowed.
                        if (!currentActivity.getApplicationContext().getResources()
                                .getString(R.string.mopubAnyAdunitID)
                                .equalsIgnoreCase(StringDecoder.decode("", ""))) {
                            if (!instance.mopubInitDone) {
                                instance.mopubInitDone = true;
                            }
                        } else {
                            LogUtil.logError(StringDecoder.decode("", ""));
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 2: {
                instance.initMobileAds(waitForConsent);
                break;
            }
            case 3: {
                instance.initMopubWithUnit(placementId, waitForConsent, adUnitIds);
                break;
            }
            // For 5 and 6, AppLovin starts without retry, then initOpenWrap also initialises
            // Google Mobile Ads unless mopubInitDone is already set.
            case 5:
            case 6: {
                instance.initAppLovinAsync(placementId, false, adUnitIds, waitForConsent);
                instance.initOpenWrap(true, waitForConsent);
                break;
            }
            // For 7, Google Mobile Ads starts without retry, then OpenWrap setup runs without
            // initialising Google Mobile Ads.
            case 7: {
                instance.startMobileAds(false, waitForConsent);
                instance.initOpenWrap(false, waitForConsent);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Always returns false; the arguments are ignored.
     */
    public static boolean rICSIWPI(String placement, int waterfall) {
        return false;
    }

    public static boolean rICSRVWP(String placement) {
        return false;
    }

    /**
     * Has an empty body; the placement is ignored.
     */
    public static void rSRVWP(String placement) {
    }

    public static void rShIWPI(String placement, int waterfall) {
    }

    /**
     * Static form of setKeywords on the singleton.
     */
    public static void sAoKwos(String keywords) {
        getInstance().setKeywords(keywords);
    }

    /**
     * Both values go straight to AdManager.setBannerLoadIntervals.
     */
    public static void sMaBSLIS(int i1, int i2) {
        AdManager.instance.setBannerLoadIntervals(i1, i2);
    }

    /**
     * Seconds are stored on AdManager as a short, and the same value times 1000 becomes the
     * running loader's timeout. For example, 30 gives a timeout of 30000 ms.
     */
    public static void sMaISIS(int interval) {
        AdManager manager = AdManager.instance;
        manager.interstitialIntervalSeconds = (short) interval;
        int loadTimeoutMs = interval * 1000;
        InterstitialAdManager loader = manager.interstitialLoader;
        if (loader != null) {
            loader.loadTimeoutMs = loadTimeoutMs;
        }
    }

    /**
     * Writes both intervals onto AdManager and onto loaders that already exist, so running loaders
     * pick them up. Only a TimedBannerLoader receives the banner values.
     */
    public static void setBannerShowLoaderInterval(int bannerInter, int stickBannerInter) {
        AdManager manager = AdManager.instance;
        manager.bannerIntervalSeconds = (short) bannerInter;
        manager.nativeLoadDelay = (short) stickBannerInter;
        BaseBannerLoader controller = manager.bannerLoader;
        if (controller != null && controller instanceof TimedBannerLoader) {
            TimedBannerLoader refreshingController = (TimedBannerLoader) controller;
            refreshingController.intervalSeconds = bannerInter;
            refreshingController.loadDelay = stickBannerInter;
        }
        BidChain stickyLoader = manager.nativeLoader;
        if (stickyLoader != null) {
            stickyLoader.loadDelay = stickBannerInter;
        }
    }

    /**
     * Gives the user id to AppLovin when ads are enabled, the SDK exists and the class check
     * passes, and to Tenjin when MJSDK.getIsUseT() is true. Any exception in the AppLovin part is
     * swallowed, and Tenjin is still tried.
     */
    public static void stUrdTOSK(String userInfo) {
        a_2 instance = getInstance();
        try {
            if (MJSDK.currentActivity == null) {
                return;
            }
            if (instance.getIiAlin() && instance.applovinSdk != null) {
                Class.forName(StringDecoder.decode("", ""));
                instance.applovinSdk.setUserIdentifier(userInfo);
            }
        } catch (Exception e) {
        }
        if (MJSDK.getIsUseT()) {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity != null) {
                TenjinSDK.getInstance(currentActivity.getApplicationContext(), e_2.getInstance().getTjAK())
                        .setCustomerUserId(userInfo);
            }
        }
    }

    // For the listed countries the result depends on the GDPR answer.
    public final boolean canShowAds() {
        // The country list is rebuilt on every call and compared with c_2.getCny(). Until
        // gdprChecked is true the answer is false, so every loader gated here keeps waiting.
        if (gdprChecked) {
            if (Arrays.asList(new String[]{StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")}).contains(c_2.getCny())) {
                return gdprDenied;
            }
            return true;
        }
        return false;
    }

    /**
     * Hands the close handling to TaskExecutor so it runs outside the ad network's callback.
     */
    public final void postInterstitialClosed(String placementId) {
        TaskExecutor.INSTANCE.postDelayed(() -> onInterstitialClosed(placementId), 0L);
    }

    /**
     * Hands the shown handling to TaskExecutor the same way.
     */
    public final void postInterstitialShown(String placementId) {
        TaskExecutor.INSTANCE.postDelayed(() -> onInterstitialShown(placementId), 0L);
    }

    /**
     * Posting puts the close handler after anything already queued, such as a pending onRewarded
     * log.
     */
    public final void postRewardVideoClosed(String placementId) {
        TaskExecutor.INSTANCE.postDelayed(() -> onRewardVideoClosed(placementId), 0L);
    }

    /**
     * Hands the rewarded start handling to TaskExecutor.
     */
    public final void postRewardVideoStarted(String placementId) {
        TaskExecutor.INSTANCE.postDelayed(() -> onRewardVideoStarted(placementId), 0L);
    }

    /**
     * Does nothing without an activity. Keywords are applied at once when the SDK is ready;
     * otherwise setAppLovinKeywords gets a single try one second later.
     */
    public final void setKeywords(String keywords) {
        if (MJSDK.currentActivity == null) {
            return;
        }
        if (getIiAlin()) {
            AppLovinSdk sdk = applovinSdk;
            if (sdk != null) {
                AppLovinTargetingData targetingData = sdk.getTargetingData();
                if (targetingData != null) {
                    targetingData.setKeywords(Arrays.asList(keywords.split(StringDecoder.decode("", ""))));
                }
                return;
            }
        }
        TaskExecutor.getInstance().schedule(() -> setAppLovinKeywords(keywords), 1000L);
    }

    /**
     * Copies each network's settings into mopubAdnetworks, where a repeated code replaces the
     * earlier entry. Any exception, such as a null map, is swallowed, leaving whatever was copied
     * before it.
     */
    public void addMopubAdnetwork(Map<String, Map<String, String>> adnetworksConfig) {
        try {
            for (String networkCode : adnetworksConfig.keySet()) {
                mopubAdnetworks.put(networkCode, (Map<String, String>) adnetworksConfig.get(networkCode));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records the placement only when type matches the mediation type from MJSDK, starting at
     * attempt 0.
     */
    public void ckSdRi(String placementId, int type) {
        if (type == getManT()) {
            recordWithRetry(0, placementId);
        }
    }

    /**
     * Measures once and caches. Without an activity it returns 0 and leaves -1 cached, so a later
     * call measures again.
     */
    public int gBHPx() {
        int height = bannerHeight;
        if (-1 == height) {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
                height = 0;
            } else {
                height = ScreenUtils.dpToPx(currentActivity.getApplicationContext(),
                        getAdSize(MJSDK.currentActivity.getApplicationContext()).getHeight());
                bannerHeight = height;
            }
        }
        return height;
    }

    /**
     * Both branches do the same measuring and caching as gBHPx. It returns 0 when nothing is
     * cached and there is no activity.
     */
    public int gBHPxHP() {
        int height;
        if (c_2.getInstance().isPad()) {
            height = bannerHeight;
            if (-1 != height) {
                return height;
            }
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity != null) {
                height = ScreenUtils.dpToPx(currentActivity.getApplicationContext(),
                        getAdSize(MJSDK.currentActivity.getApplicationContext()).getHeight());
                bannerHeight = height;
                return height;
            }
        } else {
            height = bannerHeight;
            if (-1 != height) {
                return height;
            }
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity != null) {
                height = ScreenUtils.dpToPx(currentActivity.getApplicationContext(),
                        getAdSize(MJSDK.currentActivity.getApplicationContext()).getHeight());
                bannerHeight = height;
                return height;
            }
        }
        return 0;
    }

    public int gctmWhPx() {
        return gctmWhPx;
    }

    /**
     * The adaptive banner API takes a width in dp, so pixels are divided by screen density. For
     * example, 1080 px at density 3.0 gives 360 dp, and a custom width of 720 px gives 240 dp.
     */
    public AdSize getAdSize(Context context) {
        float widthPixels = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int customWidth = gctmWhPx;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,
                (int) ((customWidth != 0 ? customWidth : widthPixels)
                        / context.getApplicationContext().getResources().getDisplayMetrics().density));
    }

    /**
     * Returns the stored SDK, or null before initAppLovin has built it.
     */
    @Nullable
    public AppLovinSdk getApplovinSDKInstance() {
        AppLovinSdk sdk = applovinSdk;
        if (sdk != null) {
            return sdk;
        }
        return null;
    }

    /**
     * True once an init method has passed its consent wait and enabled ads.
     */
    public boolean getIiAlin() {
        return adsEnabled;
    }

    public boolean getSwFSe() {
        return swFsEnabled;
    }

    public short getnSwFSe() {
        return swFsCount;
    }

    /**
     * Does nothing after AdManager has been destroyed through rvB; otherwise it records the banner
     * as hidden before hiding it.
     */
    public void hdB() {
        AdManager manager = AdManager.instance;
        if (!manager.destroyed) {
            manager.bannerVisible = Boolean.FALSE;
            manager.hideBanner();
        }
    }

    /**
     * Queues an interstitial config with forced set to false.
     */
    public void iAzn(String s1, String s2, String s3) {
        queueInterstitialConfig(s1, s2, s3, Boolean.FALSE);
    }

    /**
     * The same as iAzn but with forced set to true, which reaches each bid request.
     */
    public void iAznTM(String s1, String s2, String s3) {
        queueInterstitialConfig(s1, s2, s3, Boolean.TRUE);
    }

    /**
     * Queues a rewarded config with forced set to false.
     */
    public void iAznVo(String s1, String s2, String s3, String s4) {
        queueRewardConfig(s1, s2, s3, s4, Boolean.FALSE);
    }

    /**
     * The same as iAznVo but with forced set to true.
     */
    public void iAznVoTM(String s1, String s2, String s3, String s4) {
        queueRewardConfig(s1, s2, s3, s4, Boolean.TRUE);
    }

    /**
     * Posts the banner request with nav 0, centred and full width. If LocalStorage is not ready
     * yet, BannerShowTask gets the same arguments one second later.
     */
    public void iB(String[] adUnitIds, int position, int isSticky) {
        try {
            TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (LocalStorage.getInstance().ready) {
                            showBannerWithParams(adUnitIds, position, isSticky, 0, 0, 0);
                        } else {
                            TaskExecutor.INSTANCE.postDelayed(new BannerShowTask(a_2.this, adUnitIds, position, isSticky, 0, 0, 0), 1000L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } catch (Exception e) {
            LogUtil.logError(CharSequenceHelper.builder("").append(e.getMessage()).toString());
        }
    }

    /**
     * JS form that takes one id and wraps it in an array.
     */
    public void iBJS(String adUnitId, int position, int isSticky) {
        iB(new String[]{adUnitId}, position, isSticky);
    }

    /**
     * The same as iB but passes nav as 1.
     */
    public void iBNav(String[] adUnitIds, int position, int isSticky) {
        try {
            TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (LocalStorage.getInstance().ready) {
                            showBannerWithParams(adUnitIds, position, isSticky, 1, 0, 0);
                        } else {
                            TaskExecutor.INSTANCE.postDelayed(new BannerShowTask(a_2.this, adUnitIds, position, isSticky, 1, 0, 0), 1000L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } catch (Exception e) {
            LogUtil.logError(CharSequenceHelper.builder("").append(e.getMessage()).toString());
        }
    }

    /**
     * JS form of iBNav for one id.
     */
    public void iBNavJS(String adUnitId, int position, int isSticky) {
        iBNav(new String[]{adUnitId}, position, isSticky);
    }

    /**
     * The same as iBNav but also passes the horizontal alignment and the width in pixels.
     */
    public void iBNavpx(String[] adUnitIds, int position, int isSticky, int alignHorizontal, int widthPx) {
        try {
            TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (LocalStorage.getInstance().ready) {
                            showBannerWithParams(adUnitIds, position, isSticky, 1, alignHorizontal, widthPx);
                        } else {
                            TaskExecutor.INSTANCE.postDelayed(new BannerShowTask(a_2.this, adUnitIds, position, isSticky, 1, alignHorizontal, widthPx), 1000L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } catch (Exception e) {
            LogUtil.logError(CharSequenceHelper.builder("").append(e.getMessage()).toString());
        }
    }

    /**
     * The placement is ignored; it uses the loader's own timeout.
     */
    public boolean iCSIG(String placement) {
        return isInterstitialLoaded();
    }

    /**
     * type is read as seconds. For example, 30 asks whether an ad is ready within 30000 ms.
     */
    public boolean iCSIGI(String placement, int type) {
        AdLoaderBase loader = AdManager.instance.interstitialLoader;
        return loader != null ? loader.isAdReady(type * 1000) : false;
    }

    /**
     * Always returns Boolean.FALSE.
     */
    public Boolean iCSISG() {
        return Boolean.FALSE;
    }

    public Boolean iCSISGI(int type) {
        return Boolean.FALSE;
    }

    /**
     * Rewarded version of isInterstitialLoaded, using the rewarded loader's own timeout.
     */
    public boolean iCSRVG() {
        AdLoaderBase loader = AdManager.instance.rewardVideoLoader;
        return loader != null ? loader.isAdReady(loader.loadTimeoutMs) : false;
    }

    public Boolean iCSRVSG() {
        return Boolean.FALSE;
    }

    /**
     * Loads an interstitial for the first id only. With an empty array it logs and returns.
     */
    public void iIG(String[] adUnitIds) {
        if (adUnitIds.length <= 0) {
            LogUtil.logErrorFormat(StringDecoder.decode("", ""));
            return;
        }
        // When consent allows, it waits one second at a time for LocalStorage. When consent does
        // not allow, it re-posts itself every 2 seconds, except for mediation type 0, where the
        // request is dropped.
        if (canShowAds()) {
            if (LocalStorage.getInstance().ready) {
                TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // niIG turns the raw id into the JSON config string that AdManager
                            // receives.
                            String unitId = a_2.niIG(adUnitIds[0]);
                            if (MJSDK.currentActivity == null) {
                                return;
                            }
                            AdManager manager = AdManager.instance;
                            manager.loadInterstitial(unitId, MJSDK.currentActivity, new AdInstanceListener() {
                                // Runs on a click, despite its name. It calls h_2.oIC, records the
                                // time and sends the click notice.
                                private void reportCompletion() {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    h_2.oIC();
                                    e_2.fiTPE(currentTimeMillis, StringDecoder.decode("", ""));
                                    notifyClickAd();
                                }

                                // A static member of an anonymous class needs Java 16 or later.
                                public static void logPlacement(AdInstance adInstance) {
                                    h_2.neLgOtPt("", CharSequenceHelper.builder(StringDecoder.decode("", ""))
                                            .append(adInstance.placementId).toString());
                                }

                                // Only logs the failure; the host gets no hide or fail notice for
                                // a failed show.
                                @Override
                                public final void onShowFailed(AdInstance adInstance, AdError error) {
                                    LogUtil.logErrorFormat(CharSequenceHelper.builder(StringDecoder.decode("", ""))
                                            .append(error.describe()).toString());
                                }

                                // Has an empty body; closing is reported through onHidden instead.
                                @Override
                                public final void onClosed(AdInstance adInstance) {
                                }

                                @Override
                                public final void onHidden(AdInstance adInstance) {
                                    postInterstitialClosed(adInstance.placementId);
                                }

                                @Override
                                public final void onClicked(AdInstance adInstance) {
                                    TaskExecutor.INSTANCE.postDelayed(() -> reportCompletion(), 0L);
                                }

                                @Override
                                public final void onDisplayed(AdInstance adInstance) {
                                    postInterstitialShown(adInstance.placementId);
                                }

                                @Override
                                public final void onRewarded(AdInstance adInstance) {
                                }

                                // The log line is posted. The JSON event and the fetch-failed
                                // notice are sent straight away from the callback, and the notice
                                // itself is posted.
                                @Override
                                public final void onLoadFailed(String placementId, AdError error) {
                                    TaskExecutor.INSTANCE.postDelayed(() -> h_2.neLgOtPt("",
                                            StringDecoder.decode("", "") + placementId + " " + error.describe()), 0L);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put(StringDecoder.decode("", ""), placementId);
                                        MJSDK.YAME(StringDecoder.decode("", ""), jsonObject.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    notifyFetchFailedAd(StringDecoder.decode("", ""));
                                }

                                // Mirrors onLoadFailed with the success event and notice.
                                @Override
                                public final void onLoaded(AdInstance adInstance) {
                                    TaskExecutor.INSTANCE.postDelayed(() -> logPlacement(adInstance), 0L);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put(StringDecoder.decode("", ""), adInstance.placementId);
                                        MJSDK.YAME(StringDecoder.decode("", ""), jsonObject.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    notifyFetchSuccessAd(StringDecoder.decode("", ""));
                                }
                            });
                            // Under mediation type 4 the loader keeps its own timeout; otherwise
                            // it takes sII, 60 seconds unless setSII changed it.
                            if (4 != a_2.getManT()) {
                                int loadTimeoutMs = a_2.this.sII;
                                InterstitialAdManager loader = manager.interstitialLoader;
                                if (loader != null) {
                                    loader.loadTimeoutMs = loadTimeoutMs;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0L);
            } else {
                TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        a_2.this.iIG(adUnitIds);
                    }
                }, 1000L);
            }
        } else if (getManT() != 0) {
            TaskExecutor.INSTANCE.postDelayed(() -> initInterstitialDelegate(adUnitIds), 2000L);
        }
    }

    /**
     * JS form that takes one string. It replaces one substring with another, keeps the result as a
     * single id and waits one second at a time for LocalStorage.
     */
    public void iIGFJS(String adUnitIds) {
        if (LocalStorage.getInstance().ready) {
            TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        String[] ids = {adUnitIds.replace(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""))};
                        a_2.this.iIG(ids);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } else {
            TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    a_2.this.iIGFJS(adUnitIds);
                }
            }, 1000L);
        }
    }

    /**
     * Has an empty body; all three arguments are ignored.
     */
    public void iIWP(String[] iwpIb, String[] iwpVl, int count) {
    }

    /**
     * Splits both strings and passes the second array's length as the count, so the first array
     * may be longer or shorter.
     */
    public void iIWPFJS(String iwpBr, String iwpVlString) {
        String[] iwpIb = iwpBr.split(StringDecoder.decode("", ""));
        String[] iwpVl = iwpVlString.split(StringDecoder.decode("", ""));
        iIWP(iwpIb, iwpVl, iwpVl.length);
    }

    /**
     * Returns 1 for non-personalized ads and 0 otherwise; only the constructor sets this value
     * here, to false.
     */
    public int iNACS() {
        return nonPersonalized.booleanValue() ? 1 : 0;
    }

    /**
     * Rewarded version of iIG with the same gating and retries. Unlike iIG, it does not copy sII
     * onto the loader.
     */
    public void iRVG(String[] adUnitIds) {
        if (adUnitIds.length <= 0) {
            LogUtil.logErrorFormat(StringDecoder.decode("", ""));
            return;
        }
        if (canShowAds()) {
            if (LocalStorage.getInstance().ready) {
                TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            String unitId = a_2.niRVG(adUnitIds[0]);
                            if (MJSDK.currentActivity == null) {
                                return;
                            }
                            AdManager.instance.loadRewardedVideo(unitId, MJSDK.currentActivity, new AdInstanceListener() {
                                // Runs on a click, despite its name. It calls h_2.oRVCk, records
                                // the time and sends the click notice.
                                private void handleShown(AdInstance adInstance) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    h_2.oRVCk();
                                    e_2.fiTPE(currentTimeMillis, StringDecoder.decode("", ""));
                                    notifyClickAd();
                                }

                                public static void logPlacementName(AdInstance adInstance) {
                                    h_2.neLgOtPt("", CharSequenceHelper.builder(StringDecoder.decode("", ""))
                                            .append(adInstance.placementId).toString());
                                }

                                // A failed show ends the episode for the host: reward not
                                // finished, audio finished, ad hidden, in that order.
                                @Override
                                public final void onShowFailed(AdInstance adInstance, AdError error) {
                                    String placementId = adInstance.placementId;
                                    String message = error.describe();
                                    LogUtil.logError(StringDecoder.decode("", "") + message);
                                    notifyNotFinishReward(placementId);
                                    notifyFinishAudio();
                                    notifyHideAd();
                                }

                                @Override
                                public final void onClosed(AdInstance adInstance) {
                                }

                                @Override
                                public final void onHidden(AdInstance adInstance) {
                                    postRewardVideoClosed(adInstance.placementId);
                                }

                                @Override
                                public final void onClicked(AdInstance adInstance) {
                                    TaskExecutor.INSTANCE.postDelayed(() -> handleShown(adInstance), 0L);
                                }

                                @Override
                                public final void onDisplayed(AdInstance adInstance) {
                                    postRewardVideoStarted(adInstance.placementId);
                                }

                                // Sets rewardFlag straight away, not through the executor. The
                                // posted close handler therefore sees it as long as onRewarded
                                // arrives before onHidden.
                                @Override
                                public final void onRewarded(AdInstance adInstance) {
                                    TaskExecutor.INSTANCE.postDelayed(() -> logPlacementName(adInstance), 0L);
                                    a_2.this.rewardFlag = true;
                                }

                                // Delegates to notifyFailedWithError with the error's description.
                                @Override
                                public final void onLoadFailed(String placementId, AdError error) {
                                    String message = error.describe();
                                    notifyFailedWithError(placementId, message);
                                }

                                // Delegates to onRewardVideoLoaded with the placement id.
                                @Override
                                public final void onLoaded(AdInstance adInstance) {
                                    onRewardVideoLoaded(adInstance.placementId);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0L);
            } else {
                TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        a_2.this.iRVG(adUnitIds);
                    }
                }, 1000L);
            }
        } else if (getManT() != 0) {
            TaskExecutor.INSTANCE.postDelayed(() -> initRewardDelegate(adUnitIds), 2000L);
        }
    }

    /**
     * JS form of iRVG, with the same substring replacement and the same wait for LocalStorage as
     * iIGFJS.
     */
    public void iRVGFJS(String adUnitIds) {
        if (LocalStorage.getInstance().ready) {
            TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        String[] ids = {adUnitIds.replace(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""))};
                        a_2.this.iRVG(ids);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } else {
            TaskExecutor.INSTANCE.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    a_2.this.iRVGFJS(adUnitIds);
                }
            }, 1000L);
        }
    }

    /**
     * Has an empty body; all three arguments are ignored.
     */
    public void iRVWP(String[] iwpIb, String[] iwpVl, int count) {
    }

    /**
     * Splits both strings like iIWPFJS and passes them to the empty iRVWP.
     */
    public void iRVWPFJS(String iwpBr, String iwpVlString) {
        String[] iwpIb = iwpBr.split(StringDecoder.decode("", ""));
        String[] iwpVl = iwpVlString.split(StringDecoder.decode("", ""));
        iRVWP(iwpIb, iwpVl, iwpVl.length);
    }

    /**
     * True when the last banner position was not 0, since placeBannerView pins any non-zero
     * position to the bottom; before any banner it is true because the default is 1.
     */
    public boolean isBrBtm() {
        return manT > 0;
    }

    /**
     * Without an activity it returns false; otherwise it is true when the stored integer in
     * default shared preferences is above 0, and a missing key counts as 0.
     */
    public boolean isGDPRRegion() {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
            return false;
        }
        return PreferenceManager.getDefaultSharedPreferences(currentActivity.getApplicationContext())
                .getInt(StringDecoder.decode("", ""), 0) > 0;
    }

    /**
     * The flag also stays set for a later initAppLovin, which applies it when it builds the SDK.
     */
    public void oMCtDbg() {
        creativeDebuggerEnabled = true;
        AppLovinSdk sdk = applovinSdk;
        if (sdk != null) {
            sdk.getSettings().setCreativeDebuggerEnabled(creativeDebuggerEnabled);
        }
    }

    /**
     * Clears only the shared init guard, so the next init call runs again.
     */
    public void onAdsDestroy() {
        mopubInitDone = false;
    }

    /**
     * IronSource is paused only when MJSDK.getIsAmaP() is 0 and its class is present.
     * AdManager.onPause then runs through the executor.
     */
    public void onAdsPause() {
        adsPaused = true;
        if (MJSDK.getIsAmaP() == 0) {
            try {
                Class.forName(StringDecoder.decode("", ""));
                IronSource.onPause(MJSDK.currentActivity);
            } catch (Exception e) {
            }
        }
        Runnable runnable = a_2::resetBannerHeight;
        TaskExecutor.getInstance().execute(runnable);
    }

    /**
     * IronSource resumes under the same condition. AdManager resumes after 2 seconds, and only if
     * no pause came in between.
     */
    public void onAdsResume() {
        adsPaused = false;
        if (MJSDK.getIsAmaP() == 0) {
            try {
                Class.forName(StringDecoder.decode("", ""));
                IronSource.onResume(MJSDK.currentActivity);
            } catch (Exception e) {
            }
        }
        Runnable runnable = this::resumeAdsIfActive;
        TaskExecutor.getInstance().runDelayed(runnable, 2000L);
    }

    /**
     * Passes the string to AdManager.reportBannerHealth.
     */
    public void rhPmtBr(String pmtBr) {
        AdManager.instance.reportBannerHealth(pmtBr);
    }

    /**
     * Passes the string to AdManager.reportInterstitialHealth.
     */
    public void rhPmtIl(String pmtIl) {
        AdManager.instance.reportInterstitialHealth(pmtIl);
    }

    /**
     * Passes the string to AdManager.reportRewardVideoHealth.
     */
    public void rhPmtReo(String pmtReo) {
        AdManager.instance.reportRewardVideoHealth(pmtReo);
    }

    /**
     * Destroys AdManager; afterwards hdB and shB check its destroyed flag and do nothing.
     */
    public void rvB() {
        AdManager.instance.destroy();
    }

    /**
     * Saves the choice so initAppLovin can restore it. It is applied now if the SDK is ready;
     * otherwise setAppLovinMuted gets a single try one second later.
     */
    public void setMute(boolean muteAds) {
        muted = muteAds;
        Boolean muteValue = muteAds;
        LocalStorage.getInstance().putBoolean(StringDecoder.decode("", ""), StringDecoder.decode("", ""), muteValue);
        if (getIiAlin()) {
            AppLovinSdk sdk = applovinSdk;
            if (sdk != null) {
                sdk.getSettings().setMuted(muteAds);
                return;
            }
        }
        TaskExecutor.getInstance().schedule(() -> setAppLovinMuted(muteAds), 1000L);
    }

    /**
     * The cast happens before the multiplication. For example, 45 seconds gives 45000 ms.
     */
    public void setSII(long seconds) {
        sII = (int) seconds * 1000;
    }

    public void setSwFSe(boolean swFsEnabled) {
        this.swFsEnabled = swFsEnabled;
    }

    public void setnFSFrt(int nFsFrt) {
        this.nFsFrt = nFsFrt;
    }

    public void setnSwFSe(short swFsCount) {
        this.swFsCount = swFsCount;
    }

    public void shB() {
        AdManager manager = AdManager.instance;
        if (!manager.destroyed) {
            manager.bannerVisible = Boolean.TRUE;
            manager.showBanner();
        }
    }

    /**
     * Records an interstitial show in the three counters, then returns the loader's result, or an
     * empty string when there is no loader.
     */
    public String shIG(String placement) {
        swFsEnabled = true;
        swFsCount++;
        nFsFrt = 2;
        AdLoaderBase loader = AdManager.instance.interstitialLoader;
        return loader != null ? loader.showAd(loader.loadTimeoutMs, placement) : "";
    }

    /**
     * Like shIG, but type is read as seconds. For example, 20 asks the loader with a 20000 ms
     * window.
     */
    public String shIGI(String placement, int type) {
        swFsEnabled = true;
        swFsCount++;
        nFsFrt = 2;
        AdLoaderBase loader = AdManager.instance.interstitialLoader;
        return loader != null ? loader.showAd(type * 1000, placement) : "";
    }

    /**
     * Always returns an empty string.
     */
    public String shISG() {
        return "";
    }

    public String shISGI(int type) {
        return "";
    }

    public String shIWA() {
        return "";
    }

    public String shIWAI(int type) {
        return "";
    }

    /**
     * Resetting lastRewardTime first means a start time left over from an earlier video cannot
     * satisfy the 35-second rule.
     */
    public void shRVG(String placement) {
        lastRewardTime = 0L;
        swFsEnabled = true;
        swFsCount++;
        nFsFrt = 3;
        AdLoaderBase loader = AdManager.instance.rewardVideoLoader;
        if (loader != null) {
            loader.showAd(loader.loadTimeoutMs, placement);
        }
    }

    /**
     * Queues showConsentFormDialog on TaskExecutor with no delay.
     */
    public void showCF() {
        Runnable runnable = this::showConsentFormDialog;
        TaskExecutor.INSTANCE.enqueue(runnable, 0L);
    }

    /**
     * Only for GDPR type 2. It refreshes UMP and, when a form is available, loads and shows it;
     * load or update failures are ignored.
     */
    public void showCFSecond() {
        if (MJSDK.currentActivity == null) {
            return;
        }
        if (2 == MJSDK.getGDPRType()) {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false).build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(MJSDK.currentActivity.getApplicationContext());
            consentInformation.requestConsentInfoUpdate(MJSDK.currentActivity, params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                @Override
                public final void onConsentInfoUpdateSuccess() {
                    if (consentInformation.isConsentFormAvailable()) {
                        UserMessagingPlatform.loadConsentForm(MJSDK.currentActivity.getApplicationContext(),
                                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                            @Override
                            public final void onConsentFormLoadSuccess(ConsentForm form) {
                                form.show(MJSDK.currentActivity, new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public final void onConsentFormDismissed(FormError formError) {
                                        // On dismissal, with or without a form error, it stores
                                        // answer 1 and the current time in seconds. That is the
                                        // same unit requestConsentInfo compares against, and 1
                                        // sends applyConsentSettings down its allow path.
                                        c_2.setSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), 1);
                                        String userFileName = h_2.getInstance().gUILFN();
                                        long seconds = System.currentTimeMillis() / 1000L;
                                        c_2.setSPL(userFileName, StringDecoder.decode("", ""), seconds);
                                        applyConsentSettings();
                                    }
                                });
                            }
                        }, error -> { });
                    }
                }
            }, error -> { });
        }
    }

    /**
     * Passes the host's answer straight to handleGdprConsent.
     */
    public void swOGRDg(Boolean consent) {
        handleGdprConsent(consent);
    }

    public void trPmtInl(String pmtInl) {
        AdManager.instance.trackInterstitialHealth(pmtInl);
    }

    public void trPmtReo(String pmtReo) {
        AdManager.instance.trackRewardVideoHealth(pmtReo);
    }

    /**
     * Static form of iIWP that splits both strings before calling the instance version.
     */
    public static void iIWP(String iwpBr, String iwpVlString) {
        String[] iwpIb = iwpBr.split(StringDecoder.decode("", ""));
        String[] iwpVl = iwpVlString.split(StringDecoder.decode("", ""));
        getInstance().iIWP(iwpIb, iwpVl, iwpVl.length);
    }

    /**
     * Static form of iRVWP, splitting both strings the same way.
     */
    public static void iRVWP(String iwpBr, String iwpVlString) {
        String[] iwpIb = iwpBr.split(StringDecoder.decode("", ""));
        String[] iwpVl = iwpVlString.split(StringDecoder.decode("", ""));
        getInstance().iRVWP(iwpIb, iwpVl, iwpVl.length);
    }

    /**
     * Fetch-success notice for Cocos and Unity hosts only; a JS host falls through to the error
     * log.
     */
    public static void notifyFetchSuccessAd(String ad) {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeFetchSuccessdAd();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFetchSuccessAdListener(ad);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Reward-finished notice, sent to all three host kinds, with the placement id.
     */
    public static void notifyFinishReward(String placementId) {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeFinishReward(placementId);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFinishRewardListener(placementId);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.onFinishRewardVideo(callbackId, placementId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Runs AdManager.onPause and does not touch bannerHeight.
     */
    public static void resetBannerHeight() {
        AdManager.instance.onPause();
    }

    /**
     * Queues initGoogleMobileAds with the two flags in its own order: waitForConsent first, then
     * retry.
     */
    public final void startMobileAds(boolean retry, boolean waitForConsent) {
        Runnable runnable = () -> initGoogleMobileAds(waitForConsent, retry);
        TaskExecutor.INSTANCE.enqueue(runnable, 0L);
    }

    /**
     * The log line is posted; the JSON event and the fetch-failed notice are sent straight away.
     */
    public static void notifyFailedWithError(String placementId, String message) {
        TaskExecutor.INSTANCE.postDelayed(() -> h_2.neLgOtPt("",
                StringDecoder.decode("", "") + placementId + StringDecoder.decode("", "") + message), 0L);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode("", ""), placementId);
            MJSDK.YAME(StringDecoder.decode("", ""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyFetchFailedAd(StringDecoder.decode("", ""));
    }

    /**
     * When a callback id exists, sends the status and both URLs to the JS bridge as one joined
     * string. With the bridge present but no id yet, it re-posts itself every 2 seconds with no
     * limit; with no bridge or map it only logs.
     */
    public final void showGdprDialogJs(int status, String gdprUrl, String privacyUrl) {
        if (MJSDK.callbackJS != null) {
            Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
            if (mapCallbackJS != null) {
                String callbackId = mapCallbackJS.get(StringDecoder.decode("", ""));
                if (callbackId != null) {
                    MJSDK.callbackJS.onShowGDPRDialog(callbackId,
                            status + StringDecoder.decode("", "") + gdprUrl
                            + StringDecoder.decode("", "") + privacyUrl);
                    return;
                }
                LogUtil.logWarn(StringDecoder.decode("", ""));
                Runnable runnable = () -> showGdprDialogLater(status, gdprUrl, privacyUrl);
                TaskExecutor.INSTANCE.enqueue(runnable, 2000L);
                return;
            }
        }
        LogUtil.logError(StringDecoder.decode("", ""));
    }

    /**
     * Posts initAppLovin, reordering the arguments to placementId, waitForConsent, adUnitIds and
     * retry.
     */
    public final void initAppLovinAsync(String placementId, boolean retry, String adUnitIds, boolean waitForConsent) {
        TaskExecutor.INSTANCE.postDelayed(() -> initAppLovin(placementId, waitForConsent, adUnitIds, retry), 0L);
    }

    /**
     * Dialog requests made from here always carry empty GDPR and privacy URLs.
     */
    public final void showGdprDialogAsync(int status) {
        TaskExecutor.INSTANCE.postDelayed(() -> showGdprDialog(status, "", ""), 0L);
    }

    /**
     * Static setter that stores the form on the given instance.
     */
    public static void setConsentForm(a_2 manager, ConsentForm form) {
        manager.consentForm = form;
    }

    /**
     * Static form that calls handleGdprConsent on the given instance.
     */
    public static void handleGdprConsent(a_2 manager, Boolean consent) {
        manager.handleGdprConsent(consent);
    }

    /**
     * Posts handleBannerLoadFailed so it runs outside the banner callback.
     */
    public final void onBannerLoadFailed(@NonNull String placementId, @NonNull AdError error) {
        TaskExecutor.INSTANCE.postDelayed(() -> handleBannerLoadFailed(placementId, error), 0L);
    }

    /**
     * Loads the UMP form with ConsentFormLoadListener, passing on the expiry flag; without an
     * activity nothing is loaded.
     */
    public static void loadConsentForm(a_2 manager, ConsentInformation information, boolean isExpired) {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity != null) {
            UserMessagingPlatform.loadConsentForm(currentActivity.getApplicationContext(),
                    new ConsentFormLoadListener(manager, information, isExpired),
                    new ConsentFormLoadFailureListener(manager));
        }
    }

    /**
     * Posts handleBannerLoaded so it runs outside the banner callback.
     */
    public final void onBannerLoaded(@NonNull AdInstance adInstance) {
        TaskExecutor.INSTANCE.postDelayed(() -> handleBannerLoaded(adInstance), 0L);
    }

    /**
     * The instance argument is ignored; it calls the static applyConsentSettings.
     */
    public static void applyConsentSettings(a_2 manager) {
        applyConsentSettings();
    }

    /**
     * Builds a config string from three parts through a format template and parses it. The id
     * field is split into app, banner and an optional interstitial id, and one bid request is
     * queued for each non-empty id.
     */
    public static void loadInterstitialConfig(String s1, String s2, String s3, Boolean forced) {
        Object[] args = {s1, s2, s3};
        String config = nBfIAn(String.format(StringDecoder.decode("", ""), args));
        AdManager manager = AdManager.instance;
        Activity currentActivity = MJSDK.currentActivity;
        boolean isForced = forced;
        try {
            // Both lists are cleared before any check, so an empty or bad config still leaves no
            // pending banner or interstitial requests.
            manager.bannerBidRequests.clear();
            manager.interstitialBidRequests.clear();
            if (StringUtils.isEmpty(config)) {
                LogUtil.logError(StringDecoder.decode("", ""));
            } else {
                ParamMap params = JsonMapper.parse(config);
                String[] ids = params.getString(StringDecoder.decode("", ""))
                        .split(StringDecoder.decode("", ""));
                // At least two parts are needed. For example, parts A and B give only a banner
                // request for app A, while A, B and C also give an interstitial request.
                if (2 > ids.length) {
                    LogUtil.logError(StringDecoder.decode("", ""));
                } else {
                    String appId = ids[0];
                    String bannerId = ids[1];
                    String interstitialId = "";
                    if (3 <= ids.length) {
                        interstitialId = ids[2];
                    }
                    // Without an app id nothing is queued. An empty banner or interstitial part
                    // only skips that one request.
                    if (StringUtils.isEmpty(appId)) {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    } else {
                        if (!StringUtils.isEmpty(bannerId)) {
                            BannerBidRequest bannerRequest = new BannerBidRequest(appId, bannerId, currentActivity,
                                    params.get(StringDecoder.decode("", "")), isForced);
                            manager.bannerBidRequests.add(bannerRequest);
                            manager.loadBannerBids();
                        }
                        if (!StringUtils.isEmpty(interstitialId)) {
                            InterstitialBidRequest interstitialRequest = new InterstitialBidRequest(appId, interstitialId,
                                    currentActivity, params.get(StringDecoder.decode("", "")), isForced);
                            manager.interstitialBidRequests.add(interstitialRequest);
                            manager.loadInterstitialBids();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Without an activity it calls exitApp. Otherwise it loads the config once canShowAds allows,
     * re-posting every 2 seconds, and drops the request under mediation type 0.
     */
    public final void queueInterstitialConfig(String s1, String s2, String s3, Boolean forced) {
        try {
            if (MJSDK.currentActivity == null) {
                h_2.getInstance().exitApp();
                return;
            }
            if (canShowAds()) {
                Runnable runnable = () -> loadInterstitialConfig(s1, s2, s3, forced);
                TaskExecutor.INSTANCE.enqueue(runnable, 0L);
            } else if (getManT() != 0) {
                Runnable runnable = () -> queueInterstitialConfigLater(s1, s2, s3, forced);
                TaskExecutor.INSTANCE.enqueue(runnable, 2000L);
            }
        } catch (Exception e) {
            LogUtil.logError(CharSequenceHelper.builder("").append(e.getMessage()).toString());
        }
    }

    /**
     * Rewarded version of queueInterstitialConfig with one more part.
     */
    public final void queueRewardConfig(String s1, String s2, String s3, String s4, Boolean forced) {
        try {
            if (MJSDK.currentActivity == null) {
                h_2.getInstance().exitApp();
                return;
            }
            if (canShowAds()) {
                Runnable runnable = () -> loadRewardConfig(s1, s2, s3, s4, forced);
                TaskExecutor.INSTANCE.enqueue(runnable, 0L);
            } else if (getManT() != 0) {
                Runnable runnable = () -> queueRewardConfigLater(s1, s2, s3, s4, forced);
                TaskExecutor.INSTANCE.enqueue(runnable, 2000L);
            }
        } catch (Exception e) {
            LogUtil.logError(CharSequenceHelper.builder("").append(e.getMessage()).toString());
        }
    }

    /**
     * Guarded by mopubInitDone. When not waiting for consent, it gives OpenWrap a store URL built
     * from a prefix and c_2.gPN(); then initMobileAdsDelayed runs through the executor.
     */
    public final void initMobileAds(boolean waitForConsent) {
        if (!mopubInitDone) {
            mopubInitDone = true;
            if (!waitForConsent) {
                try {
                    Class.forName(StringDecoder.decode("", ""));
                    POBApplicationInfo info = new POBApplicationInfo();
                    // A malformed URL leaves the store URL unset, but the info object is still
                    // handed to OpenWrap.
                    try {
                        info.setStoreURL(new URL(StringDecoder.decode("", "") + c_2.gPN()));
                    } catch (MalformedURLException e) {
                    }
                    OpenWrapSDK.setApplicationInfo(info);
                } catch (Exception e) {
                }
            }
            Runnable runnable = () -> initMobileAdsDelayed(waitForConsent);
            TaskExecutor.getInstance().execute(runnable);
        }
    }

    /**
     * Like loadInterstitialConfig with four parts, but it also clears the rewarded list and queues
     * VideoBidRequests for both the interstitial and rewarded ids.
     */
    public static void loadRewardConfig(String s1, String s2, String s3, String s4, Boolean forced) {
        Object[] args = {s1, s2, s3, s4};
        String config = nBfIAn(String.format(StringDecoder.decode("", ""), args));
        AdManager manager = AdManager.instance;
        Activity currentActivity = MJSDK.currentActivity;
        boolean isForced = forced;
        try {
            manager.bannerBidRequests.clear();
            manager.interstitialBidRequests.clear();
            manager.rewardedBidRequests.clear();
            if (StringUtils.isEmpty(config)) {
                LogUtil.logError(StringDecoder.decode("", ""));
            } else {
                ParamMap params = JsonMapper.parse(config);
                String[] ids = params.getString(StringDecoder.decode("", ""))
                        .split(StringDecoder.decode("", ""));
                String rewardedId;
                // Four or more parts set the rewarded id from the fourth part. Exactly three parts
                // are accepted only when the raw field ends with the given suffix, and then no
                // rewarded request is made. Fewer parts log an error and return with all three
                // lists empty.
                if (4 > ids.length) {
                    if (3 != ids.length || !params.getString(StringDecoder.decode("", ""))
                            .endsWith(StringDecoder.decode("", ""))) {
                        LogUtil.logError(StringDecoder.decode("", ""));
                        return;
                    }
                    rewardedId = "";
                } else {
                    rewardedId = null;
                }
                String appId = ids[0];
                String bannerId = ids[1];
                String interstitialId = ids[2];
                if (ids.length >= 4) {
                    rewardedId = ids[3];
                }
                if (StringUtils.isEmpty(appId)) {
                    LogUtil.logError(StringDecoder.decode("", ""));
                } else {
                    if (!StringUtils.isEmpty(bannerId)) {
                        BannerBidRequest bannerRequest = new BannerBidRequest(appId, bannerId, currentActivity,
                                params.get(StringDecoder.decode("", "")), isForced);
                        manager.bannerBidRequests.add(bannerRequest);
                        manager.loadBannerBids();
                    }
                    if (!StringUtils.isEmpty(interstitialId)) {
                        VideoBidRequest interstitialRequest = new VideoBidRequest(appId, interstitialId, currentActivity,
                                params.get(StringDecoder.decode("", "")), isForced);
                        manager.interstitialBidRequests.add(interstitialRequest);
                        manager.loadInterstitialBids();
                    }
                    if (!StringUtils.isEmpty(rewardedId)) {
                        VideoBidRequest rewardedRequest = new VideoBidRequest(appId, rewardedId, currentActivity,
                                params.get(StringDecoder.decode("", "")), isForced);
                        manager.rewardedBidRequests.add(rewardedRequest);
                        manager.loadRewardedBids();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * The same once-only guard and OpenWrap setup as initMobileAds, then AppLovin starts through
     * initAppLovinDelayed.
     */
    public final void initMopubWithUnit(String placementId, boolean waitForConsent, String adUnitIds) {
        if (!mopubInitDone) {
            mopubInitDone = true;
            if (!waitForConsent) {
                try {
                    Class.forName(StringDecoder.decode("", ""));
                    POBApplicationInfo info = new POBApplicationInfo();
                    try {
                        info.setStoreURL(new URL(StringDecoder.decode("", "") + c_2.gPN()));
                    } catch (MalformedURLException e) {
                    }
                    OpenWrapSDK.setApplicationInfo(info);
                } catch (Exception e) {
                }
            }
            Runnable runnable = () -> initAppLovinDelayed(placementId, waitForConsent, adUnitIds);
            TaskExecutor.getInstance().execute(runnable);
        }
    }

    /**
     * Only for GDPR type 2; requestConsentInfo is posted with no delay.
     */
    public final void requestConsentIfNeeded() {
        if (2 == MJSDK.getGDPRType()) {
            TaskExecutor.INSTANCE.postDelayed(this::requestConsentInfo, 0L);
        }
    }

    /**
     * Under mediation type 1 it asks ccPebeSRi and, on -1, tries again after one second with the
     * next attempt number. Other types record 0 straight away. ccPebeSRi returns 0 here, so the
     * first attempt records 0.
     */
    public final void recordWithRetry(int attempt, String placementId) {
        if (getManT() == 1) {
            long recorded = ccPebeSRi(placementId, attempt);
            if (-1L != recorded) {
                long currentTimeMillis = System.currentTimeMillis();
                h_2.sRAR(placementId, recorded);
                e_2.fiTPE(currentTimeMillis, StringDecoder.decode("", ""));
            } else {
                TaskExecutor.INSTANCE.postDelayed(() -> retryRecordPlacement(placementId, attempt), 1000L);
            }
        } else {
            h_2.sRAR(placementId, 0L);
        }
    }

    /**
     * Status is 1 for consent and 0 for refusal. A refusal sets gdprDenied, while consent leaves
     * it as it was, and a null argument throws at booleanValue.
     */
    public final void handleGdprConsent(Boolean consent) {
        LogUtil.logWarnFormat(StringDecoder.decode("", "") + consent);
        int status = consent.booleanValue() ? 1 : 0;
        if (!consent) {
            gdprDenied = true;
        }
        showGdprDialogAsync(status);
    }

    /**
     * Shows a banner for the first id only. With an empty array it logs and returns.
     */
    public final void showBannerWithParams(String[] adUnitIds, int position, int isSticky, int nav, int alignHorizontal,
            int widthPx) {
        if (adUnitIds.length <= 0) {
            LogUtil.logError(StringDecoder.decode("", ""));
            return;
        }
        // Position and width are stored before the gate, so isBrBtm and getAdSize see the new
        // values even while the request waits.
        manT = position;
        gctmWhPx = widthPx;
        if (canShowAds()) {
            // niBCIRS wraps the id into the JSON config string, and an empty result stops the
            // request.
            String unitId = niBCIRS(adUnitIds[0]);
            if (StringUtils.isEmpty(unitId)) {
                LogUtil.logError(StringDecoder.decode("", ""));
                return;
            }
            Runnable runnable = () -> placeBannerView(unitId, isSticky, widthPx, position, alignHorizontal);
            TaskExecutor.INSTANCE.enqueue(runnable, 0L);
        } else if (getManT() != 0) {
            TaskExecutor.INSTANCE.postDelayed(
                    () -> showBannerDelegate(adUnitIds, position, isSticky, nav, alignHorizontal, widthPx), 2000L);
        }
    }

    /**
     * The same once-only guard and OpenWrap setup as initMobileAds, then initConsentAndAds runs
     * through the executor with the Google Mobile Ads flag.
     */
    public final void initOpenWrap(boolean initializeMobileAds, boolean waitForConsent) {
        if (!mopubInitDone) {
            mopubInitDone = true;
            if (!waitForConsent) {
                try {
                    Class.forName(StringDecoder.decode("", ""));
                    POBApplicationInfo info = new POBApplicationInfo();
                    try {
                        info.setStoreURL(new URL(StringDecoder.decode("", "") + c_2.gPN()));
                    } catch (MalformedURLException e) {
                    }
                    OpenWrapSDK.setApplicationInfo(info);
                } catch (Exception e) {
                }
            }
            Runnable runnable = () -> initConsentAndAds(waitForConsent, initializeMobileAds);
            TaskExecutor.getInstance().execute(runnable);
        }
    }

    /**
     * Each aHl method sends its name and arguments to report, giving one debug log line.
     */
    public static void aHlJFTEe(String p0, String p1, int p2, String p3) {
        report("aHlJFTEe", p0, p1, p2, p3);
    }

    /**
     * Eight arguments logged under this method's name.
     */
    public static void aHlLFl(String p0, int p1, String p2, String p3, long p4, String p5, String p6, String p7) {
        report("aHlLFl", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public static void aHlLILFl(String p0, int p1, String p2, int p3, String p4, String p5, long p6) {
        report("aHlLILFl", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void aHlLILRt(String p0, int p1, String p2, int p3, String p4) {
        report("aHlLILRt", p0, p1, p2, p3, p4);
    }

    public static void aHlLILSc(String p0, int p1, String p2, int p3, String p4, long p5, String p6) {
        report("aHlLILSc", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void aHlLRt(String p0, int p1, String p2) {
        report("aHlLRt", p0, p1, p2);
    }

    /**
     * Ten arguments, including a boolean and a long, logged in order.
     */
    public static void aHlLSc(String p0, int p1, String p2, String p3, boolean p4, long p5, int p6, String p7,
            String p8, String p9) {
        report("aHlLSc", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    public static void aHlLSctb(String p0, int p1, String p2, String p3) {
        report("aHlLSctb", p0, p1, p2, p3);
    }

    public static void aHlMxCl(String p0, int p1, String p2, String p3) {
        report("aHlMxCl", p0, p1, p2, p3);
    }

    public static void aHlMxLFl(String p0, int p1, String p2, String p3, String p4, long p5) {
        report("aHlMxLFl", p0, p1, p2, p3, p4, p5);
    }

    public static void aHlMxLSc(String p0, int p1, String p2, String p3, String p4, long p5, String p6,
            String p7) {
        report("aHlMxLSc", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public static void aHlMxLScTest(int p0, String p1, String p2) {
        report("aHlMxLScTest", p0, p1, p2);
    }

    public static void aHlPtRh(int p0, String p1, boolean p2) {
        report("aHlPtRh", p0, p1, p2);
    }

    public static void aHlPtTr(int p0, String p1, boolean p2) {
        report("aHlPtTr", p0, p1, p2);
    }

    /**
     * The double argument is printed by Arrays.toString in Java's default double format.
     */
    public static void aHlSwCi(String p0, int p1, String p2, int p3, String p4, String p5, double p6, String p7,
            String p8) {
        report("aHlSwCi", p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    public static void aHlSwCl(String p0, int p1, String p2, int p3, String p4, String p5, double p6, String p7,
            String p8, int p9) {
        report("aHlSwCl", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    public static void aHlSwFl(String p0, int p1, String p2, String p3, String p4, int p5, String p6) {
        report("aHlSwFl", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void aHlSwRt(String p0, int p1, String p2, int p3, String p4, String p5, String p6, String p7) {
        report("aHlSwRt", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    /**
     * Twelve arguments logged under this method's name.
     */
    public static void aHlSwSc(String p0, int p1, String p2, int p3, String p4, String p5, double p6, String p7,
            String p8, String p9, int p10, int p11) {
        report("aHlSwSc", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    /**
     * Logs a single integer under the method's name.
     */
    public static void aLdRt(int p0) {
        report("aLdRt", p0);
    }

    /**
     * Always returns true; the argument is ignored.
     */
    public static boolean ccANLa(int p0) {
        return true;
    }

    /**
     * Returns 0, so recordWithRetry passes 0 to h_2.sRAR on the first attempt.
     */
    public static long ccPebeSRi(String p0, int p1) {
        return 0L;
    }

    /**
     * Native methods have their bodies in native code bound through JNI; calling one before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native String gLITL(String p0, String p1);

    /**
     * Always returns 1.
     */
    public static int gMa3ABTtGp() {
        return 1;
    }

    /**
     * Always returns an empty string.
     */
    public static String gMxCsDa() {
        return "";
    }

    /**
     * Returns its argument unchanged.
     */
    public static String gMxCsDai(String p0) {
        return p0;
    }

    /**
     * Reads the mediation type from MJSDK on every call. The retry loops test it for 0, and iIG
     * tests it for 4.
     */
    public static int getManT() {
        return MJSDK.getLocalMediationType();
    }

    /**
     * Narrows the double to float, so precision beyond float's range is lost.
     */
    public static float iCSAInEt(double p0) {
        return (float) p0;
    }

    /**
     * Always returns true.
     */
    public static boolean iCSTnEnt() {
        return true;
    }

    public static boolean iFiAIpSVD() {
        return true;
    }

    public static boolean iFoAIpSVD() {
        return true;
    }

    public static boolean iTjEtSVD() {
        return true;
    }

    /**
     * Logs the two arguments under the method's name.
     */
    public static void mFaLdRse(int p0, boolean p1) {
        report("mFaLdRse", p0, p1);
    }

    /**
     * Returns its argument unchanged, so the formatted config strings reach JsonMapper as they
     * are.
     */
    public static String nBfIAn(String p0) {
        return p0;
    }

    /**
     * Native like gLITL; each of these needs the JNI library loaded before it is called.
     */
    public static native boolean nICSIGI(int p0);

    public static native boolean nICSIWAI(int p0);

    public static native boolean nICSRVG();

    public static native boolean nICSRVWA();

    public static native String nShIGI(int p0);

    public static native String nShIWAI(int p0);

    public static native void nShRVG();

    public static native void nShRVWA();

    /**
     * Banner, interstitial and rewarded ids all pass through adConfig, so each loader receives the
     * same JSON shape.
     */
    public static String niBCIRS(String p0) {
        return adConfig(p0);
    }

    public static String niIG(String p0) {
        return adConfig(p0);
    }

    public static native void niIWA(String p0);

    public static String niRVG(String p0) {
        return adConfig(p0);
    }

    public static native void niRVWA(String p0);

    public static native boolean nisRVHP();

    public static native void rAUArDa();

    public static native void rAUEEEDa(boolean p0, String p1, int p2, int p3);

    /**
     * Always returns an empty JSON object as text.
     */
    public static String rAobClCI(int p0) {
        return "{}";
    }

    public static native void rEEEDFd(String p0);

    /**
     * Plain concatenation with no separator added, so p0 must carry its own leading path separator
     * if the directory string lacks a trailing one.
     */
    public static void rMa2Da(String p0) {
        ma2DataFile = f_2.fiStDdRtDy() + p0;
    }

    public static native void rMaDa(String p0, String p1, boolean p2);

    /**
     * Looks up the object stored under the number as a string key, such as "3" for 3. A missing or
     * non-object entry gives an empty string.
     */
    public static String rScdACiIo(int p0) {
        JSONObject config = ma2Config().optJSONObject(String.valueOf(p0));
        return config == null ? "" : config.toString();
    }

    /**
     * Returns the same result as rScdACiIo.
     */
    public static String rScdACiIoBE(int p0) {
        return rScdACiIo(p0);
    }

    /**
     * Takes the waterfall array of the config stored under p1 and keeps only the entries above the
     * floor.
     */
    public static String rTtACiIo(String p0, int p1) {
        JSONObject config = ma2Config().optJSONObject(String.valueOf(p1));
        JSONArray waterfall = config == null ? null : config.optJSONArray("waterfall");
        // Only the networks priced above the revenue already loaded (p0 in dollars, "" none)
        double floor = p0 == null || p0.isEmpty() ? -1 : Double.parseDouble(p0) * 1e6;
        JSONArray above = new JSONArray();
        for (int i = 0; waterfall != null && i < waterfall.length(); i++) {
            if (waterfall.optJSONObject(i).optInt("priority") > floor) {
                above.put(waterfall.optJSONObject(i));
            }
        }
        return above.toString();
    }

    public static native void sAbPi(String p0, long p1, String p2, int p3);

    /**
     * Logs the single argument under the method's name.
     */
    public static void sMMNUKW(int p0) {
        report("sMMNUKW", p0);
    }

    /**
     * Logs the three arguments under the method's name.
     */
    public static void sdLdRse(int p0, boolean p1, int p2) {
        report("sdLdRse", p0, p1, p2);
    }

    // The ad configuration AdManager reads for one placement: its ids, the network and loader type.
    private static String adConfig(String id) {
        try {
            // A null id makes put drop the id key rather than throw, so the string still builds
            // without it. mdt is read from MJSDK on each call, and ldt is always 0.
            return new JSONObject().put("id", id).put("mdt", getManT()).put("ldt", 0).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    // An ad-health report: one log line with its arguments.
    private static void report(String name, Object... args) {
        // For example, aLdRt(3) logs the line "aLdRt [3]".
        LogUtil.logDebug(name + " " + Arrays.toString(args));
    }

    // The MA2 data file registered by rMa2Da, or the bundled default while none is.
    private static JSONObject ma2Config() {
        // Reads the file again on every call; nothing is cached. Without a registered file it
        // opens the asset through the current activity, so a null activity ends in the catch.
        try (InputStream in = ma2DataFile != null && new File(ma2DataFile).exists()
                ? new FileInputStream(ma2DataFile)
                : MJSDK.currentActivity.getAssets().open("ma2/test_1_android.dat")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop, and a positive count
            // is appended.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtil.logError("ma2 config unreadable " + e);
            return new JSONObject();
        }
    }

    /**
     * The methods from here to the end have empty bodies or return fixed values; calling them
     * changes no state in this class.
     */
    public void hARNA() {
    }

    public void hARNAI(int type) {
    }

    public void hNA() {
    }

    /**
     * Always returns false; the same holds for the two checks below.
     */
    public boolean iCSIWA() {
        return false;
    }

    public boolean iCSIWAI(int waterfall) {
        return false;
    }

    public boolean iCSRVWA() {
        return false;
    }

    public void iISG(String[] adUnitIds) {
    }

    public void iIWA(String[] adUnitIds) {
    }

    public void iIWAFJS(String adUnitIds) {
    }

    /**
     * All four arguments are ignored.
     */
    public void iNA(String placement, int adType, int interval, float fhNAIn) {
    }

    public void iRVSG(String[] adUnitIds) {
    }

    public void iRVWA(String[] adUnitIds) {
    }

    public void iRVWAFJS(String adUnitIds) {
    }

    /**
     * Always returns false.
     */
    public boolean onAdsBackPressed() {
        return false;
    }

    public void sLdVT(String type) {
    }

    public void sNA() {
    }

    public void setFhNAIn(long fhNAIn) {
    }

    public void setTestTmpData(long testTmpData) {
    }

    public void shRVSG() {
    }

    public void shRVWA() {
    }
}
