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
    public int failedLoadCount;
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
        this.failedLoadCount = 0;
        this.listener = null;
        this.placementId = placementId;
        this.activityRef = new WeakReference(activity);
    }

    public final void dispatchClicked() {
        if (null != this.listener) {
            // A click leaves the state as it is; the listener is called from a task posted with
            // no delay.
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyClicked();
                }
            }, 0);
        }
    }

    public final void dispatchDisplayed() {
        // Displayed: playing (4) until the ad is closed.
        this.state = 4;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyDisplayed();
                }
            }, 0);
        }
    }

    public final void dispatchShowFailed(final AdError param) {
        this.state = 0;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyShowFailed(param);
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

    public final void dispatchLoaded() {
        // Loaded (2), and the failed-load count starts again.
        this.state = 2;
        this.failedLoadCount = 0;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyLoaded();
                }
            }, 0);
        }
    }

    public final void dispatchHidden() {
        // Closed: dismissed (5) lets checkAdState allow a new load.
        this.state = 5;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyHidden();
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

    public final void dispatchLoadFailed(final AdError param) {
        this.state = 3;
        // failedLoadCount counts failed loads since the last load.
        this.failedLoadCount++;
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyLoadFailed(param);
                }
            }, 0);
        }
    }

    public final void dispatchRewarded() {
        // A reward leaves the ad in state 4, which blocks new loads until something resets it.
        if (4 != this.state) {
            this.state = 4;
        }
        if (null != this.listener) {
            TaskExecutor.post(new Runnable() {
                public void run() {
                    AdInstance.this.notifyRewarded();
                }
            }, 0);
        }
    }

    /**
     * Each notify method checks the listener again, because it may have been replaced or cleared
     * between posting and running.
     */
    private void notifyClicked() {
        if (null != this.listener) {
            this.listener.onClicked(AdInstance.this);
        }
    }

    private void notifyDisplayed() {
        if (null != this.listener) {
            this.listener.onDisplayed(AdInstance.this);
        }
    }

    private void notifyShowFailed(AdError adError) {
        if (null != this.listener) {
            this.listener.onShowFailed(AdInstance.this, adError);
        }
    }

    private void notifyClosed() {
        if (null != this.listener) {
            this.listener.onClosed(AdInstance.this);
        }
    }

    private void notifyHidden() {
        if (null != this.listener) {
            this.listener.onHidden(AdInstance.this);
        }
    }

    private void notifyLoaded() {
        if (null != this.listener) {
            this.listener.onLoaded(AdInstance.this);
        }
    }

    private void notifyLoadFailed(AdError adError) {
        if (null != this.listener) {
            // Only this callback receives the placement id rather than the instance.
            this.listener.onLoadFailed(AdInstance.this.placementId, adError);
        }
    }

    private void notifyRewarded() {
        if (null != this.listener) {
            this.listener.onRewarded(AdInstance.this);
        }
    }

    public final void recordFailure(AdError error) { dispatchLoadFailed(error); }

    public final void reportLoadError(AdError error) { dispatchLoadFailed(error); }

    public final void reportClicked() { dispatchClicked(); }

    public final void grantReward() { dispatchRewarded(); }

    public final void resetWithError(AdError error) { dispatchShowFailed(error); }

    public final void notifyDisplayFailed(AdError error) { dispatchShowFailed(error); }

    public final void reportShowError(AdError error) { dispatchShowFailed(error); }

    public final void markClosed() { dispatchClosed(); }
}
