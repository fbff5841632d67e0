package com.google.android.gms.ads;

/** Stand-in for the ad source that filled a Google ad. */
public class AdapterResponseInfo {
    public String getAdSourceName() {
        return "stand-in";
    }

    public String getAdSourceId() {
        return "stand-in-source";
    }

    public String getAdSourceInstanceId() {
        return "stand-in-instance";
    }
}
