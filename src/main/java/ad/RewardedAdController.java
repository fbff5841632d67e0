package ad;

import android.app.Activity;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import java.util.HashMap;

import ads.max.MaxRewardedAdapter;
import ads.max.RewardedAdapter;

import amazon.AmazonVideoAdapter;

import params.ParamMap;

import json.JsonMapper;

import util.StringUtils;

/**
 * Rewarded video controller, one instance per key.
 *
 * • The primary adapter is chosen by whether the config has an "id1" entry.
 *
 * • A secondary adapter is created from the "load" config when
 *   {@code aps > 0} in the config.
 */
public final class RewardedAdController
        extends AdControllerBase {

    /**
     * Registry keyed by caller-supplied identifier.
     */
    public static HashMap instances = new HashMap<>();
    /**
     * getInstance holds this lock across the lookup and the insert, so two callers with the same
     * key get the same controller.
     */
    public static final Object instancesLock = new Object();

    /**
     * Optional secondary configuration (non-null when aps > 0).
     */
    public ParamMap secondConfig;

    /**
     * Flag indicating whether the secondary adapter is active.
     */
    public boolean useSecondAdapter = false;

    // ─── Factory ─────────────────────────────────────────────────────────────

    /**
     * Retrieve an existing controller from the registry or create a new
     * one bound to the provided activity.
     *
     * <p>If {@code sharedKey} is already registered, the existing controller is
     * returned and the {@code activity} parameter is ignored.</p>
     *
     * @param sharedKey unique identifier for this controller instance
     * @param activity  context for ad SDK initialisation
     */
    public static RewardedAdController getInstance(String sharedKey, Activity activity) {
        synchronized (instancesLock) {
            RewardedAdController ctrl =
                    (RewardedAdController) instances.get(sharedKey);
            if (null == ctrl) {
                ctrl = new RewardedAdController(sharedKey, activity);
                instances.put(sharedKey, ctrl);
            }
            return ctrl;
        }
    }

    // ─── Construction ────────────────────────────────────────────────────────

    public RewardedAdController(String sharedKey, Activity activity) {
        super(sharedKey, activity);
        // initConfig sets adType to 3 before any load can run.
        initConfig();
    }

    // ─── Lifecycle hooks ─────────────────────────────────────────────────────

    @Override
    public final void resetState() {
        // getManT values 5 and 6 read the config from different sources, and any other value keeps
        // the adConfig from initConfig. A blank config returns early and leaves the adapters
        // untouched.
        if (5 == a_2.getManT()) {
            String configJson = a_2.rScdACiIo(3);
            if (StringUtils.isBlank(configJson)) {
                LogUtil.logErrorFormat("ma2", tag, "rv config error");
                return;
            }
            this.adConfig = JsonMapper.parse(configJson);
        } else if (6 == a_2.getManT()) {
            String configJson = a_2.rScdACiIoBE(3);
            if (StringUtils.isBlank(configJson)) {
                LogUtil.logErrorFormat("ma3", tag, "rv config error");
                return;
            }
            this.adConfig = JsonMapper.parse(configJson);
        }
        // Adapters are rebuilt only when a config exists and the activity is still alive.
        if (null != this.adConfig && null != activityRef.get()) {
            // An "id1" entry selects RewardedAdapter; otherwise MaxRewardedAdapter is used.
            if (this.adConfig.containsKey("id1")) {
                currentAd = new RewardedAdapter(
                        (Activity) activityRef.get(),
                        MA2BaseAdapter.MA2AdapterInfo
                                .CreateFromJsonObject(adConfig),
                        adListener
                );
            } else {
                currentAd = new MaxRewardedAdapter(
                        (Activity) activityRef.get(),
                        MA2BaseAdapter.MA2AdapterInfo
                                .CreateFromJsonObject(adConfig),
                        adListener
                );
            }
            // A secondary adapter needs both the flag and a "load" block.
            if (null != secondConfig && useSecondAdapter) {
                initAdapter = new AmazonVideoAdapter(
                        (Activity) activityRef.get(),
                        MA2BaseAdapter.MA2AdapterInfo
                                .CreateFromJsonObject(this.secondConfig),
                        fallbackListener
                );
            }
        }
    }

    // ─── Private helpers ─────────────────────────────────────────────────────

    /**
     * Extract the network configuration and the optional secondary
     * adapter configuration.
     */
    public final void initConfig() {
        // adType is set before the early return, so it is 3 even when the config is missing.
        adType = 3;

        // ── Primary network config ──────────────────────────────────────────
        if (null == adConfig) {
            String configJson = a_2.rScdACiIo(3);

            if (StringUtils.isBlank(configJson)) {
                LogUtil.logErrorFormat("ma2", tag, "rv config error");
                return;
            }

            adConfig = JsonMapper.parse(configJson);

            // Optional overrides for maximum loader iterations and
            // retry budget.
            if (adConfig.containsKey("mc")) {
                // The cast truncates the value: for example, 70000 becomes 4464 (70000 - 65536).
                this.loadRetries = (short) adConfig.getIntValue("mc");
            }
            if (adConfig.containsKey("rl")) {
                this.maxLoads = adConfig.getIntValue("rl");
            }

            // ── Secondary config ───────────────────────────────
            // Only set up the secondary adapter when aps > 0.
            if (adConfig.containsKey("aps") && adConfig.getIntValue("aps") > 0) {
                useSecondAdapter = true;
                secondConfig = adConfig.getObject("load");
            }
        }
    }
}
