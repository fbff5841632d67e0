/*
 * Gives a MaxBaseAdapter load 300 s; on expiry it reports load timeout to onAdLoadFailed, which
 * ignores it if the load already ended, and removes its timers entry.
 */
package ad;

import android.os.CountDownTimer;

import ads.max.MaxBaseAdapter;

public final class LoadTimeoutTimer extends CountDownTimer {
    private final AdLoader loader;
    private final MaxBaseAdapter maxAdapter;

    public LoadTimeoutTimer(AdLoader loader, MaxBaseAdapter maxAdapter) {
        super(300000L, 1000L);
        this.loader = loader;
        this.maxAdapter = maxAdapter;
    }

    @Override
    public final void onFinish() {
        this.loader.onAdLoadFailed(this.maxAdapter, "load timeout");
        this.loader.timers.remove(this.maxAdapter);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
