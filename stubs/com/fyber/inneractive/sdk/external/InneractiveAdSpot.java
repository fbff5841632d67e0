package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for Fyber's ad spot: a request answers on the main looper, loaded unless
 * {@link InneractiveAdManager#failLoads} is set.
 */
public class InneractiveAdSpot {
    public InneractiveUnitController unitController;
    public RequestListener requestListener;
    public String spotId;
    boolean ready;

    public void addUnitController(InneractiveUnitController controller) {
        unitController = controller;
        controller.spot = this;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        spotId = request.spotId;
        InneractiveAdManager.main.post(() -> {
            if (InneractiveAdManager.failLoads) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            } else {
                ready = true;
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return unitController;
    }

    public void destroy() {
        // Destroying here only clears ready and leaves the unit controller and listener set,
        // whereas Fyber's destroy releases the spot and its controllers.
        ready = false;
    }

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }
}
