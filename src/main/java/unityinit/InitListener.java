/*
 * Adapts the Unity Ads initialization listener to an MA2 adapter's InitCallback, turning
 * completion into true and failure into false.
 */
package unityinit;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/**
 * Passes Unity Ads' init result to an MA2 adapter's init callback.
 */
public final class InitListener implements IUnityAdsInitializationListener {
    private final MA2BaseAdapter.InitCallback callback;

    /**
     * Only the callback is kept; the adapter argument is accepted but not stored.
     */
    public InitListener(MA2BaseAdapter adapter, MA2BaseAdapter.InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInitializationComplete() {
        callback.onResult(true);
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        // The error kind and message are dropped, so the callback learns only that init failed.
        callback.onResult(false);
    }
}
