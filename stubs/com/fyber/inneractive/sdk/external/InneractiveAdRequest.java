package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for Fyber's ad request for one spot id.
 */
public class InneractiveAdRequest {
    final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }
}
