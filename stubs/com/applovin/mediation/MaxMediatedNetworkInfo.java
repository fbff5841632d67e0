package com.applovin.mediation;

/** Stand-in for the network behind a MAX response. */
public class MaxMediatedNetworkInfo {
    public String getName() {
        return "stand-in";
    }
}
