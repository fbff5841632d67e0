package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for Fyber's init listener and its result.
 */
public interface OnFyberMarketplaceInitializedListener {
    void onFyberMarketplaceInitialized(FyberInitStatus status);

    enum FyberInitStatus { SUCCESSFULLY, FAILED_NO_KITS_DETECTED, FAILED, INVALID_APP_ID }
}
