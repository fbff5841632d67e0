/*
 * When an AdLoader finishes, posts a banner revenue report to TaskExecutor so it runs after the
 * callback returns. reportRevenue first builds a JSON show record and passes it to a_2. It then
 * converts the loader's revenue through a_2.iCSAInEt, and only a positive converted value triggers
 * further reports. Each of those has its own a_2 check, and the tenjinParams block also needs the
 * MJSDK flag and a current activity.
 */
package ads.banner;

import ad.AdLoader;

import callback.AdLoadListener;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import org.json.JSONObject;

import params.ParamMap;


import util.StringUtils;
import util.TaskExecutor;

public final class MA2RevenueListener implements AdLoadListener {

    @Override
    public final void onFinished(AdLoader ad) {
        // The zero delay still defers the report to a later posted task.
        TaskExecutor.INSTANCE.postDelayed(() -> reportRevenue(ad), 0L);
    }

    /**
     * Reports the shown ad of this loader once its price is known.
     */
    public static void reportRevenue(AdLoader ad) {
        JSONObject showParams = new JSONObject();
        // Any JSON put failure is swallowed, and the partly filled object is still sent below.
        try {
            showParams.put("adunit_format", "banner");
            AdLoader baseAd = (AdLoader) ad;
            // Negative revenue is sent as 0.0, for example -1.0 becomes 0.0, while 0.003 is kept.
            showParams.put("publisher_revenue", baseAd.getRevenue() > 0.0d ? baseAd.getRevenue() : 0.0d);
            showParams.put("network_name", baseAd.getAdNetworkName());
            showParams.put("adunit_id", baseAd.placementId);
            showParams.put("country", c_2.getCny());
            showParams.put("adgroup_id", baseAd.getAdId());
        } catch (Exception ignored) {
        }
        // The show record is sent whatever the revenue, before the converted value is checked.
        a_2.getInstance().ckSdRi(showParams.toString(), a_2.getManT());
        AdLoader baseAd = (AdLoader) ad;
        float convertedRevenue = a_2.iCSAInEt(baseAd.getRevenue());
        // A zero or negative converted value skips every report below.
        if (convertedRevenue > 0.0f) {
            if (a_2.iFiAIpSVD()) {
                ParamMap firebaseParams = new ParamMap();
                try {
                    firebaseParams.values.put("ad_platform", "solbevio2");
                    firebaseParams.values.put("ad_source", baseAd.getAdNetworkName());
                    firebaseParams.values.put("ad_format", "banner");
                    firebaseParams.values.put("ad_unit_name", baseAd.placementId);
                    firebaseParams.values.put("value", convertedRevenue);
                    firebaseParams.values.put("currency", "USD");
                    e_2.fiE("ad_impression", firebaseParams.toJson());
                } catch (Exception ignored) {
                }
            }
            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(convertedRevenue);
            }
            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                ParamMap tenjinParams = new ParamMap();
                tenjinParams.values.put("country", h_2.getNCMx());
                tenjinParams.values.put("ad_unit_id", baseAd.placementId);
                tenjinParams.values.put("format", "BANNER");
                // Both placement fields carry the loader's ad id.
                tenjinParams.values.put("placement", baseAd.getAdId());
                tenjinParams.values.put("network_placement", baseAd.getAdId());
                tenjinParams.values.put("network_name", baseAd.getAdNetworkName());
                tenjinParams.values.put("revenue_precision", "exact");
                tenjinParams.values.put("revenue", convertedRevenue);
                tenjinParams.values.put("publisher_revenue_decimal", convertedRevenue);
                // Micro revenue is the converted value times one million, for example 0.0025
                // becomes 2500.0 as a float.
                tenjinParams.values.put("publisher_revenue_micro", convertedRevenue * 1000000.0f);
                tenjinParams.values.put("ad_revenue_currency", "USD");
                MA2BaseAdapter adapter = baseAd.currentAdapter;
                String creativeId;
                // The assignment inside the condition runs only when the adapter is non-null; a
                // null adapter or a blank creative id falls back to "unknown".
                if (adapter == null || StringUtils.isBlank(creativeId = adapter.getCreativeID())) {
                    creativeId = "unknown";
                }
                tenjinParams.values.put("creative_id", creativeId);
                e_2.tjAIiEe(tenjinParams.toJson());
            }
        }
    }
}
