/*
 * Relays each event of an MA2BaseAdapter built by loadAdapterConfig to its AdLoader, first
 * rescheduling it with TaskExecutor.schedule so no loader code runs inside the adapter's own
 * callback. Load results reach the subclass hooks onAdapterClosed and onAdapterError and cancel
 * the adapter's timer; show events reach the loader's dispatch methods. None of its handlers write
 * adapter.status themselves, unlike the loader's inline listeners.
 */
package ad;

import android.os.CountDownTimer;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import ads.AdError;

import util.TaskExecutor;

public final class ForwardingListener implements AdCallback {
    private final AdLoader loader;

    public ForwardingListener(AdLoader loader) {
        this.loader = loader;
    }

    /**
     * Show requests reach scheduleShow, which applies the banner gate and post-priority polling.
     */
    @Override
    public final void onShowRequested(MA2BaseAdapter adapter) {
        TaskExecutor.schedule(() -> this.handleShowRequest(adapter), 0L);
    }

    @Override
    public final void onDisplayed(MA2BaseAdapter adapter) {
        TaskExecutor.schedule(() -> this.handleDisplayed(adapter), 0L);
    }

    /**
     * A load success reaches onAdapterClosed; the timer cancel that follows keeps the 20 s
     * AdapterLoadTimer from later reporting load timeout.
     */
    @Override
    public final void onSuccess(MA2BaseAdapter adapter) {
        TaskExecutor.schedule(() -> this.handleAdapterClosed(adapter), 0L);
    }

    @Override
    public final void onError(MA2BaseAdapter adapter, String reason) {
        // A show-time error runs the subclass hook and then resets the loader with code 101 and
        // the adapter's reason.
        TaskExecutor.schedule(() -> this.handleFailure(adapter, reason), 0L);
    }

    /**
     * A load failure goes to onAdapterError, the same hook AdapterLoadTimer calls on timeout;
     * cancelling the timer stops a second report.
     */
    @Override
    public final void onFailed(MA2BaseAdapter adapter, String reason) {
        TaskExecutor.schedule(() -> this.handleAdapterError(adapter, reason), 0L);
    }

    @Override
    public final void onRewarded() {
        TaskExecutor.schedule(() -> this.handleRewarded(), 0L);
    }

    @Override
    public final void onDestroyed(MA2BaseAdapter adapter) {
        TaskExecutor.schedule(() -> this.handleDestroyed(adapter), 0L);
    }

    @Override
    public final void onClosed(MA2BaseAdapter adapter) {
        TaskExecutor.schedule(() -> this.handleClosed(), 0L);
    }

    @Override
    public final void onClicked(MA2BaseAdapter adapter) {
        TaskExecutor.schedule(() -> this.handleClicked(adapter), 0L);
    }

    // handler

    private void handleClicked(MA2BaseAdapter adapter) {
        this.loader.onAdapterClicked(adapter);
        this.loader.dispatchClicked();
    }

    private void handleDisplayed(MA2BaseAdapter adapter) {
        this.loader.onShowStarted();
        this.loader.dispatchDisplayed();
    }

    private void handleShowRequest(MA2BaseAdapter adapter) {
        this.loader.scheduleShow(adapter);
    }

    private void handleAdapterClosed(MA2BaseAdapter adapter) {
        this.loader.onAdapterClosed(adapter);
        CountDownTimer t = (CountDownTimer)this.loader.timers.get(adapter);
        if (t != null) {
            t.cancel();
            this.loader.timers.remove(adapter);
        }
    }

    private void handleAdapterError(MA2BaseAdapter adapter, String errorMessage) {
        this.loader.onAdapterError(adapter, errorMessage);
        CountDownTimer t = (CountDownTimer)this.loader.timers.get(adapter);
        if (t != null) {
            t.cancel();
            this.loader.timers.remove(adapter);
        }
    }

    private void handleClosed() {
        this.loader.markClosed();
    }

    private void handleRewarded() {
        this.loader.dispatchRewarded();
    }

    private void handleFailure(MA2BaseAdapter adapter, String errorMessage) {
        this.loader.onAdFailedHook(adapter, errorMessage);
        this.loader.resetWithError(new AdError(101, errorMessage));
    }

    /**
     * The hook runs before the loader's current adapter, not necessarily this adapter, is destroyed
     * and cleared.
     */
    private void handleDestroyed(MA2BaseAdapter adapter) {
        this.loader.onAdDestroying(adapter);
        MA2BaseAdapter current = this.loader.currentAdapter;
        if (current != null) {
            current.onDestroy();
        }

        this.loader.currentAdapter = null;
        this.loader.onAdReleased();
    }
}
