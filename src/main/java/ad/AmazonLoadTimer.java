/*
 * Gives an AmazonBaseAdapter load 20 s; on expiry it reports load time out to onAdapterLoadFailed,
 * which ignores it if a result already arrived, and removes its timers entry. Ticks are ignored.
 */
package ad;

import android.os.CountDownTimer;

public final class AmazonLoadTimer extends CountDownTimer {
    private final AdLoader loader;
    private final amazon.AmazonBaseAdapter amazonAdapter;

    public AmazonLoadTimer(AdLoader loader, amazon.AmazonBaseAdapter amazonAdapter) {
        super(20000L, 1000L);
        this.loader = loader;
        this.amazonAdapter = amazonAdapter;
    }

    @Override
    public final void onFinish() {
        this.loader.onAdapterLoadFailed(this.amazonAdapter, "load time out");
        this.loader.timers.remove(this.amazonAdapter);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
