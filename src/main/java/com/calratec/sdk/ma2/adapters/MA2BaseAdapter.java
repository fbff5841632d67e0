package com.calratec.sdk.ma2.adapters;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import ad.AdCallback;
import params.ParamMap;

/**
 * One ad network in the MA2 waterfall. The loader inits the network once per adapter class, then
 * loads, shows and destroys the ad; the adapter reports back through its {@link AdCallback}.
 * Subclasses override init and load; the same objects also stand under the other field names the
 * adapters use.
 */
public abstract class MA2BaseAdapter {
    /** Network init status per adapter class: 0 new, 4 running, 2 ready, 3 failed. */
    private static final Map<Class<?>, Integer> initStatus = new HashMap<>();

    public int status;
    public boolean isOpenTestMode;
    public final MA2AdapterInfo adapterInfo, info;
    public final WeakReference<Activity> activityRef, contextRef, mActivityRef, weakActivity;
    public final AdCallback callback, adCallback;
    /** The load cycle's label, the first argument of the adapters' reports. */
    public String adTag;
    /** The show's price once known; -1 while a revenue adapter waits for it. */
    public int postPriority = -1;
    public float adWidth = -1, adHeight = -1;
    private int loadIndex;
    private long loadStart, loadEnd;
    private boolean loadEnded;

    public MA2BaseAdapter(Activity activity, MA2AdapterInfo adapterInfo, AdCallback callback) {
        this.adapterInfo = this.info = adapterInfo;
        this.activityRef = this.contextRef = this.mActivityRef = this.weakActivity = new WeakReference<>(activity);
        this.callback = this.adCallback = callback;
    }

    /** Starts the network's init unless it is ready or running. */
    public void checkAndInitSDK() {
        int s = getInitStatus();
        if (s == 0 || s == 3) {
            initTimeOut(4);
            init(ok -> initTimeOut(ok ? 2 : 3));
        }
    }

    public int getInitStatus() {
        synchronized (initStatus) {
            return initStatus.getOrDefault(getClass(), 0);
        }
    }

    /** The loader gave up waiting for init: the next adapter of this class inits again. */
    public void initTimeOut() {
        initTimeOut(0);
    }

    /** Sets this adapter class's init status. */
    public void initTimeOut(int status) {
        synchronized (initStatus) {
            initStatus.put(getClass(), status);
        }
    }

    /** The 2 s init polls the loader makes before it gives up. */
    public int initTestRetryCount() {
        return 20;
    }

    public void init(InitCallback callback) {
        callback.onResult(true);
    }

    public void loadAdWithAdapter() {
        loadStart = System.currentTimeMillis();
        loadEnded = false;
        postPriority = hasRevenueCallback() ? -1 : getPriority();
        load();
    }

    public void load() {
        callback.onLoadFailed(this, "no load");
    }

    public void show() {
        callback.onError(this, "");
    }

    public boolean isReady() {
        return status == 2;
    }

    public void onDestroy() {
    }

    public boolean getLoadEnd() {
        return loadEnded;
    }

    public void setLoadEnd(boolean ended) {
        loadEnded = ended;
        if (ended) {
            loadEnd = System.currentTimeMillis();
        }
    }

    public long getLoadLatencyMs() {
        return (loadEnded ? loadEnd : System.currentTimeMillis()) - loadStart;
    }

    public int getLoadIndex() {
        return loadIndex;
    }

    public void setLoadIndex(int loadIndex) {
        this.loadIndex = loadIndex;
    }

    public void setAdapterUUID(String label) {
        adTag = label;
    }

    public String getID() {
        return adapterInfo.id;
    }

    public String getAdNetwork() {
        return adapterInfo.network;
    }

    public String getADT() {
        ParamMap adt = new ParamMap();
        adt.put(getAdNetwork(), "parent");
        adt.put(getID(), "parentid");
        adt.put(getAdNetwork(), "name");
        adt.put(getID(), "placement");
        return adt.build();
    }

    public String getCreativeID() {
        return null;
    }

    public String getMaxAdReviewCreativeID() {
        return null;
    }

    public int getPriority() {
        return adapterInfo.priority;
    }

    public int getPriority2() {
        return adapterInfo.priority2;
    }

    public int getPostPriority() {
        return postPriority;
    }

    public boolean hasRevenueCallback() {
        return false;
    }

    public boolean isNeedMainThreadInit() {
        return false;
    }

    public boolean isNeedMainThreadLoad() {
        return false;
    }

    public void setAdSize(float width, float height) {
        adWidth = width;
        adHeight = height;
    }

    public View getBannerView() {
        return null;
    }

    public void destroyBannerView() {
    }

    /** The network's init result. */
    public interface InitCallback {
        void onResult(boolean success);
    }

    /** One adapter's config item. */
    public static final class MA2AdapterInfo {
        public String id, id1, ceil, network;
        public Integer ickw;
        public HashMap<String, String> info;
        public int priority, priority2;

        public static MA2AdapterInfo CreateFromJsonObject(ParamMap item) {
            MA2AdapterInfo result = new MA2AdapterInfo();
            result.id = item.getString("id");
            result.id1 = item.getString("id1");
            result.ceil = item.getString("ceil");
            result.network = item.getString("network");
            result.ickw = item.containsKey("ickw") ? item.getIntValue("ickw") : null;
            result.priority = item.getIntValue("priority");
            result.priority2 = item.getIntValue("priority2");
            ParamMap info = item.getObject("info");
            if (info != null) {
                result.info = new HashMap<>();
                info.values.forEach((key, value) -> result.info.put(key, String.valueOf(value)));
            }
            return result;
        }
    }
}
