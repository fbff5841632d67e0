package com.unity3d.scar.adapter.common;

/** Receives the adapter's errors. */
public interface IAdsErrorHandler {
    void handleError(WebViewAdsError error);
}
