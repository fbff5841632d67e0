/*
 * Requests Amazon APS video bids whose slot shape follows the screen orientation. The constructor
 * records whether the activity is in portrait. load uses that to size a DTBVideo request for
 * adapterInfo.id. The asynchronous DTBAdCallback then stores the response and its price points in
 * the AmazonBaseAdapter fields before calling adCallback.onLoaded, or reports an SDK error as
 * JSON. init registers the appid from adapterInfo.info with AdRegistration and sets logging,
 * testing, MRAID and network options, reporting through InitCallback.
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

public final class AmazonVideoAdapter extends AmazonBaseAdapter {

    /**
     * The constructor sets this once; load reads it, so a later rotation does not change the
     * requested size unless the field is set again.
     */
    public boolean portrait = true;

    public AmazonVideoAdapter(Activity context, MA2AdapterInfo adapterInfo, AdCallback listener) {
        super(context, adapterInfo, listener);
        // orientation 1 is portrait; the video slot size follows it
        portrait = context.getResources().getConfiguration().orientation == 1;
    }

    @Override
    public final void load() {
        if (adapterInfo.id != null && !adapterInfo.id.isEmpty()) {

            DTBAdRequest request = new DTBAdRequest();
            // Portrait asks for a 320x480 video and landscape for 480x320, with the same slot id
            // in both cases.
            if (portrait) {
                request.setSizes(new DTBAdSize.DTBVideo(320, 480, adapterInfo.id));
            } else {
                request.setSizes(new DTBAdSize.DTBVideo(480, 320, adapterInfo.id));
            }
            request.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(AdError adError) {
                    JSONObject json = new JSONObject();
                    try {
                        // The code is the error's enum position; for the second constant the JSON
                        // holds 1.
                        json.put("code", adError.getCode().ordinal());
                        json.put("msg", adError.getMessage());
                    } catch (Exception ignor) {}
                    // A put that failed still leaves a JSON string to send, so every SDK failure
                    // reaches the listener.
                    adCallback.onLoadFailed(AmazonVideoAdapter.this, json.toString());

                }

                @Override
                public void onSuccess(DTBAdResponse adResponse) {
                    if (adResponse != null) {
                        dtbAdResponse = adResponse;
                        // An empty ad list or unreadable price points leave pricePoints as an
                        // empty string.
                        parsePricePoints(dtbAdResponse);
                    } else {
                        // A null response clears the stored response and the price points, and the
                        // adapter is still reported as loaded.
                        dtbAdResponse = null;
                        pricePoints = "";
                    }
                    adCallback.onLoaded(AmazonVideoAdapter.this);
                }

            });
        } else {
            JSONObject json = new JSONObject();
            try {
                // Without a slot id no request is made; the listener gets {"code":-9999,"msg":"id
                // is null"} at once.
                json.put("code", -9999);
                json.put("msg", "id is null");
            } catch (Exception ignor) {}
            adCallback.onLoadFailed(AmazonVideoAdapter.this, json.toString());
        }
    }

    @Override
    public final void init(InitCallback callback) {

        // callback runs exactly once on every path; missing info, a null or empty appid, or any
        // exception gives false.
        if (adapterInfo.info != null) {
            try {
                String appid = (String) adapterInfo.info.get("appid");
                if (null != appid && !appid.isEmpty()) {
                    // A null activity from activityRef throws here and is caught, giving false.
                    AdRegistration.getInstance(appid, activityRef.get()
                            .getApplicationContext());
                    // Both logging and test ads follow isOpenTestMode.
                    AdRegistration.enableLogging(isOpenTestMode);
                    AdRegistration.enableTesting(isOpenTestMode);
                    AdRegistration.useGeoLocation(false);
                    AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                    // CUSTOM is used together with the MRAID version list 1.0 to 3.0 set before
                    // it.
                    AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                    // Names MAX as the mediating network for these bids.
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

}
