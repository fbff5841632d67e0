package ad;

import android.app.Activity;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import ads.max.MaxInterstitialAdapter;
import ads.max.MaxInterstitialAdapter2;

import amazon.AmazonInterstitialAdapter;
import amazon.AmazonVideoAdapter;

import params.ParamMap;

import json.JsonMapper;

import util.StringUtils;

/**
 * Controller for interstitial (full-screen) ads.
 *
 * <p>The primary adapter is chosen by whether the config has an "id1" entry.
 *
 * <p>When a "load" config is present, a secondary adapter is created from it;
 * its kind depends on {@code useDualLoad}, which is set from the config
 * ({@code aps > 0}).
 */
public final class InterstitialAdController
        extends AdControllerBase {

    /**
     * Optional secondary configuration block.
     */
    public ParamMap secondConfig;

    /**
     * Flag selecting the kind of secondary adapter.
     */
    public boolean useDualLoad = false;

    // ─── Construction ────────────────────────────────────────────────────────

    public InterstitialAdController(String placementId, Activity activity) {
        super(placementId, activity);
        this.initConfig();
    }

    // ─── Lifecycle hooks ─────────────────────────────────────────────────────

    @Override
    public final void resetState() {
        // This uses the same config sources as the rewarded controller, with ad type 2; a blank
        // config returns early and leaves the adapters untouched.
        if (5 == a_2.getManT()) {
            String configJson = a_2.rScdACiIo(2);
            if (StringUtils.isBlank(configJson)) {
                LogUtil.logError("ma2 inter config error");
                return;
            }
            this.adConfig = JsonMapper.parse(configJson);
        } else if (6 == a_2.getManT()) {
            String configJson = a_2.rScdACiIoBE(2);
            if (StringUtils.isBlank(configJson)) {
                LogUtil.logError("ma3 inter config error");
                return;
            }
            this.adConfig = JsonMapper.parse(configJson);
        }
        if (null != this.adConfig && null != activityRef.get()) {
            // An "id1" entry selects the two-unit MaxInterstitialAdapter; otherwise
            // MaxInterstitialAdapter2 is used.
            if (this.adConfig.containsKey("id1")) {
                currentAd = new MaxInterstitialAdapter(
                        (Activity) activityRef.get(),
                        MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(adConfig),
                        adListener
                );
            } else {
                currentAd = new MaxInterstitialAdapter2(
                        (Activity) activityRef.get(),
                        MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(adConfig),
                        adListener
                );
            }
            // Unlike the rewarded controller, a secondary adapter is built whenever a "load" block
            // exists; useDualLoad only chooses its kind.
            if (null != this.secondConfig) {
                if (useDualLoad) {
                    initAdapter = new AmazonVideoAdapter(
                            (Activity) activityRef.get(),
                            MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.secondConfig),
                            fallbackListener
                    );
                } else {
                    initAdapter = new AmazonInterstitialAdapter(
                            (Activity) activityRef.get(),
                            MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(this.secondConfig),
                            fallbackListener
                    );
                }
            }
        }
    }

    // ─── Private helpers ─────────────────────────────────────────────────────

    /**
     * Parse the network configuration and the optional secondary
     * adapter configuration.
     */
    public final void initConfig() {
        // adType is set before the early return, so it is 2 even when the config is missing.
        adType = 2;

        if (null == adConfig) {
            String configJson = a_2.rScdACiIo(2);

            if (StringUtils.isBlank(configJson)) {
                LogUtil.logError("ma2 inter config error");
                return;
            }

            adConfig = JsonMapper.parse(configJson);

            // Optional overrides for maximum loader iterations and
            // retry budget.
            if (adConfig.containsKey("mc")) {
                // The cast truncates the value: for example, 70000 becomes 4464.
                this.loadRetries = (short) adConfig.getIntValue("mc");
            }
            if (adConfig.containsKey("rl")) {
                this.maxLoads = adConfig.getIntValue("rl");
            }

            // ── Secondary config ─────────────────────────────────────
            if (adConfig.containsKey("aps") && adConfig.getIntValue("aps") > 0) {
                useDualLoad = true;
            }

            // This is read regardless of aps and is null when the config has no "load" block.
            secondConfig = adConfig.getObject("load");
        }
    }

}
