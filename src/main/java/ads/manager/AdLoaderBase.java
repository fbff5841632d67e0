/*
 * Holds the state shared by a placement's ad loaders: the ad list, a reload delay table that grows
 * with failures, a load timeout, and the timestamp that show intervals are measured from.
 * Readiness checks and showing are left to subclasses.
 */
package ads.manager;

import base.BaseAdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AdLoaderBase extends BaseAdManager {

    // Reload delays in milliseconds; the last entry is used once the list runs out.
    public final List retryDelays;

    public int loadTimeoutMs;

    public long lastLoadedTime;

    public int placementId;

    public List ads;


    public AdLoaderBase(int placementId,ArrayList ads) {
        this.loadTimeoutMs = 60000;
        this.lastLoadedTime = 0;
        this.placementId = placementId;
        this.ads = ads;
        this.retryDelays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);

    }

    public abstract boolean isAdReady(int timeMS);

    public abstract String showAd(int minShowInterval, String adContext);

}
