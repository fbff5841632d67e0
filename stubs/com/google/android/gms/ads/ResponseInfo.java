package com.google.android.gms.ads;

/** Stand-in for a Google ad's response info. */
public class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return new AdapterResponseInfo();
    }

    public String getResponseId() {
        return responseId;
    }

    /**
     * Fixed here; the real info names the filling adapter's class.
     */
    public String getMediationAdapterClassName() {
        return "stand-in";
    }
}
