/*
 * Base banner ad that owns a banner view and runs each public action (load, show, hide, destroy)
 * as a private step scheduled on TaskExecutor with zero delay, so callers never touch the view
 * directly. Subclasses supply loading, readiness, auto-refresh and view teardown. A response
 * object can be stored in pendingResponse, and loadState follows it: this class only sets 1, and
 * subclasses move it to 2 and 3. Destroy detaches the view, lets the subclass release it and
 * clears the field, so later show or hide calls only log an error.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ads.AdInstance;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.h_2;

import util.TaskExecutor;

public abstract class BannerAdBase extends AdInstance {

    /**
     * Set only through setAdUnitId; the constructor passes its id to the superclass instead of
     * this field.
     */
    public String adUnitId;
    public View bannerView;
    // 1: response stored, 2: response handed to the view, 3: response used by a completed load
    public int loadState = 0;
    public Object pendingResponse;

    public BannerAdBase(String adUnitId, Activity activity, ViewGroup view) {
        super(adUnitId, activity);
        this.bannerView = view;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final View getView() {
        return bannerView;
    }

    /**
     * The default only stores the response; subclasses override it to hand the response to the
     * view at once.
     */
    public void applyResponse(Object response) {
        storeResponse(response);
    }

    public void storeResponse(Object response) {
        this.pendingResponse = response;
        this.loadState = 1;
    }

    private void startLoad() {
        // Sets the superclass state to 1 before the subclass load starts, so the state already
        // reads 1 when the load begins.
        this.state = 1;
        loadAd();
    }

    public final void loadAsync() {
        TaskExecutor.schedule(this::startLoad, 0L);
    }

    public abstract void loadAd();

    @Override
    public abstract boolean isReady();

    public abstract void startAutoRefresh();

    public abstract void stopAutoRefresh();

    private void showView() {
        if (this.bannerView != null) {
            this.bannerView.setVisibility(View.VISIBLE);
            ViewParent parent = this.bannerView.getParent();
            if (parent != null) {
                ((View) parent).bringToFront();
            }
            // The success message goes out on a posted task, after the visibility change.
            TaskExecutor.INSTANCE.postDelayed(() -> h_2.neLgOtPt("", "show banner success"), 0L);
        } else {
            LogUtil.logError("show banner failed, null view");
        }
    }

    public final void showAsync() {
        TaskExecutor.schedule(this::showView, 0L);
    }

    private void hideView() {
        if (this.bannerView != null) {
            this.bannerView.setVisibility(View.GONE);
            TaskExecutor.INSTANCE.postDelayed(() -> h_2.neLgOtPt("", "hide banner success"), 0L);
        } else {
            LogUtil.logError("hide banner failed, null view");
        }
    }

    public final void hideAsync() {
        TaskExecutor.schedule(this::hideView, 0L);
    }

    private void removeBannerView() {
        if (this.bannerView != null) {
            // The view is detached from its parent before the subclass releases it, so the layout
            // never holds a view that has been released.
            ViewGroup parent = (ViewGroup) this.bannerView.getParent();
            if (parent != null) {
                parent.removeView(this.bannerView);
            }
            destroyView(this.bannerView);
            // Clearing the field makes a second destroy a no-op and sends later show or hide calls
            // to their error branch.
            this.bannerView = null;
            TaskExecutor.INSTANCE.postDelayed(() -> h_2.neLgOtPt("", "remove banner success"), 0L);
        }
    }

    public final void destroyAsync() {
        TaskExecutor.schedule(this::removeBannerView, 0L);
    }

    public abstract void destroyView(View view);
}
