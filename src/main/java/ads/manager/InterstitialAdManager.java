/*
 * Loads a placement's ads, shows the first ready one, and reloads ads after they are shown, fail
 * or time out. load posts startLoad, which, when a_2.ccANLa(placementId) is true, schedules
 * loadAllAds to attach a LoadListener to every ad and start its load. readyStates maps each ad's
 * list index to a flag and is guarded by lock. showAd, and failures while paused, set the flag to
 * false; retryFailedLoads and resetAndReload turn every false entry back to true and schedule
 * reloads with delays from getDelayForAd. Each show starts a 60-second TimeoutTimer whose finish
 * calls retryFailedLoads, and LoadListener callbacks cancel that timer and report results through
 * updateAdReady.
 */
package ads.manager;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.TaskExecutor;

import ads.AdInstance;
import ads.AdInstanceListener;
import ads.ManagedAdInstance;

public final class InterstitialAdManager extends AdLoaderBase {

    /**
     * Read under lock in updateAdReady and retryFailedLoads, and cleared by resetAndReload. While
     * it is true, a failed ad is marked false instead of being reloaded, and timeout retries are
     * skipped.
     */
    public boolean paused = false;
    /**
     * Keyed by position in ads and guarded by lock. A false entry is owed a reload;
     * retryFailedLoads or resetAndReload later schedules that reload and sets the entry back to
     * true.
     */
    public HashMap readyStates;

    /**
     * Set by startTimeoutTimer and cancelled and cleared by cancelTimeout. Access to it is not
     * guarded by lock.
     */
    public TimeoutTimer timeoutTimer;

    public final Object lock = new Object();

    public InterstitialAdManager(int placementId, ArrayList ads) {
        super(placementId, ads);
        this.readyStates = new HashMap<>();
        this.timeoutTimer = null;
    }

    /**
     * Schedules one delayed reload per listed index and skips indices past the end of ads. Nothing
     * is scheduled when a_2.ccANLa(placementId) is false. Each delay follows that ad's
     * failedLoadCount; for example, a count of 2 waits 2000 ms.
     */
    private void scheduleLoadsAfterDelay(ArrayList readyStatesAfterDelay) {
        if(a_2.ccANLa(placementId)){

            for(Object adIndex : readyStatesAfterDelay){
                if((int)adIndex >= this.ads.size()) {
                    continue;
                }
                ManagedAdInstance adInstance = (ManagedAdInstance) this.ads.get((int)adIndex);

                TaskExecutor.instance.schedule(() -> adInstance.loadAd(), this.getDelayForAd(adInstance));
            }
        }

    }

    /**
     * Uses the same per-index scheduling as scheduleLoadsAfterDelay and is reached from
     * resetAndReload.
     */
    private void scheduleRetryLoads(ArrayList retryIndices) {

        if(a_2.ccANLa(placementId)){

            for(Object adIndex : retryIndices){
                if((int)adIndex >= this.ads.size()) {
                    continue;
                }
                ManagedAdInstance adInstance = (ManagedAdInstance) this.ads.get((int)adIndex);

                TaskExecutor.instance.schedule(() -> adInstance.loadAd(), this.getDelayForAd(adInstance));
            }
        }


    }

    // 首次加载,所有广告同时加载
    private void loadAllAds(AdInstanceListener listener) {
        // adIndex follows list order, so readyStates keys match the positions that indexOf returns
        // elsewhere.
        int adIndex = 0;
        for(ManagedAdInstance ad : (List<ManagedAdInstance>)this.ads){
            // The listener is attached before loadAd, so callbacks from this load go through
            // LoadListener back to this manager.
            ad.listener = new LoadListener(this,listener,ad);
            ad.loadAd();
            synchronized(this.lock) {
                // The entry is set to true once the load has started, so a timeout retry, which
                // only picks false entries, does not start a second load.
                this.readyStates.put(adIndex, true);
            }
            adIndex++;
        }
    }


    /**
     * The single-ad reload path for updateAdReady, using the same gate and delay table as the
     * batch paths.
     */
    private void scheduleLoad(ManagedAdInstance adInstance) {
        if(a_2.ccANLa(placementId)) {
            TaskExecutor.instance.schedule(() -> adInstance.loadAd(), this.getDelayForAd(adInstance));
        }
    }

    private void startTimeoutTimer() {

        // A show made before an earlier show's timer started leaves that timer here.
        this.cancelTimeout();
        this.timeoutTimer = new TimeoutTimer(this);
        this.timeoutTimer.start();
    }

    private void startLoad(AdInstanceListener listener) {
        if(a_2.ccANLa(placementId)) {
            // Runs as a TaskExecutor task with zero delay rather than inline inside load.
            TaskExecutor.instance.schedule(() -> loadAllAds(listener), 0);
        }
    }

    public static void logShowAd(ManagedAdInstance adInstance) {
        h_2.neLgOtPt("show ad",adInstance.placementId);
    }


    @Override
    public final void load(AdInstanceListener listener) {
        TaskExecutor.instance.postDelayed(() -> this.startLoad(listener),0);

    }

    /**
     * Picks the delay by failedLoadCount: 1 gives 100 ms, 3 gives 4000 ms, 7 or more gives 64000 ms, and
     * 0 or below is clamped to 100 ms. When c_2.iNCn() is zero or negative, 64000 ms is used
     * regardless.
     */
    public final int getDelayForAd(AdInstance adInstance) {

        int configCount = c_2.iNCn();

        if(configCount <= 0){
            return (int)this.retryDelays.get(this.retryDelays.size()-1);
        }

        // failedLoadCount 2 gives index 1, which is 2000 ms.
        int retryIndex = adInstance.failedLoadCount - 1;
        if (retryIndex >= retryDelays.size()) {
            retryIndex = retryDelays.size() - 1;
        }

        if(retryIndex < 0) {
            retryIndex = 0;
        }
        return (int)this.retryDelays.get(retryIndex);
    }

    public final String showAd(int minShowInterval, String adContext) {

        // Fails if fewer than minShowInterval ms have passed since the last hide, or if no ad
        // reports ready.
        boolean isReady = this.isAdReady(minShowInterval);
        if (!isReady) {
            LogUtil.logError( "show check isCanShow first, now not ready");
            return "";
        }

        // Ads are tried in list order, so the first ready ad is shown even when later ones are
        // ready too.
        for (ManagedAdInstance adInstance : (List<ManagedAdInstance>)this.ads) {
            if (!adInstance.isReady()) {
                continue;
            }
            final ManagedAdInstance fAdInstance = adInstance;
            // The show log is posted as a separate task, while marking and showing happen in this
            // call.
            TaskExecutor.instance.postDelayed(() -> logShowAd(fAdInstance),0);

            int adIndex = this.ads.indexOf(adInstance);

            synchronized(this.lock) {
                // A false flag queues this index for a reload when the timeout fires or
                // resetAndReload runs.
                this.readyStates.put(adIndex, false);
            }
            // The old timer is stopped now; the new one starts in a later task.
            this.cancelTimeout();
            TaskExecutor.instance.schedule(() -> startTimeoutTimer(), 0);
            adInstance.showAd(adContext);
            // Returns the shown ad's placementId; both failure paths return an empty string.
            return adInstance.placementId;
        }
        LogUtil.logError( "no ads ready to show");
        return "";
    }

    public final void cancelTimeout() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }

    /**
     * A ready ad, or a failure while not paused, sets the flag to true and schedules a delayed
     * reload. A failure while paused sets the flag to false for a later retry. Scheduling is
     * posted after the lock is released.
     */
    public final void updateAdReady(ManagedAdInstance adInstance,boolean isReady) {
        boolean shouldSchedule = false;
        int adIndex = this.ads.indexOf(adInstance);
        synchronized(this.lock) {
            if (isReady) {
                this.readyStates.put(adIndex, true);
                shouldSchedule = true;
            } else if (this.paused) {
                this.readyStates.put(adIndex, false);
            } else {
                this.readyStates.put(adIndex, true);
                shouldSchedule = true;
            }
        }

        if (shouldSchedule) {
            TaskExecutor.instance.postDelayed(() -> this.scheduleLoad(adInstance),0);
        }
    }

    public final boolean isAdReady(int timeMS) {

        // Example: an ad hidden 10000 ms ago with timeMS 30000 gives 10000 < 30000, so the result
        // is false.
        long adTime = System.currentTimeMillis() - this.lastLoadedTime;
        if(adTime < timeMS){
            return false;
        }


        boolean isReady = false;
        for (ManagedAdInstance adInstance : (List<ManagedAdInstance>)this.ads) {
            if (adInstance.isReady()) {
                isReady = true;
                break;
            }
        }
        return isReady;
    }

    /**
     * Called when a TimeoutTimer finishes and does nothing while paused. Under lock, every false
     * entry is set to true, so a repeat call does not reload the same indices twice. Their loads
     * are then scheduled outside the lock.
     */
    public final void retryFailedLoads() {
        ArrayList failedIndices = new ArrayList();
        synchronized(this.lock) {
            if (!this.paused) {
                for(Object entry : readyStates.keySet()){
                    int index = (int)entry;
                    Boolean state =  (Boolean)readyStates.get(entry);
                    if (state != null && !state) {
                        failedIndices.add(index);
                    }
                }

                for(Object index : failedIndices){
                    this.readyStates.put(index, true);
                }
            }
        }

        if (!failedIndices.isEmpty()) {
            TaskExecutor.instance.postDelayed(() -> this.scheduleLoadsAfterDelay(failedIndices),0);
        }
    }

    /**
     * Works like retryFailedLoads but first clears paused, so the reload runs even after a pause.
     * It schedules through scheduleRetryLoads.
     */
    public final void resetAndReload() {
        ArrayList failedIndices = new ArrayList();
        synchronized(this.lock) {
            this.paused = false;
            for(Object entry : readyStates.keySet()){
                int index = (int)entry;
                Boolean state =  (Boolean)readyStates.get(entry);
                if (state != null && !state) {
                    failedIndices.add(index);
                }
            }
            for(Object index : failedIndices){
                this.readyStates.put(index, true);
            }
        }

        if (!failedIndices.isEmpty()) {
            TaskExecutor.instance.postDelayed(() -> this.scheduleRetryLoads(failedIndices),0);
        }
    }
}
