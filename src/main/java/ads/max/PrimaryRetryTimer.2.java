package ads.max;

import android.os.CountDownTimer;

/**
 * One-shot timer that reloads the primary unit when it ends.
 */
public final class PrimaryRetryTimer extends CountDownTimer {

    public PrimaryRetryTimer(long millisInFuture) {
        // The tick interval is unused, and only onFinish acts.
        super(millisInFuture, 1000L);
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }

    @Override
    public final void onFinish() {

        // Marks primary as loading without checking the secondary state. The unit is rebuilt only
        // if its ID changed.
        MaxInterstitialAdapter.setPrimaryState(1);

        MaxInterstitialAdapter.recreatePrimaryAd();
        MaxInterstitialAdapter.getPrimaryAd().setListener(MaxInterstitialAdapter.getAdListener());
        MaxInterstitialAdapter.getPrimaryAd().setRevenueListener(MaxInterstitialAdapter.getAdListener());
        MaxInterstitialAdapter.getPrimaryAd().loadAd();
    }
}
