package com.unity3d.scar.adapter.common;

/**
 * Errors in the GMA domain. Each factory picks a GMAEvent code and passes the message plus the
 * placement and ad unit id as arguments.
 */
public class b_2 extends l_2 {
    // No ad was found for the placement.
    public static b_2 f(String placement, String adUnitId, String errorMessage) {
        // The error message serves as both the message and the last argument.
        return new b_2(GMAEvent.NO_AD_ERROR, errorMessage, placement, adUnitId, errorMessage);
    }

    // The query info metadata for the ad is missing.
    public static b_2 g(t5.c_2 adIdProvider) {
        String message = "Missing queryInfoMetadata for ad " + adIdProvider.c();


        return new b_2(
                GMAEvent.QUERY_NOT_FOUND_ERROR, message, adIdProvider.c(), adIdProvider.d(), message);
    }

    // The ad to show was not loaded.
    public static b_2 a(t5.c_2 adIdProvider) {
        String message = String.format("Cannot show ad that is not loaded for placement %s", adIdProvider.c());


        return new b_2(
                GMAEvent.AD_NOT_LOADED_ERROR,
                message,
                adIdProvider.c(),
                adIdProvider.d(),
                message);
    }

    // Loading the ad failed.
    public static b_2 c(t5.c_2 adIdProvider, String errorMessage) {

        return new b_2(
                GMAEvent.INTERNAL_LOAD_ERROR, errorMessage, adIdProvider.c(), adIdProvider.d(), errorMessage);
    }

    // Showing the ad failed.
    public static b_2 d(t5.c_2 adIdProvider, String errorMessage) {

        return new b_2(
                GMAEvent.INTERNAL_SHOW_ERROR, errorMessage, adIdProvider.c(), adIdProvider.d(), errorMessage);
    }

    // Requesting the signals failed.
    public static b_2 e(String errorMessage) {

        // No ad is involved here, so the only argument is the message.
        return new b_2(GMAEvent.INTERNAL_SIGNALS_ERROR, errorMessage, errorMessage);
    }

    // SCAR is not supported.
    public static b_2 b(String message) {

        return new b_2(GMAEvent.SCAR_UNSUPPORTED, message);
    }


    @Override
    public String getDomain() {
        return "GMA";
    }

    public b_2(GMAEvent code, Object... args) {
        // The message is null, so only the code and the arguments describe the error.
        super(code, null, args);
    }

    public b_2(GMAEvent code, String msg, Object... args) {
        super(code, msg, args);
    }
}
