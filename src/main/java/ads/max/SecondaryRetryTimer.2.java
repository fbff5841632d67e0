package ads.max;

import android.os.CountDownTimer;

/**
 * One-shot timer that reloads the secondary unit when it ends.
 */
public final class SecondaryRetryTimer extends CountDownTimer {


    public SecondaryRetryTimer(long millisInFuture) {
        // The tick interval is unused, and only onFinish acts.
        super(millisInFuture, 1000L);
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }

    @Override
    public final void onFinish() {

        // Marks secondary as loading without checking the primary state. The unit is rebuilt only
        // if its ID changed.
        MaxInterstitialAdapter.setSecondaryState(1);

        MaxInterstitialAdapter.recreateSecondaryAd();
        MaxInterstitialAdapter.getSecondaryAd().setListener(MaxInterstitialAdapter.getAdListener());
        MaxInterstitialAdapter.getSecondaryAd().setRevenueListener(MaxInterstitialAdapter.getAdListener());
        MaxInterstitialAdapter.getSecondaryAd().loadAd();
    }
}
