package app.sync;

import com.facebook.m.t.s.h_2;

/**
 * Always passes true to h_2.setInitDone. The flag is fixed when the task is constructed.
 */
public final class InitTask implements Runnable {
    public final boolean enabled;

    public InitTask() {
        this.enabled = true;
    }

    @Override
    public final void run() {
        h_2.setInitDone(enabled);
    }
}
