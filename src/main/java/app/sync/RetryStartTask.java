/*
 * Starts a HeartbeatThread for the BillingManager once LocalStorage reports ready. Otherwise it
 * posts a new RetryStartTask for the same host one second later, with no limit on attempts.
 */
package app.sync;

import com.facebook.ads.mediation.manager.BillingManager;

import util.LocalStorage;
import util.TaskExecutor;

public final class RetryStartTask implements Runnable {
    public final BillingManager host;

    public RetryStartTask(BillingManager host) {
        this.host = host;
    }

    @Override
    public final void run() {
        BillingManager host = this.host;
        BillingManager instance = BillingManager.instance;
        host.getClass();
        // Waits for local storage to be ready, checking once per second.
        if (LocalStorage.getInstance().ready) {
            new HeartbeatThread(host).start();
            return;
        }
        TaskExecutor.instance.postDelayed(new RetryStartTask(host), 1000L);
    }
}
