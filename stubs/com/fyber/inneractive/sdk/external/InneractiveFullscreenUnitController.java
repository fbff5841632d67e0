package com.fyber.inneractive.sdk.external;

import android.app.Activity;

/**
 * Stand-in for Fyber's full-screen unit: a show answers, on the main looper, the impression, the
 * reward when a reward listener is set, and the dismissal.
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    public InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener;
    public InneractiveFullScreenAdRewardedListener rewardedListener;

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    public void show(Activity activity) {
        InneractiveAdManager.main.post(() -> {
            spot.ready = false;
            eventsListener.onAdImpression(spot, new ImpressionData(spot.spotId));
            if (rewardedListener != null) {
                rewardedListener.onAdRewarded(spot);
            }
            eventsListener.onAdDismissed(spot);
        });
    }
}
