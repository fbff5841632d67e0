package ads.max;

import android.os.CountDownTimer;

/**
 * Waits out the backoff delay and then reloads the secondary unit of the two-unit adapter (RewardedAdapter or
 * MaxInterstitialAdapter) that holds this timer. Ticks are ignored. The unit is
 * rebuilt first if its id changed.
 */
public final class SecondaryRetryTimer extends CountDownTimer {
        public SecondaryRetryTimer(final long millisInFuture) {
            super(millisInFuture, 1000);

        }

        @Override
        public final void onTick(final long millisToFinish) {
        }

        @Override
        public final void onFinish() {
            // The adapter that stored this timer before starting it owns the unit it reloads.
            if (RewardedAdapter.secondaryRetryTimer == this) {
            RewardedAdapter.setSecondaryState(1);
            RewardedAdapter.rebuildSecondaryAd();
            RewardedAdapter.getSecondaryAd().setListener(RewardedAdapter.getAdListener());
            RewardedAdapter.getSecondaryAd().setRevenueListener(RewardedAdapter.getAdListener());
            RewardedAdapter.getSecondaryAd().loadAd();
            return;
            }
            // Marks secondary as loading without checking the primary state. The unit is rebuilt only
            // if its ID changed.
            MaxInterstitialAdapter.setSecondaryState(1);

            MaxInterstitialAdapter.recreateSecondaryAd();
            MaxInterstitialAdapter.getSecondaryAd().setListener(MaxInterstitialAdapter.getAdListener());
            MaxInterstitialAdapter.getSecondaryAd().setRevenueListener(MaxInterstitialAdapter.getAdListener());
            MaxInterstitialAdapter.getSecondaryAd().loadAd();
        }
    }
