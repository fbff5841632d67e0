/*
 * Wraps a runnable so another thread can block in await until run has finished. run sets done in a
 * finally block and wakes the waiters under the same lock, so await returns even when the delegate
 * throws.
 */
package threading;

import logging.Log2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This is a runnable which blocks a caller until the wrapped runnable has run.
 *
 */
public class BlockingRunnable implements Runnable {
    private final Object lock = new Object();
    private AtomicBoolean done = new AtomicBoolean(false);
    private final Runnable delegate;

    public BlockingRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    public void await() {
        synchronized (lock) {
            try {
                // The loop guards against spurious wakeups, and returns at once if run already
                // finished.
                while (!done.get()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                // On interrupt, await returns without the delegate having run and restores the
                // interrupt flag.
                Log2.warn("NotifyingRunnable", "Exception in NotifyingRunnable", e);
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        synchronized (lock) {
            try {
                delegate.run();
            } finally {
                done.set(true);
                lock.notifyAll();
            }
        }
    }
}
