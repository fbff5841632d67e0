package bannerloader;

import ads.AdInstanceListener;
import ads.banner.BannerAdBase;

import java.util.ArrayList;

import util.TaskExecutor;

/**
 * Loads the banners itself instead of the network's refresh: each again intervalSeconds after a
 * load, or loadDelay seconds after a failed one, until destroyed.
 */
public final class TimedBannerLoader extends BaseBannerLoader {
    public int intervalSeconds = 30;
    public int loadDelay = 5;
    public boolean destroyed;

    public TimedBannerLoader(ArrayList banners, boolean visible) {
        super(banners, visible);
    }

    @Override
    public void load(AdInstanceListener listener) {
        super.load(listener);
        for (Object banner : banners) {
            ((BannerAdBase) banner).stopAutoRefresh();
        }
    }

    @Override
    public void show() {
        super.show();
        for (Object banner : banners) {
            ((BannerAdBase) banner).stopAutoRefresh();
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    @Override
    protected void onLoadEnded(BannerAdBase ad, boolean loaded) {
        TaskExecutor.schedule(() -> {
            if (!destroyed) {
                ad.loadAsync();
            }
        }, (loaded ? intervalSeconds : loadDelay) * 1000L);
    }
}
