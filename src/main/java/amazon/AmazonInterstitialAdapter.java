/*
 * Requests Amazon APS interstitial bids. init takes the appid from adapterInfo.info, registers it
 * with AdRegistration together with logging, testing, MRAID and network settings, and answers
 * through InitCallback. load builds a DTBAdRequest with an interstitial size for adapterInfo.id.
 * The asynchronous DTBAdCallback either stores the response and its price points in the inherited
 * AmazonBaseAdapter fields and reports loaded, or turns the SDK error into a JSON string for
 * adCallback.onLoadFailed.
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

public final class AmazonInterstitialAdapter extends AmazonBaseAdapter {

    public AmazonInterstitialAdapter(Activity context, MA2AdapterInfo adapterInfo, AdCallback listener) {
        super(context, adapterInfo, listener);
    }

    @Override
    public final void init(InitCallback callback) {
        // Every path reports through callback exactly once; missing info, a null or empty appid, or
        // any exception reports false.
        if (adapterInfo.info != null) {
            try {
                String appid = (String) adapterInfo.info.get("appid");
                if (null != appid && !appid.isEmpty()) {

                    // The application context comes from activityRef; a null there throws inside
                    // the try, and the catch reports false.
                    AdRegistration.getInstance(appid, activityRef.get().getApplicationContext());
                    // isOpenTestMode switches SDK logging and test ads on or off together.
                    AdRegistration.enableLogging(isOpenTestMode);
                    AdRegistration.enableTesting(isOpenTestMode);
                    AdRegistration.useGeoLocation(false);
                    AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                    // CUSTOM goes with the MRAID versions 1.0 to 3.0 listed just before.
                    AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                    // Marks MAX as the mediating network for these bids.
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
            // An interstitial size needs only the slot id, with no width or height.
            request.setSizes(new DTBAdSize.DTBInterstitialAdSize(adapterInfo.id));
            request.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(AdError adError) {
                    JSONObject json = new JSONObject();
                    try {
                        // ordinal() sends the enum position of the SDK error code, so the first
                        // constant is reported as 0.
                        json.put("code", adError.getCode().ordinal());
                        json.put("msg", adError.getMessage());
                    } catch (Exception ignor) {}
                    // Even if building the JSON failed, the failure is still reported, with
                    // whatever fields were set.
                    adCallback.onLoadFailed(AmazonInterstitialAdapter.this, json.toString());

                }

                @Override
                public void onSuccess(DTBAdResponse adResponse) {
                    if (adResponse != null) {
                        dtbAdResponse = adResponse;
                        // If the first ad's price points can't be read, parsePricePoints stores an
                        // empty string.
                        parsePricePoints(dtbAdResponse);
                    } else {
                        // With no response, both fields are cleared so no earlier bid is kept, but
                        // the adapter still reports loaded.
                        dtbAdResponse = null;
                        pricePoints = "";
                    }
                    adCallback.onLoaded(AmazonInterstitialAdapter.this);
                }
            });
        } else {
            JSONObject json = new JSONObject();
            try {
                // An absent or empty id fails without any request and sends
                // {"code":-9999,"msg":"id is null"}.
                json.put("code", -9999);
                json.put("msg", "id is null");
            } catch (Exception ignor) {}
            adCallback.onLoadFailed(AmazonInterstitialAdapter.this, json.toString());
        }
    }
}
