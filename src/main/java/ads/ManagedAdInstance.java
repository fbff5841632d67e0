/*
 * Adds load and show gating on top of AdInstance. loadAd asks checkAdState whether the current
 * state code allows a load. If it does, loadAd marks the ad as loading (1) and posts onAdReady,
 * which calls the subclass's loadPlatformAd; if not, it posts the refusal to the listener as a
 * load failure. showAd posts tryShowAd, which shows through showPlatformAd only when the ad is
 * loaded (2) and canShow agrees. While an ad stays marked as playing (4), each load attempt
 * schedules a later check that can drop the state back to idle, and the fifth attempt in a row may
 * also send an activity-name report.
 */
package ads;

import android.app.Activity;
import android.app.Application;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.WfApp;
import com.facebook.m.t.s.a_2;

import util.TaskExecutor;

public abstract class ManagedAdInstance extends AdInstance {
    public int idleCounter = 0;
    public int pendingState = 0;
    public String extra;
    public Object cachedAd;

    public ManagedAdInstance(String placementId, Activity activity) {
        super(placementId, activity);
    }

    /**
     * State 1 is set at once, before the task is posted, so a second loadAd that comes before
     * onAdReady runs is refused with code 111.
     */
    public final void loadAd() {
        final AdError adError = checkAdState();
        if (null == adError) {
            this.state = 1;
            TaskExecutor.post(new Runnable() {
                public void run() {
                    ManagedAdInstance.this.onAdReady();
                }
            }, 0);
        } else {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    ManagedAdInstance.this.dispatchError(adError);
                }
            }, 0);
        }
    }

    /**
     * A refusal leaves the state unchanged, so a loaded or playing ad stays as it is. The failure
     * count rises only when a listener is set.
     */
    private void dispatchError(AdError adError) {
        if (null != this.listener) {
            ++this.failedLoadCount;
            this.listener.onLoadFailed(this.placementId, adError);
        }
    }

    /**
     * Runs from the task posted by loadAd. It is public and not final, so a subclass can add work
     * before loadPlatformAd.
     */
    public void onAdReady() {
        this.loadPlatformAd();
    }

    public abstract boolean canShow();

    /**
     * The readiness check and the show both happen later in a posted task, not on the caller's
     * stack.
     */
    public final void showAd(final String extra) {
        TaskExecutor.post(new Runnable() {
            public void run() {
                ManagedAdInstance.this.tryShowAd(extra);
            }
        }, 0);
    }

    // Returns null when a new load may start, otherwise the reason it may not.
    public final AdError checkAdState() {
        switch (this.state) {
            case 0: {
                this.idleCounter = 0;
                return null;
            }
            case 1: {
                this.idleCounter = 0;
                return new AdError(111, "ad is loading");
            }
            case 2: {
                this.idleCounter = 0;
                return new AdError(112, "ad already loaded");
            }
            case 3: {
                this.idleCounter = 0;
                return null;
            }
            case 4: {
                // Each refused attempt while playing adds one to idleCounter, and every other
                // state sets it back to 0. Each attempt also schedules its own 5-second check, so
                // several checks can be pending at once.
                ++this.idleCounter;
                // Still marked as playing: re-check later whether the game is back on top.
                TaskExecutor ins = TaskExecutor.instance;
                ins.schedule(new Runnable() {
                    public void run() {
                        ManagedAdInstance.this.resetIfGameOnTop();
                    }
                }, 5000);
                // Only the fifth attempt in a row reports, and only when getIsUseAdHealth is on.
                // Attempts 1 to 4 while playing do not report, attempt 5 does, and attempts 6 and
                // later do not.
                if (5 == this.idleCounter && MJSDK.getIsUseAdHealth()) {
                    ins.schedule(new Runnable() {
                        public void run() {
                            ManagedAdInstance.this.reportActivityName();
                        }
                    }, 0);
                }
                return new AdError(113, "ad is playing");
            }
            case 5: {
                this.idleCounter = 0;
                return null;
            }
        }
        // Any state code outside 0 to 5 is refused with code 101.
        this.idleCounter = 0;
        return new AdError(101, "checkLoadAd unknown error");
    }

    /**
     * When the activity is still alive and its application is a WfApp, sends "<top
     * activity>_<launcher activity>". Otherwise it sends the empty builder's text.
     */
    private void reportActivityName() {
        StringBuilder sb = new StringBuilder();
        Activity activity = ((Activity) this.activityRef.get());
        if (activity == null || !(activity.getApplication() instanceof WfApp)) {
        } else {
            WfApp wfa = (WfApp) activity.getApplication();
            sb.append(wfa.getTopActivityName()).append("_").append(wfa.getManifestLauncherActivity());
        }
        a_2.aHlJFTEe("nocl", this.placementId, 0, sb.toString());
    }

    /**
     * Resets playing to idle only if the activity still exists, its application reports the game
     * activity on top, and the state is still 4 when the check runs. That last test keeps a state
     * set since the check was scheduled from being overwritten.
     */
    private void resetIfGameOnTop() {
        Activity activity = ((Activity) this.activityRef.get());
        if (null == activity) {
        } else {
            Application app = activity.getApplication();
            if (app instanceof WfApp && ((WfApp) app).isGameActivityTop() && 4 == this.state) {
                this.state = 0;
            }
        }
    }

    @Override
    public final boolean isReady() {
        return 2 == this.state;
    }

    public abstract void loadPlatformAd();

    public abstract void showPlatformAd(String extra);

    public void destroyAd() {
    }

    /**
     * If the ad is not loaded, the listener is told at once in this task and the state does not
     * change. If it is loaded but canShow is false, dispatchShowFailed resets the state and
     * notifies the listener from a posted task.
     */
    private void tryShowAd(String extra) {
        if (this.isReady()) {
            if (this.canShow()) {
                // State 4 is set before showPlatformAd, so a load tried during the show is refused
                // with code 113.
                this.state = 4;
                this.showPlatformAd(extra);
            } else {
                if (MJSDK.getIsUseAdHealth()) {
                    TaskExecutor.instance.schedule(new Runnable() {
                        public void run() {
                            ManagedAdInstance.this.reportHealthEvent(extra);
                        }
                    }, 0);
                }
                // dispatchShowFailed sets the state to 0, so the loaded ad is treated as gone.
                this.dispatchShowFailed(new AdError(114, "ads not ready to show"));
            }
        } else {
            if (null != this.listener) {
                this.listener.onShowFailed(ManagedAdInstance.this, new AdError(114, "ads not ready to show"));
            }
        }
    }

    private void reportHealthEvent(String extra) {
        a_2.aHlJFTEe("nordy", this.placementId, 0, extra);
    }

    // Keeps a bid response (pendingState 1) for the next load, which hands it on (2).
    public final void clearCachedAd(Object ad) {
        this.cachedAd = ad;
        this.pendingState = 1;
    }
}
