/*
 * Drives two AppLovin MAX interstitial ad units as a pair: load starts whichever unit is idle, and
 * each successful load in the listener immediately starts the other unit, so both tend to hold an
 * ad at once. A failed unit is retried on a backoff timer only while its partner holds an ad, and
 * a shown unit is reloaded after it is hidden or fails to display. show compares the revenue of
 * the ready units and plays the better one. Static state codes, revenue ads, timers, retryCount
 * and callbackSent tie the instance methods to the shared AdListener, so load must run before show
 * to set up the objects and the listener's owner.
 */
package ads.max;

import android.app.Activity;
import android.os.CountDownTimer;

import text.CharSequenceHelper;
import text.ListJoiner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;

import com.facebook.m.t.s.a_2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import ad.AdCallback;

import org.json.JSONObject;

import util.TaskExecutor;

/**
 * Interstitial adapter that alternates between two ad units, primary (adapterInfo.id) and
 * secondary (adapterInfo.id1). The ad objects, their states, timers and listener are static, so
 * every instance shares them, and the most recent load caller receives the callbacks.
 */
public final class MaxInterstitialAdapter extends MaxBaseAdapter {

    /**
     * Every constructor call overwrites the static activityRef, so recreatePrimaryAd and
     * recreateSecondaryAd build new ad objects with the Activity of the newest instance.
     */
    public MaxInterstitialAdapter(Activity activity, MA2BaseAdapter.MA2AdapterInfo adapterInfo, AdCallback listener) {
        super(activity, adapterInfo, listener);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void load() {

        // Reset on each load; the immediate-success branch sets it again at once, while the
        // id-check failures report directly without touching it.
        callbackSent = false;

        // Weak, so a discarded adapter is not kept alive; listener callbacks to the adapter are
        // dropped while owner.get() is null.
        adListener.owner = new WeakReference<>(this);

        // Kept statically so the listener's recreate methods, which run later with no adapter at
        // hand, compare the existing objects against the ids from this load.
        primaryAdUnitId = adapterInfo.id;
        secondaryAdUnitId = adapterInfo.id1;

        // 主备交替：再次加载时，如果其中一个已加载完成且可展示，直接通知已加载即可。
        if ( (MaxInterstitialAdapter.primaryState == 2 || MaxInterstitialAdapter.secondaryState == 2) &&
                isReady() ) {

            // Set before onFetchSuccess so that an onAdLoaded still pending from an earlier load
            // does not report success a second time for this call.
            callbackSent = true;

            double primaryRevenue = primaryRevenueAd != null ? primaryRevenueAd.getRevenue() : 0;
            double secondaryRevenue = secondaryRevenueAd != null ? secondaryRevenueAd.getRevenue() : 0;

            // Picks the unit with higher revenue, ties going to primary; a missing revenue ad
            // counts 0. Example: primary 0.002 and secondary 0.005 gives secondaryRevenueAd. When
            // both are null, loadedAd is null and getID falls back to super.getID().
            loadedAd = primaryRevenue >= secondaryRevenue ? primaryRevenueAd : secondaryRevenueAd;

            callback.onFetchSuccess(this);

        } else if (MaxInterstitialAdapter.primaryState == 1 || MaxInterstitialAdapter.secondaryState == 1) {

            // Some unit is already loading, so no new load starts; clearing loadedAd and lastError
            // lets that pending onAdLoaded or onAdLoadFailed fill them in and, with callbackSent
            // reset, send this call's single report to this instance.
            loadedAd = null;

            lastError = null;

        } else {

            // Two setups, chosen by whether a_2.getManT() returns 6: the first reuses objects by
            // unit id and sets extra parameters, the second only creates or rebuilds them.
            if (6 == a_2.getManT()) {

                // Both unit ids are required; a JSON failure with code -9999 is reported and load
                // returns before any ad object or state code changes.
                if (adapterInfo.id == null || adapterInfo.id.isEmpty() || adapterInfo.id1 == null || adapterInfo.id1.isEmpty()) {

                    JSONObject jO = new JSONObject();
                    try {
                        jO.put("code", -9999);
                        jO.put("msg", "id is null");
                    } catch (Exception e) {
                    }

                    callback.onAdLoadFailed(this, jO.toString());

                    return;
                }

                AppLovinSdk sdk = a_2.getInstance().getApplovinSDKInstance();
                if ( sdk != null ) {
                    // Both unit ids go into one comma-joined value, e.g. ids A and B give "A,B";
                    // skipped when no SDK instance is available.
                    sdk.getSettings().setExtraParameter("disable_b2b_ad_unit_ids", adapterInfo.id + "," + adapterInfo.id1);
                }

                // 广告位ID变化或要求重建时，重新创建广告对象（加载中的除外）
                if (primaryAd == null || !adapterInfo.id.contentEquals(primaryAd.getAdUnitId()) || (adapterInfo.ickw != null && adapterInfo.ickw > 0) ) {

                    // A loading object (state 1) is kept even if its id changed or ickw is
                    // positive, so its pending load is not destroyed; a changed id can still be
                    // picked up by recreatePrimaryAd when the listener next reloads that unit.
                    if (MaxInterstitialAdapter.primaryState != 1) {

                        // Listeners are detached before destroy so the old object cannot feed
                        // callbacks into the shared listener, which tells units apart only by ad
                        // unit id.
                        if (primaryAd != null) {
                            primaryAd.setListener(null);
                            primaryAd.setRevenueListener(null);
                            primaryAd.destroy();
                        }

                        primaryAd = new MaxInterstitialAd(adapterInfo.id, contextRef.get());
                        // SDK auto retries are turned off on each new object, here and in the
                        // recreate methods; onAdLoadFailed schedules its own timers.
                        primaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
                        primaryAd.setExtraParameter("disable_auto_retries", "true");
                    }
                }

                // Same rule for the secondary object, keyed on adapterInfo.id1.
                if (secondaryAd == null || !adapterInfo.id1.contentEquals(secondaryAd.getAdUnitId()) || (adapterInfo.ickw != null && adapterInfo.ickw > 0) ) {

                    if (MaxInterstitialAdapter.secondaryState != 1) {

                        if (secondaryAd != null) {
                            secondaryAd.setListener(null);
                            secondaryAd.setRevenueListener(null);
                            secondaryAd.destroy();
                        }

                        secondaryAd = new MaxInterstitialAd(adapterInfo.id1, contextRef.get());
                        secondaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
                        secondaryAd.setExtraParameter("disable_auto_retries", "true");
                    }

                }

                // The ceil value goes to both objects under the same extra-parameter key; without
                // a ceil nothing is set and reportInfo is not posted.
                if ( adapterInfo.ceil != null ) {

                    primaryAd.setExtraParameter("mCv4b", adapterInfo.ceil);
                    secondaryAd.setExtraParameter("mCv4b", adapterInfo.ceil);

                    if (MJSDK.getIsUseAdHealth()) {
                        // Posted to TaskExecutor rather than run inline, and only when ad health
                        // reporting is on.
                        TaskExecutor.getInstance().post(() -> reportInfo());
                    }
                }

            } else {

                // Same id check and failure report as the other setup.
                if (adapterInfo.id == null || adapterInfo.id.isEmpty() || adapterInfo.id1 == null || adapterInfo.id1.isEmpty()) {

                    JSONObject jO = new JSONObject();
                    try {
                        jO.put("code", -9999);
                        jO.put("msg", "id is null");
                    } catch (Exception e) {
                    }

                    callback.onAdLoadFailed(this, jO.toString());

                    return;
                }

                // Here objects are built as a pair when primaryAd is null, without comparing unit
                // ids and without extra parameters; a positive ickw rebuilds both even if one is
                // loading.
                if (primaryAd == null) {

                    primaryAd = new MaxInterstitialAd(adapterInfo.id, contextRef.get());

                    secondaryAd = new MaxInterstitialAd(adapterInfo.id1, contextRef.get());
                } else {

                    if (adapterInfo.ickw != null && adapterInfo.ickw > 0) {

                        if (primaryAd != null) {
                            primaryAd.setListener(null);
                            primaryAd.setRevenueListener(null);
                            primaryAd.destroy();
                        }

                        primaryAd = new MaxInterstitialAd(adapterInfo.id, contextRef.get());

                        if (secondaryAd != null) {
                            secondaryAd.setListener(null);
                            secondaryAd.setRevenueListener(null);
                            secondaryAd.destroy();
                        }

                        secondaryAd = new MaxInterstitialAd(adapterInfo.id1, contextRef.get());
                    }
                }
            }

            // Both setups meet here; loadedAd and lastError are cleared so the next listener
            // result belongs to this load.
            loadedAd = null;

            lastError = null;

            // The stored response is attached to both objects and then cleared, so it applies to
            // this load only.
            if (amazonResponse != null) {
                primaryAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
                secondaryAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
            }

            amazonResponse = null;

            // Which unit loads: primary if its state is 0; otherwise secondary if its state is 0;
            // otherwise primary. Example: primary 4 after a show and secondary 0 loads secondary
            // and sets primary to 0; both at 3 loads primary and resets secondary to 0.
            if (MaxInterstitialAdapter.primaryState == 0) {

                // Pending retry timers are cancelled so the backoff restarts from the first delay;
                // retryCount resets only when a timer was pending.
                if (primaryRetryTimer != null) {
                    primaryRetryTimer.cancel();
                    primaryRetryTimer = null;
                    retryCount = 0;
                }

                if (secondaryRetryTimer != null) {
                    secondaryRetryTimer.cancel();
                    secondaryRetryTimer = null;
                    retryCount = 0;
                }

                // The idle unit is set to 0 so that when this load succeeds, onAdLoaded, which
                // starts the partner when its state is 0 or 3, loads it next.
                MaxInterstitialAdapter.secondaryState = 0;
                MaxInterstitialAdapter.primaryState = 1;
                // Listeners are attached just before loadAd because freshly created objects carry
                // none.
                primaryAd.setListener(adListener);
                primaryAd.setRevenueListener(adListener);
                primaryAd.loadAd();
            } else {

                if (primaryRetryTimer != null) {
                    primaryRetryTimer.cancel();
                    primaryRetryTimer = null;
                    retryCount = 0;
                }


                if (secondaryRetryTimer != null) {
                    secondaryRetryTimer.cancel();
                    secondaryRetryTimer = null;
                    retryCount = 0;
                }

                if (MaxInterstitialAdapter.secondaryState == 0) {
                    MaxInterstitialAdapter.primaryState = 0;
                    MaxInterstitialAdapter.secondaryState = 1;
                    secondaryAd.setListener(adListener);
                    secondaryAd.setRevenueListener(adListener);
                    secondaryAd.loadAd();
                } else {

                    // Neither unit is at 0 here, so primary loads and secondary is reset to 0.
                    MaxInterstitialAdapter.secondaryState = 0;
                    MaxInterstitialAdapter.primaryState = 1;
                    primaryAd.setListener(adListener);
                    primaryAd.setRevenueListener(adListener);
                    primaryAd.loadAd();
                }
            }
        }
    }

    /**
     * Returns the unit id of the ad chosen by load, onAdLoaded or show, else the base adapter's
     * id.
     */
    @Override
    public final String getID() {

        if ( loadedAd != null ) {
            return loadedAd.getAdUnitId();
        }

        return super.getID();
    }

    /**
     * Posted to TaskExecutor by load only when adapterInfo.ceil is non-null and ad health
     * reporting is on.
     */
    private void reportInfo() {

        a_2.aHlMxCl(MaxInterstitialAdapter.this.adTag, 2, MaxInterstitialAdapter.this.adapterInfo.id, MaxInterstitialAdapter.this.adapterInfo.ceil);
    }

    /**
     * Null objects count as not ready, so this is false until load has created an object; load's
     * first branch also depends on it.
     */
    @Override
    public final boolean isReady() {

        return (primaryAd != null && primaryAd.isReady()) || (secondaryAd != null && secondaryAd.isReady());
    }

    @Override
    public final void show() {

        // Revenue is compared only between units that are ready. A unit that isn't ready counts as
        // 0, so a ready primary wins over an unready secondary, and a tie goes to the primary only
        // when it is ready.
        boolean anyReady = false;

        double primaryRevenue = 0;

        if (primaryAd != null && primaryAd.isReady()) {
            anyReady = true;

            primaryRevenue = primaryRevenueAd != null ? primaryRevenueAd.getRevenue() : 0;
        }

        double secondaryRevenue = 0;

        if (secondaryAd != null && secondaryAd.isReady()) {

            anyReady = true;

            secondaryRevenue = secondaryRevenueAd != null ? secondaryRevenueAd.getRevenue() : 0;
        }

        if (anyReady) {

            if ( primaryRevenue >= secondaryRevenue && primaryAd != null && primaryAd.isReady() ) {

                // State 4 tells onAdHidden and onAdDisplayFailed that this unit was shown, so they
                // reset it to 0 and may reload it.
                MaxInterstitialAdapter.primaryState = 4;

                loadedAd = primaryRevenueAd;

                // Clearing the revenue ad makes this unit count 0 in later comparisons until
                // onAdLoaded stores a fresh one.
                primaryRevenueAd = null;

                // Custom data is adTag alone, or built via ListJoiner and CharSequenceHelper from
                // adTag, a comma and the creative id when the ad has one.
                String extraValue = adTag;

                if ( loadedAd != null && loadedAd.getCreativeId() != null) {

                    extraValue = CharSequenceHelper.builderOf(ListJoiner.concat(extraValue, ",")).append(loadedAd.getCreativeId()).toString();
                }

                // Empty placement; the custom data passes through a_2.gMxCsDai first.
                primaryAd.showAd("", a_2.gMxCsDai(extraValue));

                if ( MJSDK.getIsUseAdHealth() ) {

                    // Copies into effectively final locals so the lambda can capture them; the
                    // report carries both revenues, e.g. 0.002 and 0.0 as "0.002_0.0".
                    double primaryRevenue1 = primaryRevenue;
                    double secondaryRevenue1 = secondaryRevenue;
                    TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("showpq", MaxInterstitialAdapter.primaryAd.getAdUnitId(), 2, primaryRevenue1+"_"+secondaryRevenue1));
                }

            } else {

                // Reached when the primary is not ready or the secondary's revenue is higher.
                MaxInterstitialAdapter.secondaryState = 4;

                loadedAd = secondaryRevenueAd;

                secondaryRevenueAd = null;

                String extraValue = adTag;

                if ( loadedAd != null && loadedAd.getCreativeId() != null) {

                    extraValue = CharSequenceHelper.builderOf(ListJoiner.concat(extraValue, ",")).append(loadedAd.getCreativeId()).toString();
                }

                secondaryAd.showAd("", a_2.gMxCsDai(extraValue));

                if ( MJSDK.getIsUseAdHealth() ) {

                    double primaryRevenue2 = primaryRevenue;
                    double secondaryRevenue2 = secondaryRevenue;
                    TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("showpq", MaxInterstitialAdapter.secondaryAd.getAdUnitId(), 2, primaryRevenue2+"_"+secondaryRevenue2));
                }
            }

        } else {
            // Neither object is ready; no state code changes and the failure goes straight to the
            // callback.
            callback.onAdDisplayFailed(this, "interstitialAd null");
        }
    }

    @Override
    public final void init(InitCallback initCallback) {

        // Reports success at once. No setup work happens here.
        initCallback.onResult(true);
    }

    /**
     * Shared by all instances; created by load and swapped by recreatePrimaryAd and
     * recreateSecondaryAd.
     */
    public static MaxInterstitialAd primaryAd, secondaryAd;
    /**
     * The last MaxAd each unit loaded, set in onAdLoaded and cleared by show; its revenue drives
     * the choice in load and show.
     */
    public static MaxAd primaryRevenueAd, secondaryRevenueAd;

    public static int primaryState = 0;  // 0：初始化；1：加载中；2：加载完成；3：加载失败；4:已展示；
    public static int secondaryState = 0;  // 0：初始化；1：加载中；2：加载完成；3：加载失败；4:已展示；

    /**
     * At most one pending timer per unit; set in onAdLoadFailed and cancelled by load or the
     * cancel methods.
     */
    public static CountDownTimer primaryRetryTimer;
    public static CountDownTimer secondaryRetryTimer;
    /**
     * Read only by the recreate methods; the weak reference yields null once the Activity is
     * collected.
     */
    public static WeakReference<Activity> activityRef;
    /**
     * Backoff values indexed by retryCount and clamped to the last entry: count 0 gives 100, 3
     * gives 8000, and 7 or more give 64000.
     */
    public static final List<Integer> retryDelays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);

    /**
     * One counter for both units, so failures of either advance the same backoff.
     */
    public static int retryCount = 0;
    /**
     * Guards the success and the failure reports alike: one per load.
     */
    public static boolean callbackSent = false;
    public static AdListener adListener = new AdListener();
    public static String primaryAdUnitId, secondaryAdUnitId;

    /**
     * One listener serves both objects. A callback belongs to the primary when its unit id equals
     * primaryAd's current id; anything else is handled as the secondary.
     */
    public static final class AdListener implements MaxAdListener, MaxAdRevenueListener {

        /**
         * A null referent drops the adapter callbacks but not the static state changes made before
         * them.
         */
        public WeakReference<MaxInterstitialAdapter> owner;

        @Override
        public final void onAdLoaded(MaxAd maxAd) {

            // Records the ad and marks the unit loaded, then starts the partner when it is idle or
            // failed. Example: primary loads while secondary is 3; any pending secondary timer is
            // cancelled with retryCount reset, secondary goes to 1 and loads.
            if (MaxInterstitialAdapter.getPrimaryAd().getAdUnitId().contentEquals(maxAd.getAdUnitId())) {

                primaryRevenueAd = maxAd;
                MaxInterstitialAdapter.setPrimaryState(2);

                if (MaxInterstitialAdapter.getSecondaryState() == 0 || 3 == MaxInterstitialAdapter.getSecondaryState()) {
                    MaxInterstitialAdapter.cancelSecondaryRetry(true);
                    MaxInterstitialAdapter.setSecondaryState(1);

                    // Before reloading, the partner object is rebuilt if its unit id differs from
                    // the latest id set by load.
                    MaxInterstitialAdapter.recreateSecondaryAd();
                    MaxInterstitialAdapter.getSecondaryAd().setListener(MaxInterstitialAdapter.getAdListener());
                    MaxInterstitialAdapter.getSecondaryAd().setRevenueListener(MaxInterstitialAdapter.getAdListener());
                    MaxInterstitialAdapter.getSecondaryAd().loadAd();

                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("loadedpq", MaxInterstitialAdapter.getSecondaryAd().getAdUnitId(), 2, ""));
                    }
                }
            } else {

                secondaryRevenueAd = maxAd;
                MaxInterstitialAdapter.setSecondaryState(2);

                if (MaxInterstitialAdapter.getPrimaryState() == 0 || 3 == MaxInterstitialAdapter.getPrimaryState()) {
                    MaxInterstitialAdapter.cancelPrimaryRetry(true);
                    MaxInterstitialAdapter.setPrimaryState(1);

                    MaxInterstitialAdapter.recreatePrimaryAd();
                    MaxInterstitialAdapter.getPrimaryAd().setListener(MaxInterstitialAdapter.getAdListener());
                    MaxInterstitialAdapter.getPrimaryAd().setRevenueListener(MaxInterstitialAdapter.getAdListener());
                    MaxInterstitialAdapter.getPrimaryAd().loadAd();

                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("loadedpq", MaxInterstitialAdapter.getPrimaryAd().getAdUnitId(), 2, ""));
                    }
                }
            }

            // Only the first ad loaded since load cleared it is kept.
            if (owner.get() != null && owner.get().loadedAd == null) {

                owner.get().loadedAd = maxAd;
            }

            // Only the first result per load reaches the callback; later loads of the partner
            // update state silently.
            if (isCallbackSent()) {

            } else {

                if (owner.get() != null) {

                    markCallbackSent();

                    owner.get().callback.onFetchSuccess(owner.get());
                }
            }
        }

        @Override
        public final void onAdLoadFailed(String unId, MaxError maxError) {

            if (MaxInterstitialAdapter.getPrimaryAd().getAdUnitId().contentEquals(unId)) {
                MaxInterstitialAdapter.setPrimaryState(3);

                // A retry is scheduled only while the other unit holds a loaded or shown ad.
                // Otherwise the failed unit stays at 3 until the next load.
                if (2 == MaxInterstitialAdapter.getSecondaryState() || 4 == MaxInterstitialAdapter.getSecondaryState()) {

                    MaxInterstitialAdapter.cancelPrimaryRetry(false);

                    // The local shadows the field; with 7 delays the index is capped at 6.
                    int retryCount = MaxInterstitialAdapter.getRetryCount();
                    if (retryCount >= MaxInterstitialAdapter.getRetryDelays().size())
                        retryCount = MaxInterstitialAdapter.getRetryDelays().size() - 1;

                    // Any earlier primary timer was cancelled above without resetting retryCount,
                    // so delays keep growing across consecutive failures.
                    MaxInterstitialAdapter.setPrimaryRetryTimer(new PrimaryRetryTimer(MaxInterstitialAdapter.getRetryDelays().get(retryCount)));
                    MaxInterstitialAdapter.getPrimaryRetryTimer().start();

                    // Counted after scheduling: from a count of 0 the first delay is 100 and the
                    // next 2000.
                    MaxInterstitialAdapter.incrementRetryCount();
                }

            } else {

                MaxInterstitialAdapter.setSecondaryState(3);

                if (2 == MaxInterstitialAdapter.getPrimaryState() || 4 == MaxInterstitialAdapter.getPrimaryState()) {
                    MaxInterstitialAdapter.cancelSecondaryRetry(false);

                    int retryCount = MaxInterstitialAdapter.getRetryCount();
                    if (retryCount >= MaxInterstitialAdapter.getRetryDelays().size())
                        retryCount = MaxInterstitialAdapter.getRetryDelays().size() - 1;

                    MaxInterstitialAdapter.setSecondaryRetryTimer(new SecondaryRetryTimer(MaxInterstitialAdapter.getRetryDelays().get(retryCount)));
                    MaxInterstitialAdapter.getSecondaryRetryTimer().start();

                    MaxInterstitialAdapter.incrementRetryCount();
                }
            }

            // lastError is recorded even when the report for this load was already sent.
            if (owner.get() != null) {
                owner.get().lastError = maxError;
            }

            JSONObject jO = new JSONObject();
            try {
                jO.put("code", maxError.getCode());
                jO.put("msg", maxError.getMessage());
            } catch (Exception e) {
            }

            // Example: primary loads and reports success, then the secondary fails; the failure
            // changes state and may schedule a retry but sends no report.
            if (isCallbackSent()) {

            } else {

                if (owner.get() != null) {

                    markCallbackSent();

                    owner.get().callback.onAdLoadFailed(owner.get(), jO.toString());
                }

            }
        }

        @Override
        public final void onAdDisplayed(MaxAd maxAd) {

            if (owner.get() != null)
                owner.get().callback.onAdDisplayed(owner.get());
        }

        /**
         * Errors are stored first; then a shown unit (state 4) returns to 0 and reloads at once if
         * its partner still holds a loaded ad.
         */
        @Override
        public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            if (owner.get() != null) {
                owner.get().lastError = maxError;
            }

            if (MaxInterstitialAdapter.getPrimaryAd().getAdUnitId().contentEquals(maxAd.getAdUnitId())) {
                if (4 == MaxInterstitialAdapter.getPrimaryState()) {
                    MaxInterstitialAdapter.setPrimaryState(0);
                }

                if (MaxInterstitialAdapter.getPrimaryState() == 0 && 2 == MaxInterstitialAdapter.getSecondaryState()) {

                    MaxInterstitialAdapter.cancelPrimaryRetry(true);
                    MaxInterstitialAdapter.setPrimaryState(1);

                    MaxInterstitialAdapter.recreatePrimaryAd();
                    MaxInterstitialAdapter.getPrimaryAd().setListener(MaxInterstitialAdapter.getAdListener());
                    MaxInterstitialAdapter.getPrimaryAd().setRevenueListener(MaxInterstitialAdapter.getAdListener());
                    MaxInterstitialAdapter.getPrimaryAd().loadAd();
                }
            } else {

                if (4 == MaxInterstitialAdapter.getSecondaryState()) {
                    MaxInterstitialAdapter.setSecondaryState(0);
                }

                if (MaxInterstitialAdapter.getSecondaryState() == 0 && 2 == MaxInterstitialAdapter.getPrimaryState()) {

                    MaxInterstitialAdapter.cancelSecondaryRetry(true);
                    MaxInterstitialAdapter.setSecondaryState(1);

                    MaxInterstitialAdapter.recreateSecondaryAd();
                    MaxInterstitialAdapter.getSecondaryAd().setListener(MaxInterstitialAdapter.getAdListener());
                    MaxInterstitialAdapter.getSecondaryAd().setRevenueListener(MaxInterstitialAdapter.getAdListener());
                    MaxInterstitialAdapter.getSecondaryAd().loadAd();
                }
            }

            // Unlike load failures, display failures also carry the mediated network's error code
            // and message.
            JSONObject jO = new JSONObject();
            try {
                jO.put("code", maxError.getCode());
                jO.put("msg", maxError.getMessage());
                jO.put("networkcode", maxError.getMediatedNetworkErrorCode());
                jO.put("networkmsg", maxError.getMediatedNetworkErrorMessage());
            } catch (Exception e) {
            }

            if (owner.get() != null)
                MaxInterstitialAdapter.getCallbackForDisplayFailure(owner.get()).onAdDisplayFailed(owner.get(), jO.toString());
        }

        @Override
        public final void onAdClicked(MaxAd maxAd) {

            if (owner.get() != null)
                owner.get().callback.onAdClicked(owner.get());
        }

        /**
         * A hidden unit in state 4 returns to 0; if the partner holds a loaded ad, this unit is
         * set loading and reloaded. Otherwise it stays at 0 until load or the partner's onAdLoaded
         * starts it.
         */
        @Override
        public final void onAdHidden(MaxAd maxAd) {

            if (MaxInterstitialAdapter.getPrimaryAd().getAdUnitId().contentEquals(maxAd.getAdUnitId())) {
                if (4 == MaxInterstitialAdapter.getPrimaryState()) {
                    MaxInterstitialAdapter.setPrimaryState(0);
                }

                if (MaxInterstitialAdapter.getPrimaryState() == 0 && 2 == MaxInterstitialAdapter.getSecondaryState()) {

                    MaxInterstitialAdapter.cancelPrimaryRetry(true);
                    MaxInterstitialAdapter.setPrimaryState(1);

                    MaxInterstitialAdapter.recreatePrimaryAd();
                    MaxInterstitialAdapter.getPrimaryAd().setListener(MaxInterstitialAdapter.getAdListener());
                    MaxInterstitialAdapter.getPrimaryAd().setRevenueListener(MaxInterstitialAdapter.getAdListener());
                    // Listeners are set now but loadAd runs 1000 ms later on TaskExecutor; the
                    // state is already 1, so a load call in that window does not start another
                    // load.
                    TaskExecutor.getInstance().postDelayed(() -> {
                        MaxInterstitialAdapter.getPrimaryAd().loadAd();
                    }, 1000);

                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("closepq", MaxInterstitialAdapter.getPrimaryAd().getAdUnitId(), 2, ""));
                    }
                }

            } else {
                if (4 == MaxInterstitialAdapter.getSecondaryState()) {
                    MaxInterstitialAdapter.setSecondaryState(0);
                }

                if (MaxInterstitialAdapter.getSecondaryState() == 0 && 2 == MaxInterstitialAdapter.getPrimaryState()) {

                    MaxInterstitialAdapter.cancelSecondaryRetry(true);
                    MaxInterstitialAdapter.setSecondaryState(1);

                    MaxInterstitialAdapter.recreateSecondaryAd();
                    MaxInterstitialAdapter.getSecondaryAd().setListener(MaxInterstitialAdapter.getAdListener());
                    MaxInterstitialAdapter.getSecondaryAd().setRevenueListener(MaxInterstitialAdapter.getAdListener());
                    TaskExecutor.getInstance().postDelayed(() -> {
                        MaxInterstitialAdapter.getSecondaryAd().loadAd();
                    }, 1000);

                    if (MJSDK.getIsUseAdHealth()) {
                        TaskExecutor.getInstance().post(() -> a_2.aHlJFTEe("closepq", MaxInterstitialAdapter.getSecondaryAd().getAdUnitId(), 2, ""));
                    }
                }
            }

            // The adapter is told the ad was hidden after the reload is scheduled.
            if (owner.get() != null)
                MaxInterstitialAdapter.getCallbackForHidden(owner.get()).onAdHidden(owner.get());
        }

        @Override
        public final void onAdRevenuePaid(MaxAd ad) {

            if (owner.get() != null)
                owner.get().callback.onRevenuePaid(owner.get());
        }
    }

    public static CountDownTimer getPrimaryRetryTimer() {
        return primaryRetryTimer;
    }

    public static void setPrimaryRetryTimer(PrimaryRetryTimer primaryRetryTimer) {
        MaxInterstitialAdapter.primaryRetryTimer = primaryRetryTimer;
    }

    public static CountDownTimer getSecondaryRetryTimer() {
        return secondaryRetryTimer;
    }

    public static void setSecondaryRetryTimer(SecondaryRetryTimer secondaryRetryTimer) {
        MaxInterstitialAdapter.secondaryRetryTimer = secondaryRetryTimer;
    }

    public static List<Integer> getRetryDelays() {
        return retryDelays;
    }

    public static int getPrimaryState() {
        return primaryState;
    }

    public static void setPrimaryState(int primaryState) {
        MaxInterstitialAdapter.primaryState = primaryState;
    }

    public static int getSecondaryState() {
        return secondaryState;
    }

    public static void setSecondaryState(int secondaryState) {
        MaxInterstitialAdapter.secondaryState = secondaryState;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void incrementRetryCount() {
        MaxInterstitialAdapter.retryCount++;
    }

    public static boolean isCallbackSent() {
        return callbackSent;
    }

    public static void markCallbackSent() {
        MaxInterstitialAdapter.callbackSent = true;
    }

    public static MaxInterstitialAd getPrimaryAd() {
        return primaryAd;
    }

    public static MaxInterstitialAd getSecondaryAd() {
        return secondaryAd;
    }

    /**
     * These four accessors all return the given adapter's callback field.
     */
    public static AdCallback getCallbackForHidden(MaxInterstitialAdapter maxInterstitialAdapter) {
        return maxInterstitialAdapter.callback;
    }

    public static AdCallback getCallback(MaxInterstitialAdapter maxInterstitialAdapter) {
        return maxInterstitialAdapter.callback;
    }

    public static AdCallback getCallbackForLoadFailure(MaxInterstitialAdapter maxInterstitialAdapter) {
        return maxInterstitialAdapter.callback;
    }

    public static AdCallback getCallbackForDisplayFailure(MaxInterstitialAdapter maxInterstitialAdapter) {
        return maxInterstitialAdapter.callback;
    }

    // 广告位ID变化时重新创建广告对象
    public static void recreatePrimaryAd() {
        // No-op when the object is null, primaryAdUnitId is null or the ids match; otherwise the
        // old object is destroyed and rebuilt for the latest id with the constructor's stored
        // Activity, carrying no listeners, so callers attach them next.
        if (primaryAd != null) {

            if (primaryAdUnitId != null && !primaryAdUnitId.contentEquals(primaryAd.getAdUnitId())) {
                primaryAd.setListener(null);
                primaryAd.setRevenueListener(null);
                primaryAd.destroy();
                primaryAd = new MaxInterstitialAd(primaryAdUnitId, activityRef.get());
                primaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
                primaryAd.setExtraParameter("disable_auto_retries", "true");
            }
        }
    }

    // 广告位ID变化时重新创建广告对象
    public static void recreateSecondaryAd() {
        // Same rebuild rule as recreatePrimaryAd for the secondary unit.
        if (secondaryAd != null) {

            if (secondaryAdUnitId != null && !secondaryAdUnitId.contentEquals(secondaryAd.getAdUnitId())) {
                secondaryAd.setListener(null);
                secondaryAd.setRevenueListener(null);
                secondaryAd.destroy();

                secondaryAd = new MaxInterstitialAd(secondaryAdUnitId, activityRef.get());
                secondaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
                secondaryAd.setExtraParameter("disable_auto_retries", "true");
            }
        }
    }

    /**
     * With force true a pending timer's cancel also resets retryCount; with false the count is
     * kept. Nothing happens, including no reset, when no timer is pending.
     */
    public static void cancelPrimaryRetry(boolean force) {
        if (primaryRetryTimer != null) {
            primaryRetryTimer.cancel();
            primaryRetryTimer = null;
            if (force) {
                retryCount = 0;
            }
        }
    }

    public static void cancelSecondaryRetry(boolean force) {
        if (secondaryRetryTimer != null) {
            secondaryRetryTimer.cancel();
            secondaryRetryTimer = null;
            if (force) {
                retryCount = 0;
            }
        }
    }

    public static AdListener getAdListener() {
        return adListener;
    }

    /**
     * Setter for primaryRevenueAd; show clears it and onAdLoaded writes the field directly.
     */
    public static void setPrimaryRevenueAd(MaxAd primaryRevenueAd) {
        MaxInterstitialAdapter.primaryRevenueAd = primaryRevenueAd;
    }

    public static void setSecondaryRevenueAd(MaxAd secondaryRevenueAd) {
        MaxInterstitialAdapter.secondaryRevenueAd = secondaryRevenueAd;
    }
}
