package bannerloader;

import java.util.ArrayList;

/** Loads the banners once; the network refreshes them itself. */
public final class BannerLoader extends BaseBannerLoader {
    public BannerLoader(ArrayList banners, boolean visible) {
        super(banners, visible);
    }
}
