package ads.max;

import android.os.CountDownTimer;

/**
 * Waits out the backoff delay and then reloads the secondary. Ticks are ignored. The unit is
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
            RewardedAdapter.setSecondaryState(1);
            RewardedAdapter.rebuildSecondaryAd();
            RewardedAdapter.getSecondaryAd().setListener(RewardedAdapter.getAdListener());
            RewardedAdapter.getSecondaryAd().setRevenueListener(RewardedAdapter.getAdListener());
            RewardedAdapter.getSecondaryAd().loadAd();
        }
    }
