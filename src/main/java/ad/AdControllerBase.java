package ad;

import android.app.Activity;
import android.app.Application;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.WfApp;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.e_2;

import params.ParamMap;

import ads.AdError;

import util.TaskExecutor;

/**
 * Extends BaseAdLoader with the show, state and health-report logic shared
 * by the ad types. Each ad type (interstitial / rewarded) has its own
 * subclass that supplies configuration-specific initialisation.
 */
public abstract class AdControllerBase
        extends BaseAdLoader {

    /**
     * Epoch millis recorded by onShowStarted; used for telemetry.
     */
    public long showStartTime;

    /**
     * Parsed configuration for this ad type.
     */
    public ParamMap adConfig;

    /**
     * showStartTime starts at 0, which reportShowFinished treats as "never started" and reports as
     * an elapsed time of -1.
     */
    public AdControllerBase(
            String placementId,
            Activity activity) {

        super(placementId, activity);

        showStartTime = 0L;
    }

    /**
     * Helper: report a click on the shown ad for health telemetry.
     */
    private void reportClick(MA2BaseAdapter sourceAd) {
        // A null adapter is skipped and no ready event is reported.
        if (sourceAd == null) return;
        a_2.aHlSwCi(
                label,
                adType,
                sourceAd.getADT(),
                sourceAd.getPriority(),
                placementId,
                placement,
                getRevenue(),
                sourceAd.getCreativeID(),
                sourceAd.getMaxAdReviewCreativeID()
        );
    }

    /**
     * Helper: reset a stuck playing state when the game is on top, and report
     * the activity pair after five playing checks in a row.
     */
    private void scheduleHealthCheck() {
        // If the activity is gone there is no Application to ask, so the whole check stops,
        // including the state reset.
        Activity currentActivity = (Activity) activityRef.get();
        if (currentActivity == null) return;
        Application app = currentActivity.getApplication();
        // Both the playing-state reset and the activity-pair report need a WfApp; any other
        // Application type skips both.
        if (!(app instanceof WfApp)) return;
        WfApp wfApp = (WfApp) app;
        // State 4 (playing) is cleared to 0 only once the game activity is on top again, so the
        // next getConfigError lets a new load through.
        if (wfApp.isGameActivityTop()) {
            if (4 == state) {
                state = 0;
            }
        }
        // retryCount counts consecutive getConfigError calls that found state 4, and every other
        // state resets it to 0. The report fires only when the count is exactly 5 at the moment
        // this delayed check runs.
        if (5 == retryCount && MJSDK.getIsUseAdHealth()) {
            TaskExecutor.INSTANCE.submit(() -> reportNoClick(app), 0);
        }
    }

    /**
     * Helper: report the pending adapters after showing the best adapter.
     */
    private void reportPendingOnShow() {
        a_2.aHlLSctb(label, adType, placementId, historyLog.snapshot());
    }

    /**
     * Helper: report the pending adapters after showing the current adapter.
     */
    private void reportPendingOnFallbackShow() {
        a_2.aHlLSctb(label, adType, placementId, historyLog.snapshot());
    }

    /**
     * Helper: report ad display finish for health telemetry.
     */
    private void reportShowFinished(String adt, int priority, String creativeId, String maxReviewId) {
        // The cast to int holds up to 2^31 ms, about 24.8 days. For example, a load started 1,500
        // ms ago reports 1500.
        int elapsed = (0L != showStartTime)
                ? (int)(System.currentTimeMillis() - showStartTime)
                : -1;
        a_2.aHlSwCl(
                label,
                adType,
                adt,
                priority,
                placementId,
                placement,
                getRevenue(),
                creativeId,
                maxReviewId,
                elapsed
        );
    }

    @Override
    public final void onAdDestroying(MA2BaseAdapter adapter) {
        // adType is 2 for interstitial and 3 for rewarded, as set by each subclass's initConfig.
        if (adType == 2) {
            e_2.logEmbraceBreadcrumb("close inter:" + adapter.getADT());
        } else if (adType == 3) {
            e_2.logEmbraceBreadcrumb("close rv:" + adapter.getADT());
        }
        if (MJSDK.getIsUseAdHealth()) {
            // The adapter's values are read now, so the deferred report sees them as they were at
            // close.
            final String adt = adapter.getADT();
            final int priority = adapter.getPriority();
            final String creativeId = adapter.getCreativeID();
            final String maxReviewId = adapter.getMaxAdReviewCreativeID();
            TaskExecutor.INSTANCE.submit(() -> reportShowFinished(adt, priority, creativeId, maxReviewId), 0);
        }
    }

    /**
     * Helper: report ad load/display failure for health telemetry.
     */
    private void reportShowFailed(String adt, String error) {
        // This measures from loadStartTime, which reportShowRequest sets, not from showStartTime;
        // it reports -1 while loadStartTime is 0.
        int elapsed = (0L != loadStartTime)
                ? (int)(System.currentTimeMillis() - loadStartTime)
                : -1;
        a_2.aHlSwFl(label, adType, adt, placementId, placement, elapsed, error);
    }

    /**
     * Helper: report no-click health event.
     */
    private void reportNoClick(Application app) {
        // This cast holds because only scheduleHealthCheck submits this task, and it does so after
        // its own instanceof check.
        WfApp wfApp = (WfApp) app;
        // The pair is joined as "<top>_<launcher>".
        String activityPair = wfApp.getTopActivityName() + "_" + wfApp.getManifestLauncherActivity();
        a_2.aHlJFTEe("nocl", placementId, adType, activityPair);
    }

    /**
     * Helper: report ad display requests.
     */
    private void reportShowRequest(String showPlacement) {
        MA2BaseAdapter targetAd = this.currentAdapter;
        if (targetAd == null) return;
        // The timer restarts at the show request so a later failure report measures from here, but
        // only when an adapter is set.
        loadStartTime = System.currentTimeMillis();
        a_2.aHlSwRt(
                label,
                adType,
                targetAd.getADT(),
                targetAd.getPriority(),
                placementId,
                showPlacement,
                targetAd.getCreativeID(),
                targetAd.getMaxAdReviewCreativeID()
        );
    }

    /**
     * Helper: report fallback ad display requests.
     */
    private void reportShowRequestFallback(String placementFallback) {
        MA2BaseAdapter readyAd = this.currentAdapter;
        if (readyAd == null) return;
        loadStartTime = System.currentTimeMillis();
        a_2.aHlSwRt(
                label,
                adType,
                readyAd.getADT(),
                readyAd.getPriority(),
                placementId,
                placementFallback,
                readyAd.getCreativeID(),
                readyAd.getMaxAdReviewCreativeID()
        );
    }

    /**
     * Posts a show request to the task executor.
     */
    public final void showAdDelayed(final String placement) {
        // The placement is captured now and showAd runs through the executor with no delay.
        TaskExecutor.INSTANCE.post(() -> showAd(placement), 0);
    }

    @Override
    public final void onAdapterClicked(MA2BaseAdapter sourceAd){
        if (MJSDK.getIsUseAdHealth()) {
            TaskExecutor.INSTANCE.submit(() -> reportClick(sourceAd), 0);
        }
    }

    @Override
    public final AdError getConfigError() {
        // Shortcut: if config hasn't been initialised yet, block immediately.
        if (null == adConfig) {
            // Code 101 blocks every load until adConfig has been parsed.
            return new AdError(101, "checkLoadAd unknown error, not init second");
        }

        // Inspect the loader state — some codes map to a user-visible message.
        switch (state) {
            case 0: {
                // No request in flight → ready to kick off a new load.
                retryCount = 0;
                return null;
            }
            case 1: {
                // A load is already running — inform the caller.
                retryCount = 0;
                return new AdError(111, "ad is loading");
            }
            case 2: {
                retryCount = 0;
                // An ad is cached and ready to show — nothing more to load.
                if (isReady()) {
                    return new AdError(112, "ad already loaded");
                }
                // State 2 with an ad that is no longer ready allows a fresh load.
                return null;
            }
            case 4: {
                retryCount++;
                // An ad is currently on screen — re-check the state in 5 seconds.
                TaskExecutor.INSTANCE.submit(() -> scheduleHealthCheck(), 5000);
                return new AdError(113, "ad is playing");
            }
            // States 3 and 5 allow a new load, the same as state 0.
            case 3:
            case 5: {
                retryCount = 0;
                return null;
            }
            default:{
                retryCount = 0;
                return new AdError(101, "checkLoadAd unknown error");
            }
        }
    }

    @Override
    public final int getLoadState() {
        // The secondary adapter's status takes precedence.
        if (initAdapter != null) {
            // Status 1, 4 or 6 from initAdapter wins over everything below, including a null
            // adConfig.
            int pipelineStatus = initAdapter.status;
            if (pipelineStatus == 1) return 1;
            if (pipelineStatus == 4) return 4;
            if (pipelineStatus == 6) return 6;
        }

        if (adConfig == null) {
            return 6;
        }

        // ── loadIndex past loadRetries ──────────
        if (loadIndex > loadRetries) {
            if (currentAd != null) {
                int limboStatus = currentAd.status;
                if (1 == limboStatus) {
                    return 1;
                }
                if (2 == limboStatus) {
                    return 2;
                }
                if (4 == limboStatus) {
                    return 4;
                }
                if (6 == limboStatus) {
                    return 6;
                }
            }

            if (!pendingAdapters.isEmpty()) {
                // Look for a pending adapter loaded after the last show.
                boolean newerPending = false;
                synchronized (pendingLock) {
                    for (MA2BaseAdapter p : pendingAdapters) {
                        // For example, with shownLoadIndex 3, an adapter with load index 4 counts as
                        // newer and one with index 3 does not.
                        if (p.getLoadIndex() > shownLoadIndex) {
                            newerPending = true;
                            break;
                        }
                    }
                }
                if (bestAdapter == null) {
                    return newerPending ? 1 : 3;
                } else {
                    // A best adapter from before the last show is not reported as loaded; the
                    // result is 1 if a newer one is pending, else 0.
                    if (bestAdapter.getLoadIndex() > shownLoadIndex) {
                        return 2;
                    } else {
                        return newerPending ? 1 : 0;
                    }
                }
            } else if (bestAdapter != null) {
                return (bestAdapter.getLoadIndex() > shownLoadIndex) ? 2 : 0;
            } else {
                return 3;
            }
        }

        // ── loadIndex within loadRetries ──────
        if (currentAd != null) {
            int limboStatus = currentAd.status;
            if (1 == limboStatus) {
                return 1;
            }
            if (4 == limboStatus) {
                return 4;
            }
            if (6 == limboStatus) {
                return 6;
            }
        }

        if (!pendingAdapters.isEmpty()) {
            // Adapters are still actively loading.
            return 1;
        } else if (bestAdapter != null) {
            return 2;
        } else if (currentAd != null && 2 == currentAd.status) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public final boolean isReady() {
        // Only loader state 2 can be ready.
        if (2 != state) {
            return false;
        }

        // Past the retry budget, pending adapters do not block readiness.
        if (loadIndex > loadRetries) {
            if (bestAdapter != null && bestAdapter.isReady()) {
                return true;
            }
            if (currentAd != null && 2 == currentAd.status && currentAd.isReady()) {
                return true;
            }
            return false;
        }

        // No pending adapters may remain.
        if (!pendingAdapters.isEmpty()) {
            return false;
        }

        if (bestAdapter != null && bestAdapter.isReady()) {
            return true;
        }

        // Fallback check for the current ad instance, which showAd shows when the best adapter
        // isn't ready.
        if (currentAd != null && 2 == currentAd.status && currentAd.isReady()) {
            return true;
        }

        return false;
    }

    @Override
    public final void onShowStarted() {
        // onAdDestroying reports the elapsed time since this moment.
        showStartTime = System.currentTimeMillis();
    }

    @Override
    public final void onAdFailedHook(MA2BaseAdapter sourceAd, String errorDetail) {
        if (MJSDK.getIsUseAdHealth()) {
            // The adapter name is read before the hand-off so the deferred report does not touch
            // the adapter.
            final String adt = sourceAd.getADT();
            TaskExecutor.INSTANCE.submit(() -> reportShowFailed(adt, errorDetail), 0);
        }
    }

    /**
     * Shows the best adapter when it is ready, otherwise the current adapter;
     * reports an error when neither is ready.
     */
    private void showAd(final String placement) {
        // The best adapter must be both status 2 and isReady. When it is, it takes precedence over
        // currentAd.
        if (null != bestAdapter && 2 == bestAdapter.status && bestAdapter.isReady()) {
            currentAdapter = this.bestAdapter;
            // bestAdapter is cleared so the same adapter cannot be shown twice.
            this.bestAdapter = null;
            // A loaded currentAd is dropped when the best adapter wins, and loadCount counts these
            // drops.
            if (null != currentAd && 2 == currentAd.status) {
                loadCount++;
                this.currentAd = null;
            }
            this.placement = placement;
            if (MJSDK.getIsUseAdHealth()) {
                TaskExecutor.INSTANCE.submit(() -> reportShowRequest(placement), 0);
            }
            // Status and state are set to 4 before show(), so getConfigError reports "ad is
            // playing" and isReady returns false from here on.
            currentAdapter.status = 4;
            // Adapters finishing after this show compare as newer in getLoadState.
            shownLoadIndex = loadIndex;
            state = 4;
            if (!pendingAdapters.isEmpty()) {
                synchronized (pendingLock) {
                    for (MA2BaseAdapter p : pendingAdapters) {
                        // Each pending adapter is logged as its network name plus "_mj1", for
                        // example "X_mj1"; the report sends a snapshot of the log.
                        historyLog.entries.add(p.getAdNetwork() + "_mj1");
                    }
                }
                if (MJSDK.getIsUseAdHealth()) {
                    TaskExecutor.INSTANCE.submit(() -> reportPendingOnShow(), 0);
                }
            }
            currentAdapter.show();
            return;
        }

        if (null != currentAd && 2 == currentAd.status && currentAd.isReady()) {
            // In the fallback path currentAd stays assigned and is marked playing; it is not
            // cleared.
            currentAdapter = this.currentAd;
            this.placement = placement;
            if (MJSDK.getIsUseAdHealth()) {
                TaskExecutor.INSTANCE.submit(() -> reportShowRequestFallback(placement), 0);
            }
            this.currentAd.status = 4;
            shownLoadIndex = loadIndex;
            state = 4;
            if (!pendingAdapters.isEmpty()) {
                synchronized (pendingLock) {
                    for (MA2BaseAdapter p : pendingAdapters) {
                        historyLog.entries.add(p.getAdNetwork() + "_mj1");
                    }
                }
                if (MJSDK.getIsUseAdHealth()) {
                    TaskExecutor.INSTANCE.submit(() -> reportPendingOnFallbackShow(), 0);
                }
            }
            this.currentAd.show();
            return;
        }

        // Error 114 is raised when neither adapter is loaded and ready.
        dispatchError(new AdError(114, "ads not ready to show"));
    }

}
