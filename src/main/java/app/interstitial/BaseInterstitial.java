/*
 * Abstract base that passes each interstitial's placement ID and activity through to
 * ManagedAdInstance.
 */
package app.interstitial;

import android.app.Activity;

import ads.ManagedAdInstance;

public abstract class BaseInterstitial extends ManagedAdInstance {
    public BaseInterstitial(String placementId, Activity activity) {
        super(placementId, activity);
    }
}
