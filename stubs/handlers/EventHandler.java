package handlers;

import auth.OneDtCallback;

/** Stands in for Digital Turbine Ignite's service event handler: holds the One DT callback. */
public class EventHandler {
    public final OneDtCallback callback;

    public EventHandler(OneDtCallback callback) {
        this.callback = callback;
    }
}
