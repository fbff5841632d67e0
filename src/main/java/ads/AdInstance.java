package ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

import util.TaskExecutor;

/**
 * Base for one ad placement. The state codes, as checkAdState reads them, are 0 idle, 1 loading, 2
 * loaded, 3 after an event error, 4 playing and 5 dismissed. The one-line helpers at the end are
 * the names the ads call the dispatchers by.
 */
public abstract class AdInstance {
    public String placementId;
    public int state = 0;
    public String label;
    public long loadTimestamp = 0;
    public int showCount;
    public AdInstanceListener listener;
    /**
     * Weak, so this instance does not keep the activity alive; get() can return null once the
     * activity is gone.
     */
    public final WeakReference activityRef;


    public final void setListener(AdInstanceListener listener) {
        this.listener = listener;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    public AdInstance(String placementId, Activity activity) {
        this.showCount = 0;
        this.listener = null;
        this.placementId = placementId;
        this.activityRef = new WeakReference(activity);
    }

    public final void dispatchShown() {
        if (null != this.listener) {
            // A click leaves the state as it is; the listener is called from a task posted with
            // no delay.
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyShown();
                }
            }, 0);
        }
    }

    public final void dispatchDismissed() {
        // Displayed: playing (4) until the ad is closed.
        this.state = 4;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyDismissed();
                }
            }, 0);
        }
    }

    public final void dispatchFailed(final AdError param) {
        this.state = 0;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyFailed(param);
                }
            }, 0);
        }
    }

    public final void dispatchClosed() {
        this.state = 0;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyClosed();
                }
            }, 0);
        }
    }

    public final void dispatchRewarded() {
        // Rewarded returns to loaded (2) and clears the event-error count.
        this.state = 2;
        this.showCount = 0;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyRewarded();
                }
            }, 0);
        }
    }

    public final void dispatchClicked() {
        // Closed: dismissed (5) lets checkAdState allow a new load.
        this.state = 5;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyClicked();
                }
            }, 0);
        }
    }

    public abstract boolean isReady();

    // Milliseconds since the load timestamp, or 0 when none was recorded.
    public final long getElapsedSinceLoad() {
        if (loadTimestamp > 0) {
            return System.currentTimeMillis() - loadTimestamp;
        }
        return 0;
    }

    public final void dispatchEventError(final AdError param) {
        this.state = 3;
        // showCount counts event errors since the last reward.
        this.showCount++;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyEventError(param);
                }
            }, 0);
        }
    }

    public final void dispatchExpired() {
        // Expiry leaves the ad in state 4, which blocks new loads until something resets it.
        if (4 != this.state) {
            this.state = 4;
        }
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyExpired();
                }
            }, 0);
        }
    }

    /**
     * Each notify method checks the listener again, because it may have been replaced or cleared
     * between posting and running.
     */
    private void notifyShown() {
        if (null != this.listener) {
            this.listener.onShown(AdInstance.this);
        }
    }

    private void notifyDismissed() {
        if (null != this.listener) {
            this.listener.onDismissed(AdInstance.this);
        }
    }

    private void notifyFailed(AdError adError) {
        if (null != this.listener) {
            this.listener.onFailed(AdInstance.this, adError);
        }
    }

    private void notifyClosed() {
        if (null != this.listener) {
            this.listener.onClosed(AdInstance.this);
        }
    }

    private void notifyClicked() {
        if (null != this.listener) {
            this.listener.onClicked(AdInstance.this);
        }
    }

    private void notifyRewarded() {
        if (null != this.listener) {
            this.listener.onRewarded(AdInstance.this);
        }
    }

    private void notifyEventError(AdError adError) {
        if (null != this.listener) {
            // Only this callback receives the placement id rather than the instance.
            this.listener.onEventError(AdInstance.this.placementId, adError);
        }
    }

    private void notifyExpired() {
        if (null != this.listener) {
            this.listener.onExpired(AdInstance.this);
        }
    }

    public final void completeReward() { dispatchRewarded(); }

    public final void notifyLoaded() { dispatchRewarded(); }

    public final void recordFailure(AdError error) { dispatchEventError(error); }

    public final void reportLoadError(AdError error) { dispatchEventError(error); }

    public final void endPlayback() { dispatchDismissed(); }

    public final void reportClicked() { dispatchShown(); }

    public final void completeClick() { dispatchClicked(); }

    public final void expire() { dispatchExpired(); }

    public final void grantReward() { dispatchExpired(); }

    public final void resetWithError(AdError error) { dispatchFailed(error); }

    public final void notifyDisplayFailed(AdError error) { dispatchFailed(error); }

    public final void reportShowError(AdError error) { dispatchFailed(error); }

    public final void markClosed() { dispatchClosed(); }
}
