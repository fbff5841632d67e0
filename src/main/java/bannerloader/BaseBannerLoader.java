/*
 * Each banner gets its own Relay as listener. On a load, the Relay shows or hides the banner by
 * the loader's current visible flag, runs the onLoadEnded hook, then forwards the event to the
 * single listener stored by load. show and hide flip visible and also start or stop each banner's
 * auto-refresh, so banners that finish loading later follow the latest call. load stores the
 * listener before any Relay is created, so forwarding always finds it.
 */
package bannerloader;

import ads.AdError;
import ads.AdInstance;
import ads.AdInstanceListener;
import ads.banner.BannerAdBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the banners of one placement and tells their events to the listener given to load. A
 * visible loader shows each banner as it loads; show, hide and destroy act on all of them.
 */
public abstract class BaseBannerLoader {
    public List banners;
    public boolean visible;
    /**
     * Read by every Relay through the outer instance, so a second load call redirects events from
     * banners that are already loaded too.
     */
    public AdInstanceListener listener;

    public BaseBannerLoader(ArrayList banners, boolean visible) {
        this.banners = banners;
        this.visible = visible;
    }

    public void load(AdInstanceListener listener) {
        this.listener = listener;
        for (Object banner : banners) {
            BannerAdBase ad = (BannerAdBase) banner;
            // A fresh Relay per banner on each load call replaces that banner's previous listener.
            ad.setListener(new Relay(ad));
            ad.loadAsync();
        }
    }

    public void show() {
        visible = true;
        for (Object banner : banners) {
            ((BannerAdBase) banner).startAutoRefresh();
            ((BannerAdBase) banner).showAsync();
        }
    }

    public void hide() {
        visible = false;
        for (Object banner : banners) {
            ((BannerAdBase) banner).stopAutoRefresh();
            ((BannerAdBase) banner).hideAsync();
        }
    }

    /**
     * Only asks each banner to destroy itself; visible and listener keep their values.
     */
    public void destroy() {
        for (Object banner : banners) {
            ((BannerAdBase) banner).destroyAsync();
        }
    }

    /** After a banner's load ended, successful or not. */
    protected void onLoadEnded(BannerAdBase ad, boolean loaded) {
    }

    private final class Relay implements AdInstanceListener {
        private final BannerAdBase ad;

        Relay(BannerAdBase ad) {
            this.ad = ad;
        }

        @Override
        public void onLoaded(AdInstance instance) {
            // Reads visible when the load finishes, not when it started, so a hide that arrives
            // during loading keeps the banner hidden.
            if (visible) {
                ad.showAsync();
            } else {
                ad.hideAsync();
            }
            // The hook runs before the outer listener hears of the load; TimedBannerLoader uses it
            // to schedule the next load.
            onLoadEnded(ad, true);
            listener.onLoaded(instance);
        }

        @Override
        public void onLoadFailed(String placementId, AdError error) {
            // Failures reach the hook too, with loaded false, so a subclass can pick a shorter
            // retry delay.
            onLoadEnded(ad, false);
            listener.onLoadFailed(placementId, error);
        }

        @Override
        public void onClicked(AdInstance instance) {
            listener.onClicked(instance);
        }

        @Override
        public void onDisplayed(AdInstance instance) {
            listener.onDisplayed(instance);
        }

        @Override
        public void onClosed(AdInstance instance) {
            listener.onClosed(instance);
        }

        @Override
        public void onShowFailed(AdInstance instance, AdError error) {
            listener.onShowFailed(instance, error);
        }

        @Override
        public void onHidden(AdInstance instance) {
            listener.onHidden(instance);
        }

        @Override
        public void onRewarded(AdInstance instance) {
            listener.onRewarded(instance);
        }
    }
}
