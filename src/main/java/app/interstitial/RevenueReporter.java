/*
 * Reports paid impressions for controller-based interstitials. onFinished posts reportRevenue with
 * zero delay, and reportRevenue reads revenue, network, placement and ad ID from the AdLoader. A
 * JSON summary is always sent to ckSdRi. The impression, value and attribution reports follow only
 * when the converted value from a_2.iCSAInEt is above zero and their own checks pass.
 */
package app.interstitial;

import ad.AdLoader;

import callback.AdLoadListener;


import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import params.ParamMap;

import util.StringUtils;
import util.TaskExecutor;

import org.json.JSONObject;

public final class RevenueReporter implements AdLoadListener {
    @Override
    public final void onFinished(AdLoader adRevenueData) {
        TaskExecutor.delayed.postDelayed(() -> reportRevenue(adRevenueData), 0);
    }

    /**
     * Reports the shown ad of this loader once its price is known.
     */
    public static void reportRevenue(AdLoader adRevenueData) {
        String str;
        JSONObject json = new JSONObject();
        // Exceptions while filling the JSON are swallowed, leaving a partly filled object that is
        // still sent below.
        try {
            json.put("adunit_format", "interstitial");
            AdLoader adLoader = (AdLoader) adRevenueData;
            // Negative revenue is reported as 0.
            json.put("publisher_revenue", adLoader.getRevenue() > 0.0d ? adLoader.getRevenue() : 0.0d);
            json.put("network_name", adLoader.getAdNetworkName());
            json.put("adunit_id", adLoader.placementId);
            json.put("country", c_2.getCny());
            json.put("adgroup_id", adLoader.getAdId());
        } catch (Exception ignored) {
        }
        // Unlike the MAX path, which passes 3, this call takes its second argument from
        // a_2.getManT().
        a_2.getInstance().ckSdRi(json.toString(), a_2.getManT());
        AdLoader adLoader = (AdLoader) adRevenueData;
        float iCSAInEt = a_2.iCSAInEt(adLoader.getRevenue());
        // Nothing below runs for a converted value of zero or less.
        if (iCSAInEt > 0.0f) {
            if (a_2.iFiAIpSVD()) {
                ParamMap paramMap = new ParamMap();
                try {
                    paramMap.values.put("ad_platform", "mediaflow2");
                    paramMap.values.put("ad_source", adLoader.getAdNetworkName());
                    paramMap.values.put("ad_format", "interstitial");
                    paramMap.values.put("ad_unit_name", adLoader.placementId);
                    paramMap.values.put("value", Float.valueOf(iCSAInEt));
                    paramMap.values.put("currency", "USD");
                    e_2.fiE("ad_impression", paramMap.toJsonString());
                } catch (Exception ignored) {
                }
            }
            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(iCSAInEt);
            }
            // Needs both MJSDK switches and a current activity; the ad ID fills both placement
            // fields, and the precision is fixed at "exact".
            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && MJSDK.currentActivity != null) {
                ParamMap tenjinParams = new ParamMap();
                tenjinParams.values.put("country", h_2.getNCMx());
                tenjinParams.values.put("ad_unit_id", adLoader.placementId);
                tenjinParams.values.put("format", "INTER");
                tenjinParams.values.put("placement", adLoader.getAdId());
                tenjinParams.values.put("network_placement", adLoader.getAdId());
                tenjinParams.values.put("network_name", adLoader.getAdNetworkName());
                tenjinParams.values.put("revenue_precision", "exact");
                tenjinParams.values.put("revenue", Float.valueOf(iCSAInEt));
                tenjinParams.values.put("publisher_revenue_decimal", Float.valueOf(iCSAInEt));
                // The micro value is the converted value times 1,000,000, so 0.5 gives 500000.
                tenjinParams.values.put("publisher_revenue_micro", Float.valueOf(iCSAInEt * 1000000.0f));
                tenjinParams.values.put("ad_revenue_currency", "USD");
                MA2BaseAdapter currentAdapter = adLoader.currentAdapter;
                // Falls back to "unknown" when no adapter is attached or when its creative ID is
                // blank.
                if (currentAdapter == null || StringUtils.isBlank(str = currentAdapter.getCreativeID())) {
                    str = "unknown";
                }
                tenjinParams.values.put("creative_id", str);
                e_2.tjAIiEe(tenjinParams.toJsonString());
            }
        }
    }
}
