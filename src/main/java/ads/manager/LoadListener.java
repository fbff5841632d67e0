/*
 * Relays one ad's callbacks to the manager's listener and then to the caller's listener, each only
 * when it is non-null, and updates the manager along the way. Show failures and closes report the
 * ad as not ready through updateAdReady(false). A hide restarts the show interval and reports the
 * ad as ready. Load failures other than codes 111 and 112 report it as not ready, and a successful
 * load is only forwarded. updateAdReady then decides whether a reload is scheduled.
 */
package ads.manager;

import ads.AdError;
import ads.AdInstance;
import ads.AdInstanceListener;
import ads.ManagedAdInstance;

public final class LoadListener implements AdInstanceListener {

    /**
     * The manager whose timeout and readiness each callback updates; its listener field receives
     * every event before listener does.
     */
    public final InterstitialAdManager manager;
    public final AdInstanceListener listener;
    /**
     * The wrapped ad. Readiness updates use this field, while callbacks forward the ad passed in
     * by the caller.
     */
    public final ManagedAdInstance ad;


    public LoadListener(InterstitialAdManager manager, AdInstanceListener listener, ManagedAdInstance ad){
        this.manager = manager;
        this.listener = listener;
        this.ad = ad;
    }

    @Override public final void onShowFailed(AdInstance ad, AdError error) {
        // The show ended in failure, so the pending timeout is dropped before the ad is reported.
        manager.cancelTimeout();
        manager.updateAdReady(this.ad, false);
        if(this.manager.listener != null){
            this.manager.listener.onShowFailed(ad,error);
        }
        if(this.listener != null){
            this.listener.onShowFailed(ad,error);
        }
    }

    @Override public final void onClosed(AdInstance ad) {
        // Unlike onHidden, a close neither cancels the timeout nor resets lastLoadedTime.
        manager.updateAdReady(this.ad, false);
        if(this.manager.listener != null){
            this.manager.listener.onClosed(ad);
        }
        if(this.listener != null){
            this.listener.onClosed(ad);
        }
    }

    @Override public final void onHidden(AdInstance ad) {
        // A close resets the interval that isAdReady measures and marks the ad ready again.
        manager.lastLoadedTime = System.currentTimeMillis();
        manager.cancelTimeout();
        manager.updateAdReady(this.ad, true);
        if(this.manager.listener != null){
            this.manager.listener.onHidden(ad);
        }
        if(this.listener != null){
            this.listener.onHidden(ad);
        }
    }

    @Override public final void onClicked(AdInstance ad) {
        // Clicked, displayed and rewarded only stop the timeout and leave the ready state alone.
        manager.cancelTimeout();
        if(this.manager.listener != null){
            this.manager.listener.onClicked(ad);
        }
        if(this.listener != null){
            this.listener.onClicked(ad);
        }
    }

    @Override public final void onDisplayed(AdInstance ad) {
        manager.cancelTimeout();
        if(this.manager.listener != null){
            this.manager.listener.onDisplayed(ad);
        }
        if(this.listener != null){
            this.listener.onDisplayed(ad);
        }
    }

    @Override public final void onRewarded(AdInstance ad) {
        manager.cancelTimeout();
        if(this.manager.listener != null){
            this.manager.listener.onRewarded(ad);
        }
        if(this.listener != null){
            this.listener.onRewarded(ad);
        }
    }

    @Override public final void onLoadFailed(String event, AdError error) {
        // Codes 111 and 112 leave readyStates untouched and schedule no reload; other codes go
        // through updateAdReady(false).
        if (111 != error.code && 112 != error.code) {
            manager.updateAdReady(this.ad, false);
        }

        if(this.manager.listener != null){
            this.manager.listener.onLoadFailed(event,error);
        }
        if(this.listener != null){
            this.listener.onLoadFailed(event,error);
        }
    }

    @Override public final void onLoaded(AdInstance ad) {
        // A successful load is only forwarded; isAdReady and showAd check readiness on the ads
        // directly.
        if(this.manager.listener != null){
            this.manager.listener.onLoaded(ad);
        }
        if(this.listener != null){
            this.listener.onLoaded(ad);
        }
    }

}
