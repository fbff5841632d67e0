/*
 * Keeps one shared set of banner, interstitial and rewarded-video ads. Each create or load method
 * parses a JSON config, splits the comma-separated "id" into unit ids and builds one ad per
 * non-empty id according to "mdt". It then hands that list to a loader chosen by "ldt". The three
 * bid methods poll until those lists are filled, then wrap them with the matching bid-request list
 * in a BidChain or ChainLoader, whose ad list replaces the loader's list. onPause and onResume
 * forward to the banner loader, both InterstitialAdManager loaders and the three chains; destroy
 * tears down only banner state. The health methods pass each loader's readiness to a_2 through
 * TaskExecutor.
 */
package ads;

import bannerloader.BannerLoader;
import bannerloader.BaseBannerLoader;
import bannerloader.TimedBannerLoader;

import ads.manager.InterstitialAdManager;

import chain.BidChain;
import chain.ChainLoader;

import ads.admob.reward.AdapterBase;
import ads.admob.reward.AdmobRewardVideo;
import ads.admob.reward.Ma2RewardedAdapter;
import ads.admob.reward.MaxRewardedAdapter;

import text.ArrayJoiner;

import params.ParamMap;

import json.JsonMapper;

import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.MA2BannerViewKeepOne;
import com.calratec.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringUtils;
import util.TaskExecutor;

import ads.banner.BannerAdBase;
import ads.banner.ExtraBannerAd;
import ads.banner.MA2BannerAd;
import ads.banner.MaxBannerAd;

import app.interstitial.ExtraInterstitial;
import app.interstitial.Ma2Interstitial;
import app.interstitial.MaxInterstitial;

public final class AdManager {

    /**
     * BannerAdBase objects built by createBanners, one per accepted unit id. On success this same
     * list is passed to the banner loader and returned to the caller. It is emptied, with each
     * view detached, at the start of every createBanners call.
     */
    public ArrayList bannerViews = new ArrayList<>();


    /**
     * ManagedAdInstance objects built by loadInterstitial. onResume calls loadPlatformAd on each
     * of them before the loaders reset.
     */
    public ArrayList interstitialAds = new ArrayList<>();


    /**
     * AdapterBase objects from createRewardAd. Because adapters are cached by unit id, an id
     * listed twice adds the same adapter twice.
     */
    public ArrayList rewardVideoAds = new ArrayList<>();


    /**
     * Read by loadBannerBids, which does nothing while this is empty. destroy clears it.
     */
    public ArrayList bannerBidRequests = new ArrayList<>();


    /**
     * Read by loadInterstitialBids, which does nothing while this is empty.
     */
    public ArrayList interstitialBidRequests = new ArrayList<>();


    /**
     * Read by loadRewardedBids together with rewardVideoAds.
     */
    public ArrayList rewardedBidRequests = new ArrayList<>();

    /**
     * Null until createBanners runs. showBanner acts only while this is true and hideBanner only
     * while it is false.
     */
    public Boolean bannerVisible = null;

    /**
     * Set only by destroy and never reset here. It stops notifyBanners and ends the retry loop in
     * hideBanner.
     */
    public boolean destroyed = false;

    /**
     * -1 means unset. Otherwise createBanners copies it into TimedBannerLoader.intervalSeconds.
     */
    public short  bannerIntervalSeconds = -1;


    /**
     * -1 means unset. Otherwise it becomes loadDelay on the banner BidChain and on a
     * TimedBannerLoader.
     */
    public short nativeLoadDelay = -1;

    /**
     * Written by setBannerInterval through a short cast, so an int such as 40000 wraps to -25536.
     * The value is applied as refreshInterval on MA2 banner views, both existing ones and those
     * created later.
     */
    public short bannerIntervalSetting = -1;

    /**
     * A BannerLoader when "ldt" is 0, a TimedBannerLoader when it is 1, and null otherwise.
     * destroy sets it back to null.
     */
    public BaseBannerLoader bannerLoader = null;

    /**
     * BidChain built by loadBannerBids over bannerViews. destroy sets it to null.
     */
    public BidChain nativeLoader = null;

    /**
     * Built with type 2 when the interstitial config has "ldt" 0, otherwise null.
     */
    public InterstitialAdManager interstitialLoader = null;

    public ChainLoader interstitialChain = null;


    /**
     * Built with type 3 when the reward config has "ldt" 0. Its loadTimeoutMs is always forced to
     * 0.
     */
    public InterstitialAdManager rewardVideoLoader = null;

    public ChainLoader rewardVideoChain = null;

    /**
     * -1 means unset. Otherwise loadInterstitial multiplies it by 1000 for loadTimeoutMs; the
     * largest short gives 32,767,000, which still fits in an int.
     */
    public short interstitialIntervalSeconds = -1;



    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static final AdManager instance = new AdManager();

    /**
     * Returns at once when no configs exist. Otherwise it polls every 2 seconds, without a limit,
     * until loadRewardedVideo has created adapters. The loader is then pointed at the chain's ad
     * list so both work on the same list.
     */
    public final void loadRewardedBids() {
        if (rewardedBidRequests.isEmpty()) {
            return;
        }
        if (rewardVideoAds.isEmpty()) {
            // Reward videos are not created yet; try again later.
            TaskExecutor.runDelayed(AdManager.this::loadRewardedBids, 2000L);
        } else {
            rewardVideoChain = new ChainLoader(rewardVideoAds, rewardedBidRequests);
            if (null != rewardVideoChain && null != rewardVideoLoader) {
                rewardVideoLoader.ads = rewardVideoChain.ads;
            }
            rewardVideoChain.start();
        }
    }


    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Target of the delayed retry in notifyBanners. Going back through notifyBanners re-checks
     * destroyed on every attempt, so the retries stop after destroy.
     */
    private void retryNotifyBanners(String unitID) {
        notifyBanners(unitID);
    }

    /**
     * Each loader or chain that is still null is skipped, so this is safe to call before any ads
     * are configured.
     */
    public final void onResume() {
        for (ManagedAdInstance ad : (ArrayList<ManagedAdInstance>) interstitialAds) {
            ad.loadPlatformAd();
        }

        for (ManagedAdInstance ad : (ArrayList<ManagedAdInstance>) rewardVideoAds) {
            ad.loadPlatformAd();
        }

        // The banner is re-shown only when visibility is explicitly true; null means createBanners
        // has not run.
        if (bannerVisible != null && bannerVisible.booleanValue()) {
            if (null != bannerLoader) {
                // The log message is queued on TaskExecutor with no delay, while show itself is
                // called directly on the calling thread.
                TaskExecutor.instance.post(() -> h_2.neLgOtPt("", "onResume show banner"), 0L);
                bannerLoader.show();
            }
        }
        if (null != interstitialLoader) {
            // Both managers are reset here, which undoes the paused flag that onPause set under
            // their lock.
            interstitialLoader.resetAndReload();
        }

        if (null != rewardVideoLoader) {
            rewardVideoLoader.resetAndReload();
        }

        if (null != nativeLoader) {
            nativeLoader.resume();
        }

        if (null != interstitialChain) {
            interstitialChain.resume();
        }

        if (null != rewardVideoChain) {
            rewardVideoChain.resume();
        }
    }

    /**
     * Unlike hideBanner, this hides the banner whatever bannerVisible holds. The two managers are
     * paused by setting their flag rather than through a method call.
     */
    public final void onPause() {
        if (null != bannerLoader) {
            TaskExecutor.instance.post(() -> h_2.neLgOtPt("", "onPause hide banner"), 0L);
            bannerLoader.hide();
        }

        if (null != interstitialLoader) {
            // The paused flag is written under the manager's own lock object, the same one the
            // manager exposes to other code.
            synchronized (interstitialLoader.lock) {
                interstitialLoader.paused = true;
            }
        }

        if (null != rewardVideoLoader) {
            synchronized (rewardVideoLoader.lock) {
                rewardVideoLoader.paused = true;
            }
        }

        if (null != nativeLoader) {
            nativeLoader.pause();
        }

        if (null != interstitialChain) {
            interstitialChain.pause();
        }

        if (null != rewardVideoChain) {
            rewardVideoChain.pause();
        }
    }

    /**
     * Only banner state is torn down; the interstitial and reward loaders, chains and lists are
     * kept. Setting bannerVisible to false turns showBanner into a no-op, and because destroyed is
     * now true, hideBanner stops retrying once no loader exists.
     */
    public final void destroy() {
        destroyed = true;
        bannerVisible = false;

        if (null != bannerLoader) {
            TaskExecutor.instance.post((() -> h_2.neLgOtPt("", "remove banner")), 0);
            bannerLoader.destroy();
            bannerLoader = null;
            // The views are cleared only when a loader existed; without one, bannerViews is left
            // as it was.
            bannerViews.clear();
        }

        nativeLoader = null;
        bannerBidRequests.clear();
    }

    /**
     * Follows the same polling pattern as the other bid methods, and also applies nativeLoadDelay
     * to the new chain when it is set.
     */
    public final void loadBannerBids() {
        if (bannerBidRequests.isEmpty()) {
            return;
        }

        if (bannerViews.isEmpty()) {
            // Banners are not created yet; try again later.
            TaskExecutor.runDelayed(this::loadBannerBids, 2000L);
        } else {
            nativeLoader = new BidChain(bannerViews, bannerBidRequests);
            if (null != nativeLoader && null != bannerLoader) {
                // After this assignment, hasLoadedBanner and notifyBanners iterate the chain's
                // list instead of the one createBanners built.
                bannerLoader.banners = nativeLoader.ads;
            }
            if (-1 != nativeLoadDelay) {
                nativeLoader.loadDelay = nativeLoadDelay;
            }
            nativeLoader.start();
        }
    }

    /**
     * When bannerVisible is true but no loader exists yet, this re-posts itself every 1000 ms with
     * no limit. When bannerVisible is null or false it returns at once.
     */
    public final void showBanner() {
        if (bannerVisible != null && bannerVisible.booleanValue()) {
            if (null != bannerLoader) {
                TaskExecutor.instance.post(
                        () -> h_2.neLgOtPt("", "show banner"), 0L);
                bannerLoader.show();
            } else {
                TaskExecutor.instance.post(this::showBanner, 1000L);
            }
        }
    }

    /**
     * Mirrors showBanner for the false state, but stops retrying once destroyed is set, so the
     * loop ends after destroy.
     */
    public final void hideBanner() {
        if (bannerVisible != null && !bannerVisible.booleanValue()) {
            if (null != bannerLoader) {
                TaskExecutor.instance.post(
                        () -> h_2.neLgOtPt("", "hide banner"), 0L);
                bannerLoader.hide();
            } else {
                if (!destroyed) {
                    TaskExecutor.instance.post(this::hideBanner, 1000);
                }
            }
        }
    }

    /**
     * The second parameter is ignored. Only MA2BannerAd entries are updated; other banner types
     * keep their own refresh behaviour.
     */
    private void setBannerInterval(int intervalSeconds, int unused) {
        bannerIntervalSetting = (short) intervalSeconds;

        for (Object ad : bannerViews) {
            if (ad instanceof MA2BannerAd) {
                MA2BannerViewKeepOne bv = ( MA2BannerViewKeepOne) ((MA2BannerAd) ad).bannerView;
                if (null != bv) {
                    bv.state.refreshInterval = bannerIntervalSetting;
                }
            }
        }
    }

    /**
     * Returns the live bannerViews list on success. It returns a new empty list on an empty
     * config, when no loader is chosen, or on any exception, and in every case the old banners are
     * already detached and cleared.
     */
    public final ArrayList createBanners(String configJson, boolean visible, Activity activity,
                                 AdInstanceListener listener) {
        try {
            // Visibility is taken only on the first call; later calls keep the earlier value and
            // ignore visible here, though visible is still passed to the new loader.
            if (bannerVisible == null) {
                bannerVisible = visible;
            }

            if (!bannerViews.isEmpty()) {
                for (Object obj : bannerViews) {
                    BannerAdBase ad = (BannerAdBase) obj;
                    ViewGroup parent = (ViewGroup) ad.bannerView.getParent();
                    if (null != parent) {
                        parent.removeView(ad.bannerView);
                    }
                }
                bannerViews.clear();
            }

            if (StringUtils.isEmpty(configJson)) {
                LogUtil.logError("initbanner faild, null or empty param");
                return new ArrayList<>();
            }

            ParamMap params = JsonMapper.parse(configJson);
            e_2.logEmbraceBreadcrumb("initBanner");

            // String.split keeps middle empties and drops trailing ones. For example, "a,,b,"
            // gives ["a","","b"], and the empty entry is logged and skipped below.
            String[] unitIDs = params.getString("id").split(",");

            // Reports the ids joined by "#" (for example "a,b" becomes "a#b") to MJSDK.YAME under
            // "B1". A JSON failure is only printed and does not stop banner creation.
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("K1", TextUtils.join("#", Arrays.asList(unitIDs)));
                MJSDK.YAME("B1", jSONObject.toString());
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }

            BaseBannerLoader adInstance = null;
            int len = unitIDs.length;
            int iterationCount = 0;

            // Walks every id in turn. The exit branch clears adInstance, which is then set again
            // by the "ldt" choice below.
            while (true) {
                if (iterationCount >= len) {
                    adInstance = null;
                    break;
                }

                String unitID = unitIDs[iterationCount];
                BannerAdBase ad = null;
                if (!StringUtils.isEmpty(unitID)) {
                    int mediateType = params.getInt("mdt");
                    // "mdt" values 2 and 7 both give ExtraBannerAd, 3 gives MaxBannerAd, and 5 or
                    // 6 gives MA2BannerAd. Any other value leaves ad null and only a warning is
                    // logged.
                    if (mediateType == 2) {
                        ad = new ExtraBannerAd(unitID, activity);
                    } else if (mediateType == 3) {
                        ad = new MaxBannerAd(unitID, activity);
                    } else if (mediateType == 5 || mediateType == 6) {
                        ad = new MA2BannerAd(unitID, activity);
                    } else if (mediateType == 7) {
                        ad = new ExtraBannerAd(unitID, activity);
                    }
                    if (null != ad) {
                        bannerViews.add(ad);
                        // The stored refresh interval is applied right after the banner is
                        // created, and only when setBannerInterval has set it.
                        if (-1 != bannerIntervalSetting && ad instanceof MA2BannerAd) {
                            MA2BannerViewKeepOne bv = (MA2BannerViewKeepOne) ((MA2BannerAd) ad).bannerView;
                            if (null != bv) {
                                bv.state.refreshInterval = bannerIntervalSetting;
                            }
                        }
                    } else {
                        LogUtil.logWarn("banner construct faild " + unitID);
                    }
                } else {
                    LogUtil.logWarn("initbanner have empty id:" + params.getString("id"));
                }
                iterationCount++;
            }

            // A loader is made even when no banners were accepted, so load may run on an empty
            // list.
            int loaderType = params.getInt("ldt");
            if (loaderType == 0) {
                bannerLoader = new BannerLoader(bannerViews, visible);
                adInstance = bannerLoader;
            } else if (loaderType == 1) {
                bannerLoader = new TimedBannerLoader(bannerViews, visible);
                adInstance = bannerLoader;
            } else {
                bannerLoader = null;
            }

            // The interval and delay overrides are written before load is called, so they are in
            // place when loading begins.
            if (adInstance != null) {
                if (adInstance instanceof TimedBannerLoader) {
                    TimedBannerLoader loader = (TimedBannerLoader) adInstance;
                    if (-1 != bannerIntervalSeconds) {
                        loader.intervalSeconds = bannerIntervalSeconds;
                    }

                    if (-1 != nativeLoadDelay) {
                        loader.loadDelay = nativeLoadDelay;
                    }
                }
                bannerLoader.load(listener);

                return bannerViews;
            } else {
                LogUtil.logError("banner loader null");
                return new ArrayList<>();
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("initbanner exception " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Applies unitID to every banner in the loader's current list, which may be the chain's list
     * after loadBannerBids. Without a loader it retries every 1000 ms until a loader exists or
     * destroyed is set.
     */
    public final void notifyBanners(String unitID) {
        if (destroyed) {
            return;
        }

        if (bannerLoader != null) {
            final Iterator it = bannerLoader.banners.iterator();
            while (it.hasNext()) {
                ((BannerAdBase) it.next()).setAdUnitId(unitID);
            }
        } else {
            TaskExecutor.instance.post(() -> retryNotifyBanners(unitID), 1000L);
        }
    }

    /**
     * Passes 1 as the first argument; the interstitial and reward reports pass 2 and 3. It then
     * pushes the same id to all banners.
     */
    private void reportBannerState(String adId, boolean hasLoaded) {
        a_2.aHlPtRh(1, adId, hasLoaded);
        notifyBanners(adId);
    }

    /**
     * Readiness is computed on the calling thread, and only the report itself is posted to
     * TaskExecutor.
     */
    public final void reportBannerHealth(String adId) {
        if (MJSDK.getIsUseAdHealth()) {
            boolean hasLoaded = hasLoadedBanner();
            TaskExecutor.instance.post(() -> reportBannerState(adId, hasLoaded), 0L);
        }
    }

    /**
     * The second argument is passed through unused, and the change is scheduled with runDelayed at
     * zero delay instead of being applied immediately.
     */
    public final void setBannerLoadIntervals(int intervalSeconds, int unused) {
        TaskExecutor.runDelayed(() -> setBannerInterval(intervalSeconds, unused), 0L);
    }

    /**
     * Stops at the first ready banner. It returns false when there is no loader or no banner is
     * ready.
     */
    public final boolean hasLoadedBanner() {
        boolean hasAnyLoaded = false;

        if (null != bannerLoader) {
            Iterator it = bannerLoader.banners.iterator();
            while (it.hasNext()) {
                if (((BannerAdBase) it.next()).isReady()) {
                    hasAnyLoaded = true;
                    break;
                }
            }
        }
        return hasAnyLoaded;
    }

    /**
     * The list is cleared first, so an empty config or a failure leaves no reward ads, while
     * rewardVideoLoader is not reassigned on an empty config. Any exception is caught and logged.
     */
    public final void loadRewardedVideo(String configJson, Activity activity, AdInstanceListener callback) {
        try {
            if (!rewardVideoAds.isEmpty()) {
                rewardVideoAds.clear();
            }

            if (StringUtils.isEmpty(configJson)) {
                LogUtil.logError("initRewardVideo faild, null or empty param");
            } else {
                ParamMap params = JsonMapper.parse(configJson);
                e_2.logEmbraceBreadcrumb("initRewardVideo");

                String[] unitIDs = params.getString("id").split(",");

                try {
                    JSONObject jSONObject = new JSONObject();
                    // The ids are joined by "#" and reported under "V1", the reward counterpart of
                    // "B1".
                    jSONObject.put("K1", ArrayJoiner.join("#", unitIDs));
                    MJSDK.YAME("V1", jSONObject.toString());
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }

                for (String unitID : unitIDs) {
                    if (!StringUtils.isEmpty(unitID)) {
                        int mediateType = params.getInt("mdt");

                        AdapterBase rewardAd = createRewardAd(mediateType, activity, unitID);
                        if (null != rewardAd) {
                            rewardVideoAds.add(rewardAd);
                        } else {
                            LogUtil.logWarn("rewardvideo construct faild " + unitID);
                        }
                    } else LogUtil.logWarn("initRewardVideo have empty id:" + params.getString("id"));
                }

                int loaderType = params.getInt("ldt");

                if (loaderType == 0) {
                    // Only "ldt" 0 produces a loader; any other value sets it to null and only an
                    // error is logged.
                    rewardVideoLoader = new InterstitialAdManager(3, rewardVideoAds);
                } else {
                    rewardVideoLoader = null;
                }

                if (rewardVideoLoader != null) {
                    // Forced to 0 before load. The reward health methods pass this same value to
                    // isAdReady.
                    rewardVideoLoader.loadTimeoutMs = 0;
                    rewardVideoLoader.load(callback);
                } else
                    LogUtil.logError("rewardvideo loader null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("initRewardVideo exception " + e.getMessage());
        }
    }

    /**
     * Differs from trackRewardVideoHealth only in calling aHlPtRh instead of aHlPtTr.
     */
    public final void reportRewardVideoHealth(String adId) {
        if (MJSDK.getIsUseAdHealth()) {
            boolean rewardReady = false;
            if (rewardVideoLoader != null) {
                rewardReady = rewardVideoLoader.isAdReady(rewardVideoLoader.loadTimeoutMs);
            }

            final boolean isLoaded = rewardReady;
            TaskExecutor.instance.post(
                    () -> a_2.aHlPtRh(3, adId, isLoaded), 0L);
        }
    }

    public final void trackRewardVideoHealth(String adId) {
        if (MJSDK.getIsUseAdHealth()) {
            boolean rewardReady = false;
            if (rewardVideoLoader != null) {
                rewardReady = rewardVideoLoader.isAdReady(rewardVideoLoader.loadTimeoutMs);
            }

            final boolean isLoaded = rewardReady;
            TaskExecutor.instance.post(() -> a_2.aHlPtTr(3, adId, isLoaded),
                    0L);
        }
    }

    // Adapters are shared per ad unit id through the cache in AdapterBase.
    public static AdapterBase createRewardAd(int mediateType, Activity activity, String adUnitId) {
        // "mdt" 2 and 7 both give AdmobRewardVideo, 3 gives MaxRewardedAdapter, 5 or 6 gives
        // Ma2RewardedAdapter, and any other value returns null without touching the cache. The
        // lookup and put happen in one synchronized block, so two threads cannot create two
        // adapters for one id. The cache is keyed by id alone, so a later call with a different
        // "mdt" gets the adapter type that was created first.
        if (mediateType != 2) {
            if (mediateType != 3) {
                if (mediateType == 5 || mediateType == 6) {
                    AdapterBase adapter;
                    synchronized (AdapterBase.cacheLock) {
                        adapter = (AdapterBase) AdapterBase.cache.get(adUnitId);
                        if (adapter == null) {
                            adapter = new Ma2RewardedAdapter(adUnitId, activity);
                            AdapterBase.cache.put(adUnitId, adapter);
                        }
                    }
                    return adapter;
                }
                if (mediateType == 7) {
                    AdapterBase adapter;
                    synchronized (AdapterBase.cacheLock) {
                        adapter = (AdapterBase) AdapterBase.cache.get(adUnitId);
                        if (adapter == null) {
                            adapter = new AdmobRewardVideo(adUnitId, activity);
                            AdapterBase.cache.put(adUnitId, adapter);
                        }
                    }
                    return adapter;
                }
                return null;
            }
            AdapterBase adapter;
            synchronized (AdapterBase.cacheLock) {
                adapter = (AdapterBase) AdapterBase.cache.get(adUnitId);
                if (adapter == null) {
                    adapter = new MaxRewardedAdapter(adUnitId, activity);
                    AdapterBase.cache.put(adUnitId, adapter);
                }
            }
            return adapter;
        }

        AdapterBase adapter;
        synchronized (AdapterBase.cacheLock) {
            adapter = (AdapterBase) AdapterBase.cache.get(adUnitId);
            if (adapter == null) {
                adapter = new AdmobRewardVideo(adUnitId, activity);
                AdapterBase.cache.put(adUnitId, adapter);
            }
        }
        return adapter;
    }

    /**
     * Always passes 0 to isAdReady, unlike the reward report, which passes the loader's
     * loadTimeoutMs.
     */
    public final void reportInterstitialHealth(String adId) {
        if (MJSDK.getIsUseAdHealth()) {
            boolean isLoaded = false;
            if (interstitialLoader != null) {
                isLoaded = interstitialLoader.isAdReady(0);
            }

            final boolean finalIsLoaded = isLoaded;
            TaskExecutor.instance.post(() -> a_2.aHlPtRh(2, adId, finalIsLoaded), 0L);
        }
    }

    /**
     * Differs from reportInterstitialHealth only in calling aHlPtTr.
     */
    public final void trackInterstitialHealth(String adId) {
        if (MJSDK.getIsUseAdHealth()) {
            boolean isLoaded = false;
            if (interstitialLoader != null) {
                isLoaded = interstitialLoader.isAdReady(0);
            }

            final boolean finalIsLoaded = isLoaded;
            TaskExecutor.instance.post(() -> a_2.aHlPtTr(2, adId, finalIsLoaded),
                    0L);
        }
    }

    /**
     * Same pattern as loadRewardedBids: it polls every 2 seconds until interstitials exist,
     * then shares the chain's list with the loader.
     */
    public final void loadInterstitialBids() {
        if (interstitialBidRequests.isEmpty()) {
            return;
        }

        if (interstitialAds.isEmpty()) {
            // Interstitials are not created yet; try again later.
            TaskExecutor.runDelayed(this::loadInterstitialBids, 2000L);
        } else {
            interstitialChain = new ChainLoader(interstitialAds, interstitialBidRequests);
            if (null != interstitialChain && null != interstitialLoader) {
                interstitialLoader.ads = interstitialChain.ads;
            }
            interstitialChain.start();
        }
    }

    /**
     * Follows the same steps as loadRewardedVideo, except that instances are built directly
     * without a cache and the loader gets type 2 with an optional timeout.
     */
    public final void loadInterstitial(String configJson, Activity activity, AdInstanceListener callback) {
        try {
            if (!interstitialAds.isEmpty()) {
                interstitialAds.clear();
            }

            if (StringUtils.isEmpty(configJson)) {
                LogUtil.logError("initInterstitial faild, null or empty param");
            } else {
                ParamMap params = JsonMapper.parse(configJson);
                e_2.logEmbraceBreadcrumb("initInterstitial");

                String[] adUnitIds = params.getString("id").split(",");

                // Reports the ids under "I1" through ParamMap. Any exception here is caught, so a
                // reporting failure never stops the interstitials from being built.
                try {
                    ParamMap map = new ParamMap();
                    map.values.put("K1", ArrayJoiner.join("#", adUnitIds));
                    MJSDK.YAME("I1", map.toJsonString());
                } catch (Exception e3) {
                    e3.printStackTrace();
                }

                InterstitialAdManager adInstance = null;
                int len = adUnitIds.length;

                for (int index = 0; index < len; ++index) {
                    String adId = adUnitIds[index];
                    ManagedAdInstance currentAd = null;
                    if (!StringUtils.isEmpty(adId)) {
                        int platformType = params.getInt("mdt");
                        // Uses the same "mdt" mapping as banners: 2 and 7 give ExtraInterstitial,
                        // 3 gives MaxInterstitial, and 5 or 6 gives Ma2Interstitial.
                        if (platformType == 2) {
                            currentAd = new ExtraInterstitial(adId, activity);
                        } else if (platformType == 3) {
                            currentAd = new MaxInterstitial(adId, activity);
                        } else if (platformType == 5 || platformType == 6) {
                            currentAd = new Ma2Interstitial(adId, activity);
                        } else if (platformType == 7) {
                            currentAd = new ExtraInterstitial(adId, activity);
                        }

                        if (null != currentAd) {
                            interstitialAds.add(currentAd);
                        } else {
                            LogUtil.logWarn("interstitial construct faild " + adId);
                        }
                    } else {
                        LogUtil.logWarn("initInterstitial have empty id:" + params.getString("id"));
                    }
                }

                int loaderType = params.getInt("ldt");

                if (loaderType == 0) {
                    interstitialLoader = new InterstitialAdManager(2, interstitialAds);
                    adInstance = interstitialLoader;
                } else {
                    interstitialLoader = null;
                }

                if (adInstance != null) {
                    // Converts seconds to milliseconds, so 30 becomes 30000. When the value is
                    // unset, the loader keeps the loadTimeoutMs it was built with.
                    if (-1 != interstitialIntervalSeconds)
                        interstitialLoader.loadTimeoutMs = interstitialIntervalSeconds * 1000;
                    interstitialLoader.load(callback);
                } else
                    LogUtil.logError("interstitial loader null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("initInterstitial exception " + e.getMessage());
        }
    }
}
