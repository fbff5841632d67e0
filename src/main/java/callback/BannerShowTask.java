/*
 * Defers a banner request until LocalStorage reports ready, then passes the stored ad unit ids,
 * position, stickiness, navigation, alignment and width unchanged to a_2.showBannerWithParams.
 */
package callback;

import com.facebook.m.t.s.a_2;

import util.LocalStorage;
import util.TaskExecutor;

/** Places the banner once local storage is ready, asking again each second until then. */
public final class BannerShowTask implements Runnable {
    public final a_2 adManager;
    public final String[] adUnitIds;
    public final int position;
    public final int isSticky;
    public final int nav;
    public final int alignHorizontal;
    public final int widthPx;

    public BannerShowTask(a_2 adManager, String[] adUnitIds, int position, int isSticky, int nav,
            int alignHorizontal, int widthPx) {
        this.adManager = adManager;
        this.adUnitIds = adUnitIds;
        this.position = position;
        this.isSticky = isSticky;
        this.nav = nav;
        this.alignHorizontal = alignHorizontal;
        this.widthPx = widthPx;
    }

    @Override
    public void run() {
        if (LocalStorage.getInstance().ready) {
            adManager.showBannerWithParams(adUnitIds, position, isSticky, nav, alignHorizontal, widthPx);
        } else {
            // The same instance is posted again, so its fields carry over to the next try. There
            // is no retry limit, so polling goes on for as long as ready stays false.
            TaskExecutor.INSTANCE.postDelayed(this, 1000L);
        }
    }
}
