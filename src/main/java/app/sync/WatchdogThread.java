/*
 * Polls h_2.ntjsnIlRrr every 5 s until it returns true or 100 passes have run, about 500 s in all.
 * Each pass calls e_2.fiTPE with that pass's start time.
 */
package app.sync;

import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

public final class WatchdogThread extends Thread {
    @Override
    public final void run() {
        super.run();
        setName("tjsir");
        for (long now = System.currentTimeMillis(), i = 0; !h_2.ntjsnIlRrr() && i < 100; now = System.currentTimeMillis(),
                ++i) {
            e_2.fiTPE(now, "ntjsnIlRrr");
            try {
                Thread.sleep(5_000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
