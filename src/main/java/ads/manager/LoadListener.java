package ads.manager;

import ads.AdError;
import ads.AdInstance;
import ads.AdInstanceListener;
import ads.ManagedAdInstance;

/**
 * Updates the manager first, then forwards each event to the manager's listener and then to the
 * one given at load time; either may be null.
 */
public final class LoadListener implements AdInstanceListener {

    public final InterstitialAdManager manager;
    public final AdInstanceListener listener;
    public final ManagedAdInstance ad;


    public LoadListener(InterstitialAdManager manager, AdInstanceListener listener, ManagedAdInstance ad){
        this.manager = manager;
        this.listener = listener;
        this.ad = ad;
    }

    @Override public final void onFailed(AdInstance ad, AdError error) {
        manager.cancelTimeout();
        // The manager is given this.ad, the instance this listener was made for, not the ad passed
        // to the callback.
        manager.updateAdReady(this.ad, false);
        if(this.manager.listener != null){
            this.manager.listener.onFailed(ad,error);
        }
        if(this.listener != null){
            this.listener.onFailed(ad,error);
        }
    }

    @Override public final void onClosed(AdInstance ad) {
        // A closed ad is marked not ready; unless the manager is paused, this schedules its
        // reload.
        manager.updateAdReady(this.ad, false);
        if(this.manager.listener != null){
            this.manager.listener.onClosed(ad);
        }
        if(this.listener != null){
            this.listener.onClosed(ad);
        }
    }

    @Override public final void onClicked(AdInstance ad) {
        // A click resets the interval that isAdReady measures and marks the ad ready again.
        manager.lastLoadedTime = System.currentTimeMillis();
        manager.cancelTimeout();
        manager.updateAdReady(this.ad, true);
        if(this.manager.listener != null){
            this.manager.listener.onClicked(ad);
        }
        if(this.listener != null){
            this.listener.onClicked(ad);
        }
    }

    @Override public final void onShown(AdInstance ad) {
        // Shown, dismissed and expired only stop the timeout and leave the ready state alone.
        manager.cancelTimeout();
        if(this.manager.listener != null){
            this.manager.listener.onShown(ad);
        }
        if(this.listener != null){
            this.listener.onShown(ad);
        }
    }

    @Override public final void onDismissed(AdInstance ad) {
        manager.cancelTimeout();
        if(this.manager.listener != null){
            this.manager.listener.onDismissed(ad);
        }
        if(this.listener != null){
            this.listener.onDismissed(ad);
        }
    }

    @Override public final void onExpired(AdInstance ad) {
        manager.cancelTimeout();
        if(this.manager.listener != null){
            this.manager.listener.onExpired(ad);
        }
        if(this.listener != null){
            this.listener.onExpired(ad);
        }
    }

    @Override public final void onEventError(String event, AdError error) {
        // error must not be null. Codes 111 and 112 leave the ready state untouched; any other
        // code takes the same path as a failure.
        if (111 != error.code && 112 != error.code) {
            manager.updateAdReady(this.ad, false);
        }

        if(this.manager.listener != null){
            this.manager.listener.onEventError(event,error);
        }
        if(this.listener != null){
            this.listener.onEventError(event,error);
        }
    }

    @Override public final void onRewarded(AdInstance ad) {
        if(this.manager.listener != null){
            this.manager.listener.onRewarded(ad);
        }
        if(this.listener != null){
            this.listener.onRewarded(ad);
        }
    }

}
