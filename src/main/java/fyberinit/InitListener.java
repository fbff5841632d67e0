/*
 * Reports Fyber marketplace initialization to an MA2 adapter's callback as one boolean: true only
 * for SUCCESSFULLY and false for any other status. The adapter passed to the constructor is not
 * stored.
 */
package fyberinit;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

/**
 * Passes Fyber's init result to an MA2 adapter's init callback.
 */
public final class InitListener implements OnFyberMarketplaceInitializedListener {
    private final MA2BaseAdapter.InitCallback callback;

    public InitListener(MA2BaseAdapter adapter, MA2BaseAdapter.InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFyberMarketplaceInitialized(FyberInitStatus status) {
        callback.onResult(status == FyberInitStatus.SUCCESSFULLY);
    }
}
