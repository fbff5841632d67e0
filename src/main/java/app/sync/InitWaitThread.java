/*
 * Wakes every five seconds on a thread named MJISDK. Once a delay has passed, it posts one
 * SessionRefreshTask to the TaskExecutor, then keeps polling until e_2 reports three flags true.
 * An interrupt or any other exception ends the thread.
 */
package app.sync;

import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import util.TaskExecutor;

public final class InitWaitThread extends Thread {
    public final h_2 owner;
    public final int timeoutMs;

    public InitWaitThread(h_2 owner, int timeoutMs) {
        this.owner = owner;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void run() {
        super.run();
        setName("MJISDK");
        int done = 0;
        int elapsed = 0;
        int started = 0;
        while (done == 0) {
            try {
                Thread.sleep(5000);
                // elapsed counts seconds
                elapsed += 5;
                int configuredDelay = h_2.gSAs();
                // Both limits are in seconds, and a non-positive gSAs() leaves only timeoutMs.
                // Example: timeoutMs 12 and gSAs() 30 first pass this check at elapsed 15.
                if (elapsed < timeoutMs && (configuredDelay <= 0 || elapsed < configuredDelay)) {
                    continue;
                }
                // started keeps the refresh from being posted more than once.
                if (started == 0) {
                    h_2 owner = this.owner;
                    owner.getClass();
                    TaskExecutor.instance.postDelayed(new SessionRefreshTask(owner), 0L);
                    started = 1;
                }
                // The flags are checked only after the refresh has been posted.
                if (e_2.getIsTIS() && e_2.getIsFIES() && e_2.getIsFiIS()) {
                    done = 1;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
