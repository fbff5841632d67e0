package util;

import logging.Log2;

/** Stands in for Helpshift's runnable wrapper: runs the task and logs what it throws. */
public class RunnableWrapper implements Runnable {
    private final Runnable delegate;

    public RunnableWrapper(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } catch (RuntimeException e) {
            Log2.error("HSThreader", "Error in task.", e);
        }
    }
}
