package ads.max;

import android.os.CountDownTimer;

/**
 * Waits out the backoff delay and then reloads the primary unit of the two-unit adapter (RewardedAdapter or
 * MaxInterstitialAdapter) that holds this timer. Ticks are ignored. The unit is rebuilt
 * first if its id changed.
 */
public final class PrimaryRetryTimer extends CountDownTimer {
        public PrimaryRetryTimer(final long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public final void onTick(final long millisToFinish) {
        }

        @Override
        public final void onFinish() {
            // The adapter that stored this timer before starting it owns the unit it reloads.
            if (RewardedAdapter.primaryRetryTimer == this) {
            RewardedAdapter.setPrimaryState(1);
            RewardedAdapter.rebuildPrimaryAd();
            RewardedAdapter.getPrimaryAd().setListener(RewardedAdapter.getAdListener());
            RewardedAdapter.getPrimaryAd().setRevenueListener(RewardedAdapter.getAdListener());
            RewardedAdapter.getPrimaryAd().loadAd();
            return;
            }
            // Marks primary as loading without checking the secondary state. The unit is rebuilt only
            // if its ID changed.
            MaxInterstitialAdapter.setPrimaryState(1);

            MaxInterstitialAdapter.recreatePrimaryAd();
            MaxInterstitialAdapter.getPrimaryAd().setListener(MaxInterstitialAdapter.getAdListener());
            MaxInterstitialAdapter.getPrimaryAd().setRevenueListener(MaxInterstitialAdapter.getAdListener());
            MaxInterstitialAdapter.getPrimaryAd().loadAd();
        }
    }
