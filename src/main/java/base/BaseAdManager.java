package base;

import ads.AdInstanceListener;

/**
 * A loader of ads for one placement: it loads them and tells each event to the listener given to
 * load, and to its own listener when one is set.
 */
public abstract class BaseAdManager {
    public AdInstanceListener listener;

    public abstract void load(AdInstanceListener listener);
}
