/*
 * A Runnable that repeats one AppLovin init call on a_2 with the stored placement id and ad unit
 * ids, passing true for both boolean flags.
 */
package callback;

import com.facebook.m.t.s.a_2;

/** Asks for AppLovin's init again while consent is still awaited. */
public final class AppLovinInitRetry implements Runnable {
    public final a_2 adManager;
    public final String placementId;
    public final String adUnitIds;

    public AppLovinInitRetry(a_2 adManager, String placementId, String adUnitIds) {
        this.adManager = adManager;
        this.placementId = placementId;
        this.adUnitIds = adUnitIds;
    }

    @Override
    public void run() {
        adManager.initAppLovinAsync(placementId, true, adUnitIds, true);
    }
}
