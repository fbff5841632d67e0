package com.applovin.mediation;

import android.os.Bundle;

/** Stand-in for one network's answer in a MAX waterfall. */
public class MaxNetworkResponseInfo {
    private final MaxError error;

    public MaxNetworkResponseInfo(MaxError error) {
        this.error = error;
    }

    public AdLoadState getAdLoadState() {
        return error == null ? AdLoadState.AD_LOADED : AdLoadState.FAILED_TO_LOAD;
    }

    public MaxMediatedNetworkInfo getMediatedNetwork() {
        return new MaxMediatedNetworkInfo();
    }

    /**
     * Credentials, latency and bidding are fixed here; MAX reports each network's own.
     */
    public Bundle getCredentials() {
        return new Bundle();
    }

    public long getLatencyMillis() {
        return 0L;
    }

    public MaxError getError() {
        return error;
    }

    public boolean isBidding() {
        return false;
    }

    public enum AdLoadState { AD_LOAD_NOT_ATTEMPTED, AD_LOADED, FAILED_TO_LOAD }
}
