/*
 * Serves rewarded ads from two AppLovin MAX units, a primary and a secondary, kept in static
 * fields so every adapter instance shares them. load() starts only one unit; when that unit
 * finishes loading, AdListener.onAdLoaded starts the other if it is idle or failed, so both units
 * tend to hold an ad. show() plays the ready unit whose MaxAd reported the higher revenue. A unit
 * that fails while the other is loaded or showing is retried by PrimaryRetryTimer or
 * SecondaryRetryTimer after a delay from retryDelays, indexed by the shared retryCount. Callbacks
 * reach only the adapter that last called load(), through the weak adapterRef, and callbackSent
 * limits each load() to one load result.
 */
package ads.max;

import android.app.Activity;
import android.os.CountDownTimer;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.facebook.m.t.s.a_2;

import ad.AdCallback;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import util.TaskExecutor;

public final class RewardedAdapter extends MaxBaseAdapter {

    /**
     * Both units are static, so every RewardedAdapter instance loads and shows the same two
     * MaxRewardedAd objects; the primary uses adapterInfo.id and the secondary adapterInfo.id1.
     */
    public static MaxRewardedAd primaryAd;
    public static MaxRewardedAd secondaryAd;

    /**
     * Most recent MaxAd delivered by each unit, whose revenue load() and show() compare; show()
     * clears the one it plays so a spent ad is not compared again.
     */
    public static MaxAd firstLoadedAd;
    public static MaxAd secondLoadedAd;
    // 0 idle, 1 loading, 2 loaded, 3 load failed, 4 showing
    public static int primaryState;
    /**
     * Same codes as primaryState, for the secondary unit.
     */
    public static int secondaryState;

    /**
     * Pending backoff reloads; load() and the listener's reload paths cancel the timer before
     * loading that unit.
     */
    public static CountDownTimer primaryRetryTimer;
    public static CountDownTimer secondaryRetryTimer;

    /**
     * Activity from the latest constructor call, used only by the static rebuild methods, which
     * have no adapter instance at hand.
     */
    public static WeakReference activityRef;

    /**
     * Backoff delays in milliseconds; the index is retryCount capped at the last entry, so the
     * seventh and later retries all wait 64000 ms.
     */
    public static final List<Integer> retryDelays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);
    /**
     * One counter shared by both units, so failures of either push the next delay further out.
     */
    public static int retryCount = 0;

    /**
     * Set once the current load() has reported onLoaded or onLoadFailed; it keeps later unit
     * results of the same cycle from reporting again.
     */
    public static boolean callbackSent = false;

    /**
     * A single listener instance serves both units and is re-pointed at whichever adapter called
     * load().
     */
    public static AdListener adListener = new AdListener();

    /**
     * Unit ids recorded by load() so rebuildPrimaryAd and rebuildSecondaryAd can recreate a unit
     * whose id no longer matches.
     */
    public static String primaryAdUnitId = null;
    public static String secondaryAdUnitId = null;

    /**
     * Overwrites the shared activityRef, so later rebuilds use this adapter's Activity.
     */
    public RewardedAdapter(Activity activity, MA2AdapterInfo info, AdCallback listener) {
        super(activity, info, listener);
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public final void load() {
        // Reset first so the first unit result after this call is reported to this adapter.
        callbackSent = false;

        // Callbacks from either unit now go to this instance, even for loads another instance
        // started.
        adListener.adapterRef = new WeakReference<RewardedAdapter>(this);
        primaryAdUnitId = adapterInfo.id;
        secondaryAdUnitId = adapterInfo.id1;
        // An ad is already waiting, so it is reported at once, picking the MaxAd with the higher
        // revenue and counting a missing one as 0. Example: 0.012 for primary and 0.015 for
        // secondary gives secondLoadedAd; a tie gives firstLoadedAd.
        if ((2 == primaryState || 2 == secondaryState) && isReady()) {
            callbackSent = true;
            double opt1 = 0;
            double opt2 = 0;
            if (firstLoadedAd != null)
                opt1 = firstLoadedAd.getRevenue();
            if (secondLoadedAd != null)
                opt2 = secondLoadedAd.getRevenue();

            if (opt1 >= opt2) {
                loadedAd = firstLoadedAd;
            } else {
                loadedAd = secondLoadedAd;
            }

            adCallback.onLoaded(this);
            return;
        }
        // A unit is mid-load, so this returns without a callback; the listener reports the result
        // to this adapter when the unit finishes, because adapterRef and callbackSent were just
        // reset.
        if (1 == primaryState || 1 == secondaryState) {
            loadedAd = null;
            lastError = null;
            return;
        }
        // Two ways of building units, chosen by a_2.getManT(): with 6 the units are matched
        // against the current ids, otherwise they are built once.
        if (6 == a_2.getManT()) {
            // Both ids must be non-empty; otherwise the failure is reported as JSON with code
            // -9999 and no unit is touched.
            if (adapterInfo.id == null || adapterInfo.id.isEmpty() || adapterInfo.id1 == null || adapterInfo.id1.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", -9999);
                    jsonObject.put("msg", "id is null");
                } catch (Exception ex) {

                }
                adCallback.onLoadFailed(this, jsonObject.toString());
                return;
            }

            AppLovinSdk sdk = a_2.getInstance().getApplovinSDKInstance();
            if (null != sdk) {
                // Both ids are joined with a comma, e.g. idA,idB, into the SDK-wide extra
                // parameter disable_b2b_ad_unit_ids.
                sdk.getSettings().setExtraParameter("disable_b2b_ad_unit_ids", adapterInfo.id + "," + adapterInfo.id1);
            }

            // A unit is rebuilt when it is missing, when its id differs from the configured one,
            // or when ickw is positive, but never while it is loading (state 1), so an in-flight
            // load is not destroyed.
            if ((null == primaryAd || !adapterInfo.id.contentEquals(primaryAd.getAdUnitId()) ||
                    (null != adapterInfo.ickw && adapterInfo.ickw > 0)) && 1 != primaryState) {
                // Listeners are detached before destroy so the old instance cannot call back into
                // the shared state.
                if (null != primaryAd) {
                    primaryAd.setListener(null);
                    primaryAd.setRevenueListener(null);
                    primaryAd.destroy();
                }
                primaryAd = MaxRewardedAd.getInstance(adapterInfo.id, weakActivity.get());

                // Auto-retries are turned off; reloads after a failure here come from this class's
                // retry timers.
                primaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
                primaryAd.setExtraParameter("disable_auto_retries", "true");
            }

            if ((null == secondaryAd || !adapterInfo.id1.contentEquals(secondaryAd.getAdUnitId()) ||
                    (null != adapterInfo.ickw && adapterInfo.ickw > 0)) && 1 != secondaryState) {
                if (null != secondaryAd) {
                    secondaryAd.setListener(null);
                    secondaryAd.setRevenueListener(null);
                    secondaryAd.destroy();
                }
                secondaryAd = MaxRewardedAd.getInstance(adapterInfo.id1, weakActivity.get());
                secondaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
                secondaryAd.setExtraParameter("disable_auto_retries", "true");
            }
            // A non-null ceil is set on both units as the extra parameter mCv4b; when ad health is
            // on, reportHealth is also posted to TaskExecutor.
            if (null != adapterInfo.ceil) {
                primaryAd.setExtraParameter("mCv4b", adapterInfo.ceil);
                secondaryAd.setExtraParameter("mCv4b", adapterInfo.ceil);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskExecutor.getInstance().post(() -> reportHealth());
                }
            }
        } else {
            if (adapterInfo.id == null || adapterInfo.id.isEmpty() || adapterInfo.id1 == null || adapterInfo.id1.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", -9999);
                    jsonObject.put("msg", "id is null");
                } catch (Exception ex) {

                }
                adCallback.onLoadFailed(this, jsonObject.toString());
                return;
            }

            // Both units are created together only when primaryAd is null; no auto-retry
            // parameters are set on this path.
            if (primaryAd == null) {
                primaryAd = MaxRewardedAd.getInstance(adapterInfo.id, weakActivity.get());

                secondaryAd = MaxRewardedAd.getInstance(adapterInfo.id1, weakActivity.get());
            } else if (null != adapterInfo.ickw && adapterInfo.ickw > 0) {
                if (null != primaryAd) {
                    primaryAd.setListener(null);
                    primaryAd.setRevenueListener(null);
                    primaryAd.destroy();
                }
                primaryAd = MaxRewardedAd.getInstance(adapterInfo.id, weakActivity.get());

                if (null != secondaryAd) {
                    secondaryAd.setListener(null);
                    secondaryAd.setRevenueListener(null);
                    secondaryAd.destroy();
                }
                secondaryAd = MaxRewardedAd.getInstance(adapterInfo.id1, weakActivity.get());
            }
        }
        // Clearing the previous result makes getID fall back to the base id until a new ad
        // arrives.
        loadedAd = null;
        lastError = null;
        // A pending Amazon response is attached to both units and then consumed, so it applies to
        // one load() only.
        if (null != amazonResponse) {
            primaryAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
            secondaryAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
        }
        amazonResponse = null;
        // Only one unit is started here; its success in onAdLoaded starts the other. With the
        // primary idle, the secondary is forced idle so that chain loads it next.
        if (0 == primaryState) {
            if (null != primaryRetryTimer) {
                primaryRetryTimer.cancel();
                primaryRetryTimer = null;
                retryCount = 0;
            }
            if (null != secondaryRetryTimer) {
                secondaryRetryTimer.cancel();
                secondaryRetryTimer = null;
                retryCount = 0;
            }
            secondaryState = 0;
            primaryState = 1;
            primaryAd.setListener(adListener);
            primaryAd.setRevenueListener(adListener);
            primaryAd.loadAd();
        } else {
            // Cancelling pending retries first keeps a timer from firing a second loadAd on the
            // unit about to load.
            if (null != primaryRetryTimer) {
                primaryRetryTimer.cancel();
                primaryRetryTimer = null;
                retryCount = 0;
            }
            if (null != secondaryRetryTimer) {
                secondaryRetryTimer.cancel();
                secondaryRetryTimer = null;
                retryCount = 0;
            }
            // The primary is neither idle nor loading: an idle secondary is loaded and the primary
            // marked idle so the secondary's success reloads it. Example: primary 3 and secondary
            // 0 loads the secondary, then onAdLoaded reloads the primary.
            if (0 == secondaryState) {
                primaryState = 0;
                secondaryState = 1;
                secondaryAd.setListener(adListener);
                secondaryAd.setRevenueListener(adListener);
                secondaryAd.loadAd();
            } else {
                // Neither unit is idle, e.g. both failed (3): the primary is retried and the
                // secondary reset to idle.
                secondaryState = 0;
                primaryState = 1;
                primaryAd.setListener(adListener);
                primaryAd.setRevenueListener(adListener);
                primaryAd.loadAd();
            }
        }
    }

    /**
     * Returns the unit id of the ad last picked by load(), show() or the listener, which tells the
     * two units apart; without one, the base id.
     */
    @Override
    public final String getID() {
        if (loadedAd != null) {
            return loadedAd.getAdUnitId();
        } else {
            return super.getID();
        }
    }

    /**
     * Either unit counts; show() chooses between them.
     */
    @Override
    public final boolean isReady() {
        return ((null != primaryAd && primaryAd.isReady()) || null != secondaryAd && secondaryAd.isReady());
    }

    /**
     * Shows whichever unit has the higher recorded revenue. A unit that is not ready, or has no
     * MaxAd, counts as 0, and a tie picks the primary when it is ready.
     */
    @Override
    public final void show() {
        // Example: primary ready at 0.02 and secondary ready at 0.03 give opt1 0.02 and opt2 0.03,
        // so the secondary is shown.
        double opt1 = 0;
        double opt2 = 0;
        boolean toShow = false;
        if (null != primaryAd && primaryAd.isReady()) {
            if (firstLoadedAd != null) {
                opt1 = firstLoadedAd.getRevenue();
            }
            toShow = true;
        }
        if (null != secondaryAd && secondaryAd.isReady()) {
            if (secondLoadedAd != null) {
                opt2 = secondLoadedAd.getRevenue();
            }
            toShow = true;
        }
        if (toShow) {
            // The primary check is repeated because opt1 >= opt2 also holds when both are 0 with
            // only the secondary ready.
            if (opt1 >= opt2 && null != primaryAd && primaryAd.isReady()) {
                // State 4 marks the unit as showing until onAdHidden or onAdDisplayFailed resets
                // it to 0; clearing firstLoadedAd stops the spent ad from winning later
                // comparisons.
                primaryState = 4;
                loadedAd = firstLoadedAd;
                firstLoadedAd = null;
                // adTag, plus the creative id when one exists, passed through a_2.gMxCsDai as the
                // second showAd argument, with an empty first argument.
                String sc = adTag;
                if (null != loadedAd && null != loadedAd.getCreativeId()) {
                    sc = adTag + "," + loadedAd.getCreativeId();
                }
                primaryAd.showAd("", a_2.gMxCsDai(sc));
                // With ad health on, both revenues are posted as text such as 0.02_0.03 through
                // a_2.aHlJFTEe.
                if (MJSDK.getIsUseAdHealth()) {
                    final double revenue1 = opt1;
                    final double revenue2 = opt2;
                    TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("showpq", primaryAd.getAdUnitId(), 3, revenue1 + "_" + revenue2));
                }
            } else {
                // Reached only with the secondary ready: either the primary is not ready, or opt2
                // beat opt1, and opt2 is read only from a ready secondary.
                secondaryState = 4;
                loadedAd = secondLoadedAd;
                secondLoadedAd = null;

                String sc = adTag;
                if (null != loadedAd && null != loadedAd.getCreativeId()) {
                    sc = adTag + "," + loadedAd.getCreativeId();
                }
                secondaryAd.showAd("", a_2.gMxCsDai(sc));
                if (MJSDK.getIsUseAdHealth()) {
                    final double revenue1 = opt1;
                    final double revenue2 = opt2;
                    TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("showpq", secondaryAd.getAdUnitId(), 3, revenue1 + "_" + revenue2));
                }
            }
        } else {
            // Neither unit is ready, so the failure is reported at once and no state changes.
            adCallback.onShowFailed(this, "rewardVideoAd null");
        }
    }

    /**
     * Nothing to initialise here, so initialisation always succeeds at once.
     */
    @Override
    public final void init(MA2BaseAdapter.InitCallback callback) {
        callback.onResult(true);
    }

    /**
     * The static accessors below let AdListener and the retry timers read and change the shared
     * state.
     */
    public static void setSecondLoadedAd(final MaxAd ad) {
        RewardedAdapter.secondLoadedAd = ad;
    }

    public static void setFirstLoadedAd(final MaxAd ad) {
        RewardedAdapter.firstLoadedAd = ad;
    }

    /**
     * Recreates the primary only when it exists, an id has been recorded, and that id differs from
     * the unit's; otherwise the existing unit is kept. The shown callers attach the listener after
     * calling it.
     */
    public static void rebuildPrimaryAd() {
        if (null != primaryAd && null != primaryAdUnitId && !primaryAdUnitId.contentEquals(primaryAd.getAdUnitId())) {
            primaryAd.setListener(null);
            primaryAd.setRevenueListener(null);
            primaryAd.destroy();
            primaryAd = MaxRewardedAd.getInstance(primaryAdUnitId, (Activity) activityRef.get());

            primaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
            primaryAd.setExtraParameter("disable_auto_retries", "true");
        }
    }

    public static void markCallbackSent() {
        callbackSent = true;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * Called after each scheduled retry, so the next failure of either unit waits one step longer.
     */
    public static void incrementRetryCount() {
        retryCount = retryCount + 1;
    }

    public static MaxRewardedAd getPrimaryAd() {
        return primaryAd;
    }

    public static List<Integer> getRetryDelays() {
        return retryDelays;
    }

    public static CountDownTimer getPrimaryRetryTimer() {
        return primaryRetryTimer;
    }

    public static CountDownTimer getSecondaryRetryTimer() {
        return secondaryRetryTimer;
    }

    public static int getSecondaryState() {
        return secondaryState;
    }

    public static int getPrimaryState() {
        return primaryState;
    }

    public static void rebuildSecondaryAd() {
        if (null != secondaryAd && null != secondaryAdUnitId && !secondaryAdUnitId.contentEquals(secondaryAd.getAdUnitId())) {
            secondaryAd.setListener(null);
            secondaryAd.setRevenueListener(null);
            secondaryAd.destroy();
            secondaryAd = MaxRewardedAd.getInstance(secondaryAdUnitId, (Activity) activityRef.get());
            secondaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
            secondaryAd.setExtraParameter("disable_auto_retries", "true");
        }
    }

    public static MaxRewardedAd getSecondaryAd() {
        return secondaryAd;
    }

    public static AdListener getAdListener() {
        return adListener;
    }

    public static boolean isCallbackSent() {
        return callbackSent;
    }

    public static AdCallback getLoadHandler(RewardedAdapter adapter) {
        return adapter.adCallback;
    }

    public static void setPrimaryState(final int i) {
        RewardedAdapter.primaryState = i;
    }

    public static void setPrimaryRetryTimer(PrimaryRetryTimer timer) {
        RewardedAdapter.primaryRetryTimer = timer;
    }

    public static void setSecondaryRetryTimer(SecondaryRetryTimer timer) {
        RewardedAdapter.secondaryRetryTimer = timer;
    }

    /**
     * reset true zeroes the shared count and is used before fresh loads; false keeps it and is
     * used when a failure schedules the next retry. Without a timer nothing changes, including the
     * count.
     */
    public static void cancelPrimaryRetry(final boolean reset) {
        if (null != RewardedAdapter.getPrimaryRetryTimer()) {
            RewardedAdapter.getPrimaryRetryTimer().cancel();
            RewardedAdapter.setPrimaryRetryTimer(null);
            if (reset) {
                retryCount = 0;
            }
        }
    }

    public static AdCallback getShowHandler(RewardedAdapter adapter) {
        return adapter.adCallback;
    }

    public static void setSecondaryState(final int i) {
        RewardedAdapter.secondaryState = i;
    }

    public static void cancelSecondaryRetry(final boolean reset) {
        if (null != RewardedAdapter.getSecondaryRetryTimer()) {
            RewardedAdapter.getSecondaryRetryTimer().cancel();
            RewardedAdapter.setSecondaryRetryTimer(null);
            if (reset) {
                retryCount = 0;
            }
        }
    }

    /**
     * Posted from load() when a ceil is configured and ad health is on.
     */
    private void reportHealth() {
        a_2.aHlMxCl(adTag, 3, adapterInfo.id, adapterInfo.ceil);
    }

    public static AdCallback getFailHandler(RewardedAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback getErrorHandler(RewardedAdapter adapter) {
        return adapter.adCallback;
    }

    /**
     * Only the adapter in adapterRef, the last one to call load(), receives callbacks; it is held
     * weakly, so once it is collected every callback that needs it is dropped while unit state
     * still updates.
     */
    public static final class AdListener implements MaxRewardedAdListener, MaxAdRevenueListener {
        public WeakReference adapterRef;

        @Override
        public final void onAdLoaded(MaxAd ad) {
            // Units are told apart by comparing with the primary's current id; any other id counts
            // as the secondary.
            if (RewardedAdapter.getPrimaryAd().getAdUnitId().contentEquals(ad.getAdUnitId())) {
                RewardedAdapter.setFirstLoadedAd(ad);
                RewardedAdapter.setPrimaryState(2);
                // The primary now holds an ad, so an idle or failed secondary starts loading at
                // once with a fresh retry count, leading both units to hold ads.
                if (0 == RewardedAdapter.getSecondaryState() || 3 == RewardedAdapter.getSecondaryState()) {
                    RewardedAdapter.cancelSecondaryRetry(true);
                    RewardedAdapter.setSecondaryState(1);
                    RewardedAdapter.rebuildSecondaryAd();
                    RewardedAdapter.getSecondaryAd().setListener(RewardedAdapter.getAdListener());
                    RewardedAdapter.getSecondaryAd().setRevenueListener(RewardedAdapter.getAdListener());
                    RewardedAdapter.getSecondaryAd().loadAd();
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("loadedpq", RewardedAdapter.getSecondaryAd().getAdUnitId(), 3, ""));
                    }
                }
            } else {
                RewardedAdapter.setSecondLoadedAd(ad);
                RewardedAdapter.setSecondaryState(2);
                // Mirror case: the secondary loaded, so an idle or failed primary is rebuilt if
                // needed and loaded.
                if (0 == RewardedAdapter.getPrimaryState() || 3 == RewardedAdapter.getPrimaryState()) {
                    RewardedAdapter.cancelPrimaryRetry(true);
                    RewardedAdapter.setPrimaryState(1);
                    RewardedAdapter.rebuildPrimaryAd();
                    RewardedAdapter.getPrimaryAd().setListener(RewardedAdapter.getAdListener());
                    RewardedAdapter.getPrimaryAd().setRevenueListener(RewardedAdapter.getAdListener());
                    RewardedAdapter.getPrimaryAd().loadAd();
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("loadedpq", RewardedAdapter.getPrimaryAd().getAdUnitId(), 3, ""));
                    }
                }
            }
            // The first ad of a cycle becomes loadedAd; a later one from the other unit leaves it
            // unchanged.
            if (null != adapterRef.get() && null == ((RewardedAdapter) adapterRef.get()).loadedAd) {
                ((RewardedAdapter) adapterRef.get()).loadedAd = ad;
            }
            // Reports at most once per load(); the second unit's load in the same cycle only
            // updates state.
            if (!RewardedAdapter.isCallbackSent() && null != adapterRef.get()) {
                RewardedAdapter.markCallbackSent();
                AdCallback loadHandler = RewardedAdapter.getLoadHandler((RewardedAdapter) adapterRef.get());
                MA2BaseAdapter adapter = (MA2BaseAdapter) adapterRef.get();
                loadHandler.onLoaded(adapter);
            }
        }

        @Override
        public final void onAdLoadFailed(String adUnitId, MaxError error) {
            // The failed unit goes to 3. A retry is scheduled only while the other unit is loaded
            // or showing; if neither holds an ad, nothing retries until the next load().
            if (RewardedAdapter.getPrimaryAd().getAdUnitId().contentEquals(adUnitId)) {
                RewardedAdapter.setPrimaryState(3);
                if (2 == RewardedAdapter.getSecondaryState() || 4 == RewardedAdapter.getSecondaryState()) {
                    RewardedAdapter.cancelPrimaryRetry(false);
                    int retry = RewardedAdapter.getRetryCount();
                    // The delay index is capped at the end of the list. Example: retryCount 2
                    // gives 4000 ms; 9 gives index 6, 64000 ms.
                    if (retry >= RewardedAdapter.getRetryDelays().size()) {
                        retry = RewardedAdapter.getRetryDelays().size() - 1;
                    }
                    // The timer is stored before start() because its onFinish compares itself with
                    // this field to tell which adapter owns it.
                    RewardedAdapter.setPrimaryRetryTimer(new PrimaryRetryTimer(RewardedAdapter.getRetryDelays().get(retry)));
                    RewardedAdapter.getPrimaryRetryTimer().start();
                    // Only scheduled retries are counted, so a failure with no retry leaves the
                    // delay as it is.
                    RewardedAdapter.incrementRetryCount();
                }
            } else {
                RewardedAdapter.setSecondaryState(3);
                if (2 == RewardedAdapter.getPrimaryState() || 4 == RewardedAdapter.getPrimaryState()) {
                    RewardedAdapter.cancelSecondaryRetry(false);
                    int retry = RewardedAdapter.getRetryCount();
                    if (retry >= RewardedAdapter.getRetryDelays().size()) {
                        retry = RewardedAdapter.getRetryDelays().size() - 1;
                    }
                    RewardedAdapter.setSecondaryRetryTimer(new SecondaryRetryTimer(RewardedAdapter.getRetryDelays().get(retry)));
                    RewardedAdapter.getSecondaryRetryTimer().start();
                    RewardedAdapter.incrementRetryCount();
                }
            }
            // lastError records the latest failure even when no callback follows.
            if (null != adapterRef.get()) {
                ((RewardedAdapter) adapterRef.get()).lastError = error;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", error.getCode());
                jsonObject.put("msg", error.getMessage());
            } catch (Exception ex) {

            }
            // A failure is reported only if this load() has not reported yet; a failure after the
            // other unit already delivered onLoaded stays silent.
            if (!RewardedAdapter.isCallbackSent() && null != adapterRef.get()) {
                RewardedAdapter.markCallbackSent();
                AdCallback failHandler = RewardedAdapter.getFailHandler((RewardedAdapter) adapterRef.get());
                MA2BaseAdapter adapter = (MA2BaseAdapter) adapterRef.get();
                failHandler.onLoadFailed(adapter, jsonObject.toString());
            }
        }

        @Override
        public final void onAdDisplayed(MaxAd ad) {
            if (null != adapterRef.get()) {
                ((RewardedAdapter) adapterRef.get()).adCallback.onDisplayed((MA2BaseAdapter) adapterRef.get());
            }
        }

        /**
         * A unit in state 4 returns to idle, and the reload below starts only when the other unit
         * holds a loaded ad; otherwise it stays idle for the next load().
         */
        @Override
        public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
            if (null != adapterRef.get()) {
                ((RewardedAdapter) adapterRef.get()).lastError = error;
            }
            if (RewardedAdapter.getPrimaryAd().getAdUnitId().contentEquals(ad.getAdUnitId())) {
                if (4 == RewardedAdapter.getPrimaryState()) {
                    RewardedAdapter.setPrimaryState(0);
                }
                if (0 == RewardedAdapter.getPrimaryState() && 2 == RewardedAdapter.getSecondaryState()) {
                    RewardedAdapter.cancelPrimaryRetry(true);
                    RewardedAdapter.setPrimaryState(1);
                    RewardedAdapter.rebuildPrimaryAd();
                    RewardedAdapter.getPrimaryAd().setListener(RewardedAdapter.getAdListener());
                    RewardedAdapter.getPrimaryAd().setRevenueListener(RewardedAdapter.getAdListener());
                    RewardedAdapter.getPrimaryAd().loadAd();
                }
            } else {
                if (4 == RewardedAdapter.getSecondaryState()) {
                    RewardedAdapter.setSecondaryState(0);
                }
                if (0 == RewardedAdapter.getSecondaryState() && 2 == RewardedAdapter.getPrimaryState()) {
                    RewardedAdapter.cancelSecondaryRetry(true);
                    RewardedAdapter.setSecondaryState(1);
                    RewardedAdapter.rebuildSecondaryAd();
                    RewardedAdapter.getSecondaryAd().setListener(RewardedAdapter.getAdListener());
                    RewardedAdapter.getSecondaryAd().setRevenueListener(RewardedAdapter.getAdListener());
                    RewardedAdapter.getSecondaryAd().loadAd();
                }
            }
            // The show failure is always reported, with the mediated network's code and message
            // added to the JSON.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", error.getCode());
                jsonObject.put("msg", error.getMessage());
                jsonObject.put("networkcode", error.getMediatedNetworkErrorCode());
                jsonObject.put("networkmsg", error.getMediatedNetworkErrorMessage());
            } catch (Exception ex) {

            }
            if (null != adapterRef.get()) {
                RewardedAdapter.getErrorHandler((RewardedAdapter) adapterRef.get()).onShowFailed((MA2BaseAdapter) adapterRef.get(), jsonObject.toString());
            }
        }

        /**
         * Closing resets a showing unit and, when the other unit is loaded, reloads it like
         * onAdDisplayFailed, but listeners are attached at once while loadAd is posted with a 1000
         * ms delay.
         */
        @Override
        public final void onAdHidden(MaxAd ad) {
            if (RewardedAdapter.getPrimaryAd().getAdUnitId().contentEquals(ad.getAdUnitId())) {
                if (4 == RewardedAdapter.getPrimaryState()) {
                    RewardedAdapter.setPrimaryState(0);
                }
                if (0 == RewardedAdapter.getPrimaryState() && 2 == RewardedAdapter.getSecondaryState()) {
                    RewardedAdapter.cancelPrimaryRetry(true);
                    RewardedAdapter.setPrimaryState(1);
                    RewardedAdapter.rebuildPrimaryAd();
                    RewardedAdapter.getPrimaryAd().setListener(RewardedAdapter.getAdListener());
                    RewardedAdapter.getPrimaryAd().setRevenueListener(RewardedAdapter.getAdListener());
                    TaskExecutor.getInstance().postDelayed(() -> RewardedAdapter.getPrimaryAd().loadAd(), 1000);
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("closepq", RewardedAdapter.getPrimaryAd().getAdUnitId(), 3, ""));
                    }
                }
            } else {
                if (4 == RewardedAdapter.getSecondaryState()) {
                    RewardedAdapter.setSecondaryState(0);
                }
                if (0 == RewardedAdapter.getSecondaryState() && 2 == RewardedAdapter.getPrimaryState()) {
                    RewardedAdapter.cancelSecondaryRetry(true);
                    RewardedAdapter.setSecondaryState(1);
                    RewardedAdapter.rebuildSecondaryAd();
                    RewardedAdapter.getSecondaryAd().setListener(RewardedAdapter.getAdListener());
                    RewardedAdapter.getSecondaryAd().setRevenueListener(RewardedAdapter.getAdListener());
                    TaskExecutor.getInstance().postDelayed(() -> RewardedAdapter.getSecondaryAd().loadAd(), 1000);
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("closepq", RewardedAdapter.getSecondaryAd().getAdUnitId(), 3, ""));
                    }
                }
            }

            // onAdClosed always goes to the current adapter, whether or not a reload started.
            if (null != adapterRef.get()) {
                RewardedAdapter.getShowHandler((RewardedAdapter) adapterRef.get()).onAdClosed((MA2BaseAdapter) adapterRef.get());
            }
        }

        /**
         * Click, reward and revenue events are passed straight on to the current adapter's
         * callback.
         */
        @Override
        public final void onAdClicked(MaxAd ad) {
            if (null != adapterRef.get()) {
                ((RewardedAdapter) adapterRef.get()).adCallback.onClicked((MA2BaseAdapter) adapterRef.get());
            }
        }

        @Override
        public final void onUserRewarded(MaxAd ad, MaxReward reward) {
            if (null != adapterRef.get()) {
                ((RewardedAdapter) adapterRef.get()).adCallback.onRewarded();
            }
        }

        /**
         * Video start and completion are not forwarded.
         */
        @Override
        public final void onRewardedVideoStarted(MaxAd ad) {

        }

        @Override
        public final void onRewardedVideoCompleted(MaxAd ad) {

        }

        @Override
        public final void onAdRevenuePaid(MaxAd ad) {
            if (null != adapterRef.get()) {
                ((RewardedAdapter) adapterRef.get()).adCallback.onRevenuePaid((MA2BaseAdapter) adapterRef.get());
            }
        }
    }
}
