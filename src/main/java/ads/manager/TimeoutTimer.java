/*
 * Counts down 60 seconds after a show, with empty one-second ticks, then asks the manager to
 * reload the ads still marked false.
 */
package ads.manager;

import android.os.CountDownTimer;

public final class TimeoutTimer extends CountDownTimer {

    public final InterstitialAdManager manager;

    public TimeoutTimer(InterstitialAdManager manager) {
        super(60 * 1000, 1000);
        this.manager = manager;
    }

    @Override public final void onFinish() {
        manager.retryFailedLoads();
    }

    @Override public final void onTick(long millisUntilFinished) {}
}
