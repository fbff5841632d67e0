package ad;

import android.os.CountDownTimer;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

/**
 * A 20 s load timeout armed by each MA2 adapter load (loadAdapterNow, tryLoadAdapter, loadAdapterOnMain
 * and the load after a main-thread init). The tick callback is unused, and finishing reports "load
 * timeout" once.
 */
public final class AdapterLoadTimer extends CountDownTimer {
    private final AdLoader loader;
    private final MA2BaseAdapter adapter;

    public AdapterLoadTimer(AdLoader loader, MA2BaseAdapter adapter) {
        super(20000L, 1000L);
        this.loader = loader;
        this.adapter = adapter;
    }

    @Override
    public final void onFinish() {
        this.loader.onAdapterError(this.adapter, "load timeout");
        this.loader.timers.remove(this.adapter);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
