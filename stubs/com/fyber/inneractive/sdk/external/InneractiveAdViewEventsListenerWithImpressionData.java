package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for Fyber's banner events listener.
 */
public interface InneractiveAdViewEventsListenerWithImpressionData {
    void onAdImpression(InneractiveAdSpot spot);

    void onAdImpression(InneractiveAdSpot spot, ImpressionData data);

    void onAdClicked(InneractiveAdSpot spot);

    void onAdWillOpenExternalApp(InneractiveAdSpot spot);

    void onAdWillCloseInternalBrowser(InneractiveAdSpot spot);

    void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error);

    void onAdResized(InneractiveAdSpot spot);

    void onAdExpanded(InneractiveAdSpot spot);

    void onAdCollapsed(InneractiveAdSpot spot);
}
