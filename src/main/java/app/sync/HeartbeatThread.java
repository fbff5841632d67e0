package app.sync;

import com.facebook.m.t.s.e_2;
import com.facebook.ads.mediation.manager.BillingManager;

import util.TaskExecutor;

public final class HeartbeatThread extends Thread {
    public final BillingManager worker;

    public HeartbeatThread(BillingManager worker) {
        this.worker = worker;
        setDaemon(true);
    }

    @Override
    public final void run() {
        super.run();
        this.setName("MJPh");
        BillingManager.nIPT();

        // This loop never exits. Each pass posts BillingManager.pThR to the scheduler with no delay, so pThR
        // runs off this thread.
        for (; ; ) {
            TaskExecutor.scheduler.schedule(() -> {
                long timestamp = System.currentTimeMillis();
                BillingManager.pThR();
                e_2.fiTPE(timestamp, "pThR");
            }, 0L);

            try {
                // A set newPurchaseRecord cuts the next wait to 10 s once and is then cleared; otherwise the
                // wait is 120 s.
                if (this.worker.newPurchaseRecord) {
                    this.worker.newPurchaseRecord = false;
                    Thread.sleep(10_000L);
                } else {
                    Thread.sleep(120_000L);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
