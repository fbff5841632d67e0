package com.unity3d.scar.adapter.common;

/** Observes a signal collection: the query string for an ad unit, or the error that ended it. */
public interface IScarSignalObserver {
    void onSignal(String adUnitId, String query);

    void onError(String message);
}
