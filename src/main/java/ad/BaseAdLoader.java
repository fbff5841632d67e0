/*
 * Coordinates the end of one ad load across several mediation adapters of one ad type, where types
 * 1, 2 and 3 are logged as banner, inter and rv. The adapter callbacks onAdLoaded, onAdapterError
 * and onAdapterClosed each act once per adapter, guarded by its load-end flag. The error and
 * closed callbacks also remove the adapter from pendingAdapters under pendingLock, and then call
 * checkLoadComplete. That method sets loadCompleted and reports either onLoadFinished or
 * notifyError with code 101. Health reports are posted to TaskExecutor only while
 * MJSDK.getIsUseAdHealth() is on.
 */
package ad;

import ads.AdError;

import android.app.Activity;

import text.CharSequenceHelper;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;

import ads.max.MaxBaseAdapter;

import util.TaskExecutor;

public abstract class BaseAdLoader extends AdLoader {

    /**
     * The winner among adapters reported through onAdapterClosed. A newcomer replaces it, and the
     * old one is destroyed, only on a strictly higher priority, or on an equal priority with a
     * higher priority2. destroyPendingAdapters clears it when it is not ready.
     */
    public MA2BaseAdapter bestAdapter;

    public BaseAdLoader(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    @Override
    public final void onAdLoaded(MaxBaseAdapter adapter) {
        // The load-end flag makes the callback act once per adapter, so a repeated report from the
        // same adapter is ignored.
        if (adapter.getLoadEnd()) return;

        // Status 2 is the value checkLoadComplete treats as a loaded currentAd; the error path
        // sets 3 instead.
        adapter.status = 2;
        adapter.setLoadEnd(true);


        if (MJSDK.getIsUseAdHealth())
        {
            // The line-item report needs both flags on, and the price points fall back to "" when
            // there is no initAdapter.
            if(MJSDK.getIsUseAdHealthLineItem())TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLILSc(label, adType, adapter.getADT(), adapter.getPriority(), placementId,adapter.getLoadLatencyMs(),initAdapter != null ? initAdapter.getPricePoints() : ""), 0L);
        }

        // Reports the loaded ad's hashCode, or 0 when loadedAd is null.
        TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.sdLdRse(adType, true, (adapter.loadedAd!=null?adapter.loadedAd.hashCode():0)), 0L);
        loadConfig(adapter.getRevenueString());
        // Only a load past its retry rounds finishes here; earlier rounds leave completion to
        // checkLoadComplete. For example, with loadRetries 2 only a loadIndex of 3 or more
        // finishes in this method, and loadCompleted blocks a second finish.
        if (!loadCompleted && loadIndex > loadRetries) {
            loadCompleted = true;

            if (adType == 1)
                Breadcrumb.log(CharSequenceHelper.builder("load banner success "));
            else if (adType == 2)
                Breadcrumb.log(CharSequenceHelper.builder("load inter success "));
            else if (adType == 3)
                Breadcrumb.log(CharSequenceHelper.builder("load rv success "));
            if (MJSDK.getIsUseAdHealth())
            {
                // Passes false for the flag that checkLoadComplete sets to true when it finishes
                // before the last round.
                TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLSc(label, adType, adapter.getADT(), placementId, false, getElapsedSinceLoad(), adapter.getWinningIndex(), failureLog.snapshot(),errorMessage , initAdapter != null ? initAdapter.getPricePoints() : ""), 0L);
            }
            onLoadFinished();
        }
        // errorCode takes the winning index even on success, and the later success reports in
        // checkLoadComplete send errorCode.
        errorCode = adapter.getWinningIndex();
        errorMessage= "success";
    }

    /**
     * Returns at once after completion, so repeated calls report one outcome at most. After the
     * last retry round, a load with no result fails once no adapter from a round later than
     * shownLoadIndex is pending, and a load with a result succeeds. Before that round, the load ends
     * only when no adapter is pending.
     */
    public final void checkLoadComplete() {
        if (loadCompleted) return;

        if (loadIndex > loadRetries) {
            // The load counts as having no result when there is no bestAdapter and currentAd is
            // absent or not at status 2.
            if (bestAdapter == null && (this.currentAd == null || 2 != this.currentAd.status)) {
                // With nothing pending and no result, the load fails at once.
                if (pendingAdapters.isEmpty()) {
                    loadCompleted = true;
                    if (adType == 1)
                        Breadcrumb.log(CharSequenceHelper.builder("load banner fail:").append(errorMessage).append(" "));
                    else if (adType == 2)
                        Breadcrumb.log(CharSequenceHelper.builder("load inter fail:").append(errorMessage).append(" "));
                    else if (adType == 3)
                        Breadcrumb.log(CharSequenceHelper.builder("load rv fail").append(errorMessage).append(" "));
                    if (MJSDK.getIsUseAdHealth())
                    {
                        TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLFl(label, adType, placementId, "load failed", getElapsedSinceLoad(), failureLog.snapshot(), errorMessage , historyLog.snapshot()), 0L);
                    }
                    TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.mFaLdRse(adType, false), 0L);
                    notifyError(new AdError(101, "load failed"));
                    return;
                }
                // only adapters from a later round than shownLoadIndex still count as pending
                boolean hasPendingAdapters = false;
                // Iterated under pendingLock because the callbacks remove entries from the same
                // collection.
                synchronized (pendingLock) {
                    for (MA2BaseAdapter pending : pendingAdapters) {
                        if (pending != null && pending.getLoadIndex() > shownLoadIndex) {
                            hasPendingAdapters = true;
                            break;
                        }
                    }
                }
                if (!hasPendingAdapters) {
                    loadCompleted = true;
                    if (adType == 1)
                        Breadcrumb.log(CharSequenceHelper.builder("load banner fail:").append(errorMessage).append(" "));
                    else if (adType == 2)
                        Breadcrumb.log(CharSequenceHelper.builder("load inter fail:").append(errorMessage).append(" "));
                    else if (adType == 3)
                        Breadcrumb.log(CharSequenceHelper.builder("load rv fail").append(errorMessage).append(" "));
                    if (MJSDK.getIsUseAdHealth())
                    {
                        TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLFl(label, adType, placementId, "load failed", getElapsedSinceLoad(), failureLog.snapshot(), errorMessage , historyLog.snapshot()), 0L);
                    }


                    TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.mFaLdRse(adType, false), 0L);
                    notifyError(new AdError(101, "load failed"));
                }
                // Returns whether or not it failed, so while later-round adapters are pending the
                // load stays open until a later callback calls this again.
                return;
            }
            // After the last round, a result is enough for success, even with adapters still
            // pending.
            loadCompleted = true;
            if (adType == 1)
                Breadcrumb.log(CharSequenceHelper.builder("load banner success "));
            else if (adType == 2)
                Breadcrumb.log(CharSequenceHelper.builder("load inter success "));
            else if (adType == 3)
                Breadcrumb.log(CharSequenceHelper.builder("load rv success "));




            if (MJSDK.getIsUseAdHealth())
            {
                // The reported ADT comes from bestAdapter, else from a loaded currentAd, else "".
                TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLSc(label, adType, bestAdapter != null ? bestAdapter.getADT() : (currentAd != null && 2 == currentAd.status ? currentAd.getADT() : ""), placementId, false, getElapsedSinceLoad(), errorCode, failureLog.snapshot(),errorMessage , initAdapter != null ? initAdapter.getPricePoints() : ""), 0L);
            }

            onLoadFinished();
        }
        else {
            // Before the last round nothing ends while any adapter is pending, from any round.
            if (pendingAdapters.isEmpty()) {
                if (bestAdapter != null || (this.currentAd != null && 2 == this.currentAd.status)) {
                    loadCompleted = true;

                    if (adType == 1)
                        Breadcrumb.log(CharSequenceHelper.builder("load banner success "));
                    else if (adType == 2)
                        Breadcrumb.log(CharSequenceHelper.builder("load inter success "));
                    else if (adType == 3)
                        Breadcrumb.log(CharSequenceHelper.builder("load rv success "));
                    if (MJSDK.getIsUseAdHealth())
                    {

                        // The true flag marks success reached before the last round.
                        TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLSc(label, adType, bestAdapter != null ? bestAdapter.getADT() : (currentAd != null && 2 == currentAd.status ? currentAd.getADT() : ""), placementId, true, getElapsedSinceLoad(), errorCode, failureLog.snapshot(),errorMessage , initAdapter != null ? initAdapter.getPricePoints() : ""), 0L);
                    }
                    onLoadFinished();
                } else {
                    // Nothing is pending and there is no result, so the load fails.
                    loadCompleted = true;
                    if (adType == 1)
                        Breadcrumb.log(CharSequenceHelper.builder("load banner fail:").append(errorMessage).append(" "));
                    else if (adType == 2)
                        Breadcrumb.log(CharSequenceHelper.builder("load inter fail:").append(errorMessage).append(" "));
                    else if (adType == 3)
                        Breadcrumb.log(CharSequenceHelper.builder("load rv fail").append(errorMessage).append(" "));
                    if (MJSDK.getIsUseAdHealth())
                    {
                        TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLFl(label, adType, placementId, "load failed", getElapsedSinceLoad(), failureLog.snapshot(), errorMessage , historyLog.snapshot()), 0L);
                    }
                    TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.mFaLdRse(adType, false), 0L);
                    notifyError(new AdError(101, "load failed"));
                }
            }
        }
    }

    @Override
    public final void onAdapterError(MA2BaseAdapter adapter, String errorMessage) {
        if (adapter.getLoadEnd()) return;
        // Status 3 marks the failed adapter.
        adapter.status = 3;
        adapter.setLoadEnd(true);

        if (MJSDK.getIsUseAdHealth())
        {
            if(MJSDK.getIsUseAdHealthLineItem())TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLILFl(label, adType, adapter.getADT(), adapter.getPriority(), placementId, errorMessage,adapter.getLoadLatencyMs()), 0L);
        }

        try {
            // A failure in destroy is logged and not rethrown, so removal and the completion check
            // still run.
            adapter.onDestroy();
        } catch (Exception ex) {
            LogUtil.logError(CharSequenceHelper.builder("adapter destroy exception:").append(ex.getMessage()).toString());
        }


        synchronized (pendingLock) {
            pendingAdapters.remove(adapter);
        }

        // Only adapters from a round later than shownLoadIndex are logged and can end the load.
        // Older ones are only cleaned up.
        if (adapter.getLoadIndex() > shownLoadIndex) {
            // History entries take the form network_message.
            historyLog.entries.add(adapter.getAdNetwork() + "_" + errorMessage);
            if (bestAdapter != null || (this.currentAd != null && 2 == this.currentAd.status)) {
                // The success-tail report is sent only when a result exists and this was the last
                // pending adapter.
                if (pendingAdapters.isEmpty() && MJSDK.getIsUseAdHealth()) TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLSctb(label, adType, placementId, historyLog.snapshot()), 0L);
            }
        }

        // Errors from older rounds never call checkLoadComplete.
        if (adapter.getLoadIndex() > shownLoadIndex) {
            checkLoadComplete();
        }
    }

    @Override
    public final void onAdapterClosed(MA2BaseAdapter adapter) {
        if (adapter.getLoadEnd()) return;
        adapter.status = 2;
        adapter.setLoadEnd(true);

        if (MJSDK.getIsUseAdHealth())
        {
            if(MJSDK.getIsUseAdHealthLineItem())TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLILSc(label, adType, adapter.getADT(), adapter.getPriority(), placementId,adapter.getLoadLatencyMs(), initAdapter != null ? initAdapter.getPricePoints() : ""), 0L);
        }

        // For example, with a best of priority 5 and priority2 1, a newcomer of 5 and 3 replaces
        // it and destroys the old one. A newcomer of priority 4 leaves the best unchanged.
        if (bestAdapter == null) {
            bestAdapter = adapter;
        } else {
            if (adapter.getPriority() > bestAdapter.getPriority()) {
                try {
                    bestAdapter.onDestroy();
                } catch (Exception ex) {
                    LogUtil.logError(CharSequenceHelper.builder("adapter destroy exception:").append(ex.getMessage()).toString());
                }
                bestAdapter = adapter;
            } else if (adapter.getPriority() == bestAdapter.getPriority()) {
                if (adapter.getPriority2() > bestAdapter.getPriority2()) {
                    try {
                        bestAdapter.onDestroy();
                    } catch (Exception ex) {
                        LogUtil.logError(CharSequenceHelper.builder("adapter destroy exception:").append(ex.getMessage()).toString());
                    }
                    bestAdapter = adapter;
                }
            }
        }

        synchronized (pendingLock) {
            pendingAdapters.remove(adapter);
        }

        if (adapter.getLoadIndex() > shownLoadIndex) {
            historyLog.entries.add(adapter.getAdNetwork() + "_success");
            if (bestAdapter != null || (this.currentAd != null && 2 == this.currentAd.status)) {
                if (pendingAdapters.isEmpty() && MJSDK.getIsUseAdHealth()) TaskExecutor.INSTANCE.post(() -> com.facebook.m.t.s.a_2.aHlLSctb(label, adType, placementId, historyLog.snapshot()), 0L);
            }
        }

        // Unlike the error path, this runs for adapters of every round.
        checkLoadComplete();
    }

    @Override
    public final void destroyPendingAdapters() {
        // A best adapter that is not ready is destroyed asynchronously and the field is cleared
        // before super runs; a ready one is kept.
        if(bestAdapter != null && !bestAdapter.isReady()) {
            // The lambda needs an effectively final copy because the field is nulled just after.
            final MA2BaseAdapter finalBestAdapter = bestAdapter;
            TaskExecutor.schedule(() -> {
                if(finalBestAdapter != null)finalBestAdapter.onDestroy();
            }, 0L);
            bestAdapter = null;
        }
        super.destroyPendingAdapters();
    }
}
