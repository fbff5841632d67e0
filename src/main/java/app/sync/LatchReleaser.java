package app.sync;

import com.facebook.m.t.s.h_2;

import java.util.concurrent.CountDownLatch;

/**
 * Counts the latch down only after h_2.startTenjin() returns. If that call throws, waiters are never
 * released.
 */
public final class LatchReleaser implements Runnable {
    public final CountDownLatch latch;

    public LatchReleaser(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void run() {
        h_2.startTenjin();
        latch.countDown();
    }
}
