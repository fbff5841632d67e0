/*
 * Requests Amazon APS bids for a 320x50 banner slot. init reads the appid from the inherited
 * adapterInfo.info map, registers it with AdRegistration, sets the SDK options and reports through
 * the given InitCallback. load sends one DTBAdRequest for the slot in adapterInfo.id. The SDK
 * answers through an anonymous DTBAdCallback, which stores the response and its price points in
 * the AmazonBaseAdapter fields and then tells the inherited adCallback.
 */
package amazon;

import android.app.Activity;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;

import ad.AdCallback;

import org.json.JSONObject;

public final class AmazonBannerAdapter extends AmazonBaseAdapter {

    public AmazonBannerAdapter(Activity context, MA2AdapterInfo adapterInfo, AdCallback listener) {
        super(context, adapterInfo, listener);
    }

    @Override
    public final void init(InitCallback callback) {
        // Every path calls callback exactly once: missing info, a null or empty appid, or any
        // exception, including a non-String appid, gives false.
        if (adapterInfo.info != null) {
            try {
                String appid = (String) adapterInfo.info.get("appid");
                if (null != appid && !appid.isEmpty()) {

                    // If activityRef.get() returns null, the call throws inside the try, so it
                    // reports false like any other exception.
                    AdRegistration.getInstance(appid, activityRef.get().getApplicationContext());
                    // Logging and testing both follow isOpenTestMode, so test mode turns them on
                    // together.
                    AdRegistration.enableLogging(isOpenTestMode);
                    AdRegistration.enableTesting(isOpenTestMode);
                    AdRegistration.useGeoLocation(false);
                    AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                    // The CUSTOM policy is paired with the version list set before it, which names
                    // MRAID 1.0, 2.0 and 3.0.
                    AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                    // Declares MAX as the network that mediates these bids.
                    AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));

                    callback.onResult(true);
                    return;

                } else {
                    callback.onResult(false);
                }
            } catch (Exception e) {
                LogUtil.logErrorFormat("ma2 aps init exception", e.getMessage());
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public final void load() {

        if (adapterInfo.id != null && !adapterInfo.id.isEmpty()) {

            DTBAdRequest request = new DTBAdRequest();
            // The request carries a single size: a 320x50 slot keyed by adapterInfo.id.
            request.setSizes(new DTBAdSize(320, 50, adapterInfo.id));
            request.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(AdError adError) {
                    JSONObject json = new JSONObject();
                    try {
                        // The code sent is the error code's position in its enum, not a named
                        // value; the third constant gives 2.
                        json.put("code", adError.getCode().ordinal());
                        json.put("msg", adError.getMessage());
                    } catch (Exception ignor) {}
                    // If a put failed, the partial JSON is still sent, so the listener hears of
                    // every failure.
                    adCallback.onLoadFailed(AmazonBannerAdapter.this, json.toString());

                }

                @Override
                public void onSuccess(DTBAdResponse adResponse) {
                    if (adResponse != null) {
                        dtbAdResponse = adResponse;
                        // Unreadable price points clear the earlier value.
                        parsePricePoints(dtbAdResponse);
                    } else {
                        // A null response drops the old one and blanks the price points, so
                        // getPricePoints returns an empty string, yet the adapter still reports
                        // loaded.
                        dtbAdResponse = null;
                        pricePoints = "";
                    }
                    adCallback.onLoaded(AmazonBannerAdapter.this);
                }
            });
        } else {
            JSONObject json = new JSONObject();
            try {
                // A missing or empty slot id fails at once without a request, sending
                // {"code":-9999,"msg":"id is null"}.
                json.put("code", -9999);
                json.put("msg", "id is null");
            } catch (Exception ignor) {}
            adCallback.onLoadFailed(AmazonBannerAdapter.this, json.toString());
        }
    }

}
