package bid;

import android.app.Activity;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;

/**
 * One Amazon APS bid request: the app, the slot and its size; test mode asks for test bids. The
 * answer goes to the MAX ad of the same format.
 */
public abstract class BidRequest {
    public final String appId;
    public final String slotId;
    public final Activity activity;
    public final Object params;
    public final boolean testMode;

    public BidRequest(String appId, String slotId, Activity activity, Object params, boolean testMode) {
        this.appId = appId;
        this.slotId = slotId;
        this.activity = activity;
        this.params = params;
        this.testMode = testMode;
    }

    public abstract DTBAdSize size();

    public void load(DTBAdCallback callback) {
        AdRegistration.getInstance(appId, activity.getApplicationContext());
        AdRegistration.enableTesting(testMode);
        AdRegistration.enableLogging(testMode);
        AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
        DTBAdRequest request = new DTBAdRequest();
        request.setSizes(size());
        request.loadAd(callback);
    }
}
