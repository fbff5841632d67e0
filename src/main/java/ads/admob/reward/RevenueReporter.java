/*
 * Reports revenue for a rewarded ad loaded through an AdLoader once the loader signals it is
 * finished, with onFinished posting trackRevenue to TaskExecutor.handler. trackRevenue sends a
 * JSON price record to ckSdRi on a_2.getInstance(). Then, only when a_2.iCSAInEt gives a positive
 * value, it passes that value to up to three more sinks. Each sink is gated by its own a_2 check,
 * and Tenjin is also gated by MJSDK settings and a current activity. Ma2RewardedAdapter installs
 * an instance as its controller's revenueListener.
 */
package ads.admob.reward;

import params.ParamMap;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import ad.AdLoader;

import callback.AdLoadListener;


import org.json.JSONObject;

import util.StringUtils;
import util.TaskExecutor;

public final class RevenueReporter implements AdLoadListener {
    /**
     * Reports the shown ad of this loader once its price is known.
     */
    public static void trackRevenue(AdLoader adValue) {
        // All the puts sit in one try block; if one fails, the later keys are missing, but the
        // partial object is still sent.
        JSONObject priceparams = new JSONObject();
        try {
            priceparams.put("adunit_format", "rewardvideo");
            priceparams.put("publisher_revenue", ((AdLoader) adValue).getRevenue() > 0.0 ? ((AdLoader) adValue).getRevenue() : 0.0);
            priceparams.put("network_name", ((AdLoader) adValue).getAdNetworkName());
            priceparams.put("adunit_id", ((AdLoader) adValue).placementId);
            priceparams.put("country", c_2.getCny());
            priceparams.put("adgroup_id", ((AdLoader) adValue).getAdId());
        } catch (Exception e) {
        }
        a_2.getInstance().ckSdRi(priceparams.toString(), a_2.getManT());

        // Unlike the MAX adapter, the impression event and the Tenjin record here use fixed format
        // values and the loader's ad id for the placement fields. They also write straight into
        // values and send toJson().
        float impressionValue = a_2.iCSAInEt(((AdLoader) adValue).getRevenue());
        if (impressionValue > 0.0f) {
            if (a_2.iFiAIpSVD()) {
                ParamMap fiBparams = new ParamMap();
                try {
                    fiBparams.values.put("ad_platform", "sampleads2");
                    fiBparams.values.put("ad_source", ((AdLoader) adValue).getAdNetworkName());
                    fiBparams.values.put("ad_format", "rewardvideo");
                    fiBparams.values.put("ad_unit_name", ((AdLoader) adValue).placementId);
                    fiBparams.values.put("value", impressionValue);
                    fiBparams.values.put("currency", "USD");
                    e_2.fiE("ad_impression", fiBparams.toJson());
                } catch (Exception e) {
                }
            }
            if (a_2.iFoAIpSVD()) {
                e_2.fEAIsn(impressionValue);
            }

            if (MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD() && null != MJSDK.currentActivity) {
                ParamMap tenjinparams = new ParamMap();
                tenjinparams.values.put("country", h_2.getNCMx());
                tenjinparams.values.put("ad_unit_id", ((AdLoader) adValue).placementId);
                tenjinparams.values.put("format", "REWARDED");
                tenjinparams.values.put("placement", ((AdLoader) adValue).getAdId());
                tenjinparams.values.put("network_placement", ((AdLoader) adValue).getAdId());
                tenjinparams.values.put("network_name", ((AdLoader) adValue).getAdNetworkName());
                tenjinparams.values.put("revenue_precision", "exact");
                tenjinparams.values.put("revenue", impressionValue);
                tenjinparams.values.put("publisher_revenue_decimal", impressionValue);
                tenjinparams.values.put("publisher_revenue_micro", impressionValue * 1000000.0f);
                tenjinparams.values.put("ad_revenue_currency", "USD");
                MA2BaseAdapter currentAdapter = ((AdLoader) adValue).currentAdapter;
                String creativeId;
                // The creative id is read only when the loader has a current adapter. A null
                // adapter or an empty id is sent as "unknown".
                if (null == currentAdapter || StringUtils.isEmpty(creativeId = currentAdapter.getCreativeID())) {
                    creativeId = "unknown";
                }
                tenjinparams.values.put("creative_id", creativeId);
                e_2.tjAIiEe(tenjinparams.toJson());
            }
        }

    }

    @Override
    public final void onFinished(AdLoader adValue) {
        // The post uses zero delay, so reporting is queued on TaskExecutor.handler instead of
        // running inside onFinished.
        TaskExecutor.handler.postDelayed(() -> trackRevenue(adValue), 0L);
    }
}
