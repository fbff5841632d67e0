package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for Fyber's unit controller, bound to the spot it was added to.
 */
public abstract class InneractiveUnitController {
    public InneractiveAdSpot spot;

    public void destroy() {
    }

    /** Stand-in for Fyber's display error. */
    public static class AdDisplayError extends Exception {
    }
}
