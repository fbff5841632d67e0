package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Fyber's banner unit: binding puts a plain view, the ad, into the given group.
 */
public class InneractiveAdViewUnitController extends InneractiveUnitController {
    public InneractiveAdViewEventsListenerWithImpressionData eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup group) {
        group.addView(new View(group.getContext()));
    }
}
