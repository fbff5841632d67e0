package com.google.android.gms.ads;

/** Stands in for Google Mobile Ads' ad request: a plain request with nothing in it. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
