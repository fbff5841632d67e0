package ads.max;

import android.os.CountDownTimer;

/**
 * Waits out the backoff delay and then reloads the primary. Ticks are ignored. The unit is rebuilt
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
            RewardedAdapter.setPrimaryState(1);
            RewardedAdapter.rebuildPrimaryAd();
            RewardedAdapter.getPrimaryAd().setListener(RewardedAdapter.getAdListener());
            RewardedAdapter.getPrimaryAd().setRevenueListener(RewardedAdapter.getAdListener());
            RewardedAdapter.getPrimaryAd().loadAd();
        }
    }
