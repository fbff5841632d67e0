/*
 * Builds the errors the GMA side of the SCAR ad adapter reports. Each static factory picks a
 * GMAEvent code, writes the message and passes the placement and query or ad unit ids as arguments
 * to WebViewAdsError, which keeps code, message and arguments.
 */
package com.unity3d.scar.adapter.common;

import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;

public class GMAAdsError extends WebViewAdsError {
    // No ad was found for the placement.
    public static GMAAdsError noAdsError(String placement, String adUnitId, String errorMessage) {
        // A String second argument selects the message constructor, so the arguments become
        // placement, adUnitId and errorMessage.
        return new GMAAdsError(GMAEvent.NO_AD_ERROR, errorMessage, placement, adUnitId, errorMessage);
    }

    // The query info metadata for the ad is missing.
    public static GMAAdsError queryNotFoundError(ScarAdMetadata scarAdMetadata) {
        // For placement "p1" the message reads "Missing queryInfoMetadata for ad p1".
        String message = "Missing queryInfoMetadata for ad " + scarAdMetadata.getPlacementId();


        return new GMAAdsError(
                GMAEvent.QUERY_NOT_FOUND_ERROR, message, scarAdMetadata.getPlacementId(), scarAdMetadata.getQueryId(), message);
    }

    // The ad to show was not loaded.
    public static GMAAdsError adNotLoadedError(ScarAdMetadata scarAdMetadata) {
        // %s takes the placement id, e.g. "...not loaded for placement p1".
        String message = String.format("Cannot show ad that is not loaded for placement %s", scarAdMetadata.getPlacementId());


        return new GMAAdsError(
                GMAEvent.AD_NOT_LOADED_ERROR,
                message,
                scarAdMetadata.getPlacementId(),
                scarAdMetadata.getQueryId(),
                message);
    }

    // Loading the ad failed.
    public static GMAAdsError internalLoadError(ScarAdMetadata scarAdMetadata, String errorMessage) {

        return new GMAAdsError(
                GMAEvent.INTERNAL_LOAD_ERROR, errorMessage, scarAdMetadata.getPlacementId(), scarAdMetadata.getQueryId(), errorMessage);
    }

    // Showing the ad failed.
    public static GMAAdsError internalShowError(ScarAdMetadata scarAdMetadata, String errorMessage) {

        return new GMAAdsError(
                GMAEvent.INTERNAL_SHOW_ERROR, errorMessage, scarAdMetadata.getPlacementId(), scarAdMetadata.getQueryId(), errorMessage);
    }

    // Requesting the signals failed.
    public static GMAAdsError internalSignalsError(String errorMessage) {

        // No placement or query exists here, so the arguments hold only the message.
        return new GMAAdsError(GMAEvent.INTERNAL_SIGNALS_ERROR, errorMessage, errorMessage);
    }

    // SCAR is not supported.
    public static GMAAdsError scarUnsupportedError(String message) {

        // Resolves to the message constructor with no arguments, so getArgs is empty.
        return new GMAAdsError(GMAEvent.SCAR_UNSUPPORTED, message);
    }


    @Override
    public String getDomain() {
        // Tags these errors apart from other WebViewAdsError domains.
        return "GMA";
    }

    /**
     * Leaves the message null; factories passing a String second argument never reach this
     * overload.
     */
    public GMAAdsError(GMAEvent code, Object... args) {
        super(code, null, args);
    }

    public GMAAdsError(GMAEvent code, String msg, Object... args) {
        super(code, msg, args);
    }
}
