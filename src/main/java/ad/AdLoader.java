/*
 * Drives one placement's load cycle through up to three adapter layers and relays adapter events
 * to the AdInstance dispatch methods. startLoadCycle runs startLoad, which uses getLoadState to
 * report a ready ad, skip, or start a cycle; a new cycle either begins at the AmazonBaseAdapter
 * step (resetAndLoadFresh) or goes straight to loadConfig (resetAndLoad). Each AmazonBaseAdapter
 * result, success or failure, starts the MaxBaseAdapter load through loadLegacyLater, and a
 * MaxBaseAdapter failure calls loadConfig, which builds MA2BaseAdapter instances by reflection
 * from a JSON array and inits and loads each. While an adapter's init status is 4, each layer
 * retries 2 s later with a higher attempt index; every load arms a CountDownTimer in timers that
 * result callbacks cancel. The label and loadIndex of the current cycle are stamped on every
 * adapter it loads.
 */
package ad;

import params.ParamMap;
import json.AdStats;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;

import text.CharSequenceHelper;
import json.JsonMapper;

import com.applovin.mediation.MaxAd;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.WfApp;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

import callback.LoaderHook;
import callback.AdLoadListener;

import ads.max.MaxBaseAdapter;

import ads.AdError;
import ads.AdInstance;

import util.StringUtils;
import util.TaskExecutor;

/**
 * Subclasses supply resetState, onAdLoaded, onAdapterError, onAdapterClosed, getConfigError and
 * getLoadState; restartAds, resetAndLoad and resetAndLoadFresh cast this to BaseAdLoader, so every
 * instance must be one.
 */
public abstract class AdLoader extends AdInstance implements LoaderHook {
    public String tag;
    /**
     * Adapters marked loading in this cycle, added when their status first becomes 1; every read,
     * add and clear in this class happens under pendingLock, so destroyPendingAdapters can tear
     * the set down when a new config load or cycle starts.
     */
    public ArrayList<MA2BaseAdapter> pendingAdapters;
    public final Object pendingLock;
    public MaxBaseAdapter currentAd;
    public amazon.AmazonBaseAdapter initAdapter;
    public MA2BaseAdapter currentAdapter;
    /**
     * Maps each loading adapter to its timeout timer; result paths cancel and remove the entry so
     * the timer's onFinish cannot report a second outcome. Keys are weak, so an adapter with no
     * other references drops out of the map.
     */
    public WeakHashMap timers;
    /**
     * Holds network_success and network_reason strings written by onAdapterLoadSuccess and
     * onAdapterLoadFailed; both reset methods clear it, and reportConfigError sends it joined.
     */
    public AdStats failureLog;
    public AdStats historyLog;
    public AdLoadListener revenueListener;
    public AdCallback fallbackListener;
    /**
     * Stays -1 until a MaxBaseAdapter failure stores that adapter's getWinningIndex; reset to -1
     * each cycle and sent with the show-success report.
     */
    public int errorCode;
    public long loadStartTime;
    /**
     * Counts consecutive startLoad calls made while getLoadState returns 4; every other state
     * resets it to 0.
     */
    public int retryCount;
    public AdCallback adListener;
    public String errorMessage;
    public String placement;
    /**
     * The breadcrumb text in startLoad pairs 1 with banner, 2 with inter and 3 with rv;
     * scheduleShow and onShowFinish branch on the same values.
     */
    public int adType;
    /**
     * Limits the config-error report and recordFailure to one per cycle; both reset methods clear
     * it, as does load state 1.
     */
    public boolean configError;
    /** Set once this cycle's load outcome is reported. */
    public boolean loadCompleted;
    /**
     * Threshold checked against loadCount in startLoad; while it keeps the constructor value
     * Integer.MAX_VALUE, a short loadCount (at most 32767) cannot reach it, so resetAndLoadFresh
     * is the path taken.
     */
    public int maxLoads;
    public short loadCount;
    public short loadRetries;
    /**
     * Cycle counter stamped on each adapter through setLoadIndex; both reset methods increment it,
     * through the BaseAdLoader reference, before destroying pending adapters.
     */
    public short loadIndex;
    public short shownLoadIndex;
    /**
     * Banner show gate used by scheduleShow: 0 before any show request, 1 after the first, 2 after
     * the second; each reset returns it to 0.
     */
    public short revenueState;

    public AdLoader(String placementId, Activity activity) {
        super(placementId, activity);
        this.pendingAdapters = new ArrayList<>();
        this.pendingLock = new Object();
        this.timers = new WeakHashMap();
        this.failureLog = new AdStats();
        this.historyLog = new AdStats();
        // Routes load results to onAdapterLoadSuccess and onAdapterLoadFailed; its show callbacks
        // only write adapter.status, with the values this class uses: 4 displayed, 5 closed, 0
        // destroyed or errored.
        this.fallbackListener = new AdCallback() {
            @Override
            public final void onFailed(MA2BaseAdapter adapter, String reason) {
                onAdapterLoadFailed(adapter, reason);
                // Cancelling after the handler stops the 20 s timer from reporting again later; if
                // the timer already fired, its own onFinish removed the entry and get returns
                // null.
                CountDownTimer timer = (CountDownTimer)timers.get(adapter);
                if (timer != null) {
                    timer.cancel();
                    timers.remove(adapter);
                }
            }

            @Override
            public final void onSuccess(MA2BaseAdapter adapter) {
                onAdapterLoadSuccess(adapter);
                CountDownTimer timer = (CountDownTimer)timers.get(adapter);
                if (timer != null) {
                    timer.cancel();
                    timers.remove(adapter);
                }
            }

            @Override
            public final void onClosed(MA2BaseAdapter adapter) {
                adapter.status = 5;
            }

            @Override
            public final void onShowRequested(MA2BaseAdapter adapter) {
            }

            @Override
            public final void onDestroyed(MA2BaseAdapter adapter) {
                adapter.status = 0;
            }

            @Override
            public final void onClicked(MA2BaseAdapter adapter) {
            }

            @Override
            public final void onDisplayed(MA2BaseAdapter adapter) {
                adapter.status = 4;
            }

            @Override
            public final void onError(MA2BaseAdapter adapter, String reason) {
                adapter.status = 0;
            }

            @Override
            public final void onRewarded() {
            }
        };
        // Every adapter this listener gets in onSuccess or onFailed is cast to MaxBaseAdapter, so
        // it must be one or the cast throws; show events keep adapter.status in step and reach the
        // AdInstance dispatch methods.
        this.adListener = new AdCallback() {
            private void reportAbTestSuccess(MA2BaseAdapter adapter) {
                MaxBaseAdapter maxAdapter = (MaxBaseAdapter)adapter;
                com.facebook.m.t.s.a_2.aHlMxLScTest(adType, maxAdapter.getAdUnitId2(), maxAdapter.getAbTestName());
            }

            private void reportWaterfallFail(MA2BaseAdapter adapter) {
                com.facebook.m.t.s.a_2.aHlMxLFl(label, adType, adapter.getADT(), placementId, ((MaxBaseAdapter)adapter).getWaterfallJsonCurrent(), ((MaxBaseAdapter)adapter).getWaterfallLatency());
            }

            private void reportWaterfallSuccess(MA2BaseAdapter adapter) {
                com.facebook.m.t.s.a_2.aHlMxLSc(label, adType, adapter.getADT(), placementId, ((MaxBaseAdapter)adapter).getWaterfallJsonCurrent(), ((MaxBaseAdapter)adapter).getWaterfallLatency(), ((MaxBaseAdapter)adapter).getAdUnitId2(), ((MaxBaseAdapter)adapter).getAbTestName());
            }

            @Override
            public final void onFailed(MA2BaseAdapter adapter, String reason) {
                if (MJSDK.getIsUseAdHealth()) {
                    // The waterfall report is queued only when getIsUseAdHealth is on;
                    // onAdLoadFailed then starts the MA2 config load from the adapter's revenue
                    // string.
                    TaskExecutor.INSTANCE.post(() -> reportWaterfallFail(adapter), 0L);
                }

                AdLoader.this.onAdLoadFailed((MaxBaseAdapter)adapter, reason);
                CountDownTimer timer = (CountDownTimer)timers.get(adapter);
                if (timer != null) {
                    timer.cancel();
                    timers.remove(adapter);
                }
            }

            @Override
            public final void onSuccess(MA2BaseAdapter adapter) {
                if (MJSDK.getIsUseAdHealth()) {
                    TaskExecutor.INSTANCE.post(() -> reportWaterfallSuccess(adapter), 0L);
                }

                // The A/B-test report is queued on every success, whether or not ad health is on.
                TaskExecutor.INSTANCE.post(() -> reportAbTestSuccess(adapter), 0L);
                AdLoader.this.onAdLoaded((MaxBaseAdapter)adapter);
                CountDownTimer timer = (CountDownTimer)timers.get(adapter);
                if (timer != null) {
                    timer.cancel();
                    timers.remove(adapter);
                }
            }

            @Override
            public final void onShowRequested(MA2BaseAdapter adapter) {
                // Show requests go through scheduleShow, which can hold back banner requests and
                // then polls until a post priority is known.
                scheduleShow(adapter);
            }

            @Override
            public final void onDisplayed(MA2BaseAdapter adapter) {
                adapter.status = 4;
                onShowStarted();
                dispatchDisplayed();
            }

            @Override
            public final void onClosed(MA2BaseAdapter adapter) {
                adapter.status = 5;
                markClosed();
            }

            @Override
            public final void onDestroyed(MA2BaseAdapter adapter) {
                // The hook receives the adapter passed in, but only currentAdapter gets onDestroy
                // and is cleared; the two may be different objects.
                onAdDestroying(adapter);
                adapter.status = 0;
                MA2BaseAdapter current = currentAdapter;
                if (current != null) {
                    current.onDestroy();
                }

                currentAdapter = null;
                onAdReleased();
            }

            @Override
            public final void onError(MA2BaseAdapter adapter, String reason) {
                adapter.status = 0;
                onAdFailedHook(adapter, reason);
                // A show-time error clears the adapter status and resets the loader with code 101
                // and the adapter's reason.
                resetWithError(new AdError(101, reason));
            }

            @Override
            public final void onRewarded() {
                dispatchRewarded();
            }

            @Override
            public final void onClicked(MA2BaseAdapter adapter) {
                onAdapterClicked(adapter);
                dispatchClicked();
            }
        };
        // resetAndLoad and resetAndLoadFresh put configError, errorCode and revenueState back to
        // these start values at each new cycle.
        this.configError = false;
        this.maxLoads = Integer.MAX_VALUE;
        this.errorCode = -1;
        this.loadCount = 0;
        this.retryCount = 0;
        this.loadRetries = 0;
        this.loadIndex = 0;
        this.shownLoadIndex = 0;
        this.loadStartTime = 0L;
        this.revenueState = 0;
    }

    /**
     * Empty hook; the click paths of adListener and ForwardingListener call it before
     * dispatchClicked.
     */
    public void onAdapterClicked(MA2BaseAdapter adapter) {
    }

    /** The load cycle ended loaded. */
    public void onLoadFinished() {
        dispatchLoaded();
    }

    /** The load cycle ended failed. */
    public final void notifyError(AdError error) {
        dispatchLoadFailed(error);
    }

    /** A show found no ad or failed. */
    public final void dispatchError(AdError error) {
        dispatchShowFailed(error);
    }

    /** The shown ad closed. */
    public final void onAdReleased() {
        dispatchHidden();
    }

    public abstract void resetState();

    public abstract void onAdLoaded(MaxBaseAdapter adapter);

    public abstract void onAdapterError(MA2BaseAdapter adapter, String errorMessage);

    public abstract void onAdapterClosed(MA2BaseAdapter adapter);

    public abstract AdError getConfigError();

    public abstract int getLoadState();

    /**
     * The previous MA2 adapters are destroyed under pendingLock before the config load is queued,
     * so the old set is torn down before a new one is built.
     */
    public final void loadConfig(String revenueString) {
        this.destroyPendingAdapters();
        TaskExecutor.INSTANCE.post(() -> this.loadAdapterConfig(revenueString), 0L);
    }

    public void onAdFailedHook(MA2BaseAdapter adapter, String errorMessage) {
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setAdLoadListener(AdLoadListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Example for a banner (adType 1) whose adapter has a revenue callback: the first request only
     * moves revenueState from 0 to 1, the second moves it to 2 and polls every 200 ms, later ones
     * are dropped until a reset. Other types, and banners without the callback, always poll every
     * 1000 ms.
     */
    public final void scheduleShow(MA2BaseAdapter adapter) {
        boolean loadNext = true;
        short delay;
        if (adType == 1 && adapter.hasRevenueCallback()) {
            delay = 200;
            switch(revenueState) {
                case 0:
                    this.revenueState = 1;
                    loadNext = false;
                    break;
                case 1:
                    this.revenueState = 2;
                    break;
                default:
                    loadNext = false;
            }
        } else {
            delay = 1000;
        }

        if (loadNext) {
            this.scheduleAdShow(adapter, (short)0, delay);
        }

    }

    /**
     * onDestroy is scheduled per adapter while the list is cleared at once under the lock, so
     * those adapters are out of the list before their destruction runs.
     */
    public void destroyPendingAdapters() {
        synchronized(this.pendingLock) {
            for (MA2BaseAdapter pending : this.pendingAdapters) {
                TaskExecutor.schedule(() -> pending.onDestroy(), 0L);
            }

            this.pendingAdapters.clear();
        }
    }

    public void onAdDestroying(MA2BaseAdapter adapter) {
    }

    /**
     * Uses getPostPriority when it is positive, else getPriority, divided by one million: a post
     * priority of 2500000 gives 2.5, while 0 or -1 falls back to the priority. With no current
     * adapter the result is 0.0.
     */
    public final double getRevenue() {
        double revenue = 0.0D;
        if (this.currentAdapter != null) {
            int post = this.currentAdapter.getPostPriority();
            if (post > 0) {
                revenue = (double)post;
            } else {
                revenue = this.currentAdapter.getPriority();
            }

            revenue /= 1.0E6D;
        }

        return revenue;
    }

    /**
     * Falls back to unknown when there is no current adapter or its id is null or empty;
     * getAdNetworkName below uses the same rule.
     */
    public final String getAdId() {
        if (this.currentAdapter != null) {
            String id = this.currentAdapter.getID();
            if (!StringUtils.isNullOrEmpty(id)) {
                return id;
            }
        }

        return "unknown";
    }

    public final String getAdNetworkName() {
        if (this.currentAdapter != null) {
            String network = this.currentAdapter.getAdNetwork();
            if (!StringUtils.isNullOrEmpty(network)) {
                return network;
            }
        }

        return "unknown";
    }

    /**
     * prepareAdapter passes these -1 defaults to setAdSize unless a subclass overrides the width
     * and height methods.
     */
    public float getAdWidth() {
        return -1.0F;
    }

    public float getAdHeight() {
        return -1.0F;
    }
    
    /**
     * A non-null getConfigError result is delivered to the listener on a scheduled task and
     * nothing else runs; otherwise the load state chooses between reporting, returning, or going
     * on to start a cycle.
     */
    private void startLoad() {
        AdError error = this.getConfigError();
        if (error != null) {
            // 出错
            TaskExecutor.schedule(() -> this.notifyListener(error), 0L);
            return;
        }

        boolean gameTop = false;
        // States 0, 3 and 5 and any unlisted value go on to load; 1 returns after resetting
        // retryCount and configError; 2 reloads only when isReady is false, otherwise reports
        // loaded; 6 records a 101 failure without loading.
        int cycState = this.getLoadState();
        switch(cycState) {
            case 0:
            case 3:
            case 5:
                this.retryCount = 0;
                this.state = 1;
                break;
            case 1:
                this.retryCount = 0;
                this.state = 1;
                this.configError = false;
                return;
            case 2:
                this.retryCount = 0;
                if (!this.isReady()) {
                    this.state = 1;
                } else {
                    this.state = 2;
                    this.dispatchLoaded();
                    return;
                }
                break;
            case 4:
                // Example: five calls in a row in state 4 bring retryCount to 5 and queue one
                // reportNoClick when ad health is on. If the game activity is on top the call goes
                // on to load with state 1; otherwise, or with a null activity or a non-WfApp
                // application, it sets state 4 and dispatches displayed without loading.
                ++this.retryCount;
                Activity activity = (Activity)this.activityRef.get();
                if (activity != null) {
                    Application application = activity.getApplication();
                    if (application instanceof WfApp) {
                        gameTop = ((WfApp)application).isGameActivityTop();
                        if (gameTop) {
                            this.state = 1;
                        }

                        if (5 == this.retryCount && MJSDK.getIsUseAdHealth()) {
                            TaskExecutor.INSTANCE.post(() -> this.reportNoClick(application), 0L);
                        }

                        if (gameTop) {
                            break;
                        }
                    }
                }

                this.state = 4;
                this.dispatchDisplayed();
                return;
            case 6:
                this.retryCount = 0;
                this.configError = true;
                this.recordFailure(new AdError(101, "status unknown error"));
                return;
            default:
                this.retryCount = 0;
        }

        // 加载广告
        this.loadTimestamp = System.currentTimeMillis();
        // A new UUID per cycle becomes the label passed to setAdapterUUID and to the reports,
        // tying adapters and reports to this cycle.
        this.label = UUID.randomUUID().toString();
        if (1 == this.adType) {
            Breadcrumb.log(CharSequenceHelper.newBuilder("load banner "));
        } else if (2 == this.adType) {
            Breadcrumb.log(CharSequenceHelper.newBuilder("load inter "));
        } else if (3 == this.adType) {
            Breadcrumb.log(CharSequenceHelper.newBuilder("load rv "));
        }

        if (MJSDK.getIsUseAdHealth()) {
            TaskExecutor.INSTANCE.post(() -> this.reportInitStart(), 0L);
        }

        TaskExecutor.INSTANCE.post(this::reportRequest, 0L);

        // resetAndLoad goes straight to the MA2 config load; resetAndLoadFresh also calls
        // resetState and starts at the AmazonBaseAdapter step.
        if (loadCount >= maxLoads) {
            TaskExecutor.INSTANCE.post(this::resetAndLoad, 0L);
        } else {
            TaskExecutor.INSTANCE.post(this::resetAndLoadFresh, 0L);
        }
    }

    /**
     * The returned string is parsed as a JSON array of parameter objects; an empty result counts
     * as a config error, reported once per cycle through the configError guard.
     */
    private void loadAdapterConfig(String revenueValue) {
        String config = com.facebook.m.t.s.a_2.rTtACiIo(revenueValue, this.adType);
        if (StringUtils.isEmpty(config)) {
            LogUtil.logErrorFormat("ma2", this.tag, "inter test config error");
            if (!this.configError) {
                this.configError = true;
                if (MJSDK.getIsUseAdHealth()) {
                    // 配置错误
                    TaskExecutor.INSTANCE.post(this::reportConfigError, 0L);
                }

                this.recordFailure(new AdError(101, "status unknown error"));
            }
        } else {
            boolean initFailed = false, built = false;
            // Entries without a class key are skipped and do not count as failures, so a config
            // holding only such entries builds nothing.
            for (ParamMap param : (List<ParamMap>) (List) JsonMapper.parseArray(config).items) {
                if (param.containsKey("class")) {
                    try {
                        // asSubclass throws for a class that is not an MA2BaseAdapter, and the
                        // constructor must take exactly (Activity, MA2AdapterInfo, AdCallback);
                        // any exception marks initFailed but later entries are still tried.
                        Class<? extends MA2BaseAdapter> adapterClass = Class.forName(param.getString("class")).asSubclass(MA2BaseAdapter.class);
                        Constructor<? extends MA2BaseAdapter> constructor = adapterClass.getDeclaredConstructor(Activity.class, MA2BaseAdapter.MA2AdapterInfo.class, AdCallback.class);
                        // Each adapter gets its own ForwardingListener, so its events reach this
                        // loader through scheduled tasks.
                        MA2BaseAdapter adapter = constructor.newInstance(this.activityRef.get(), MA2BaseAdapter.MA2AdapterInfo.CreateFromJsonObject(param), new ForwardingListener(this));

                        TaskExecutor.schedule(() -> this.prepareAdapter(adapter, revenueValue), 0L);
                        built = true;

                    } catch (Exception e) {
                        initFailed = true;
                    }
                }
            }

            // With no adapter built nothing else would end the load.
            if (initFailed || !built) {
                // One failed entry is enough to schedule checkLoadComplete, even if other adapters
                // were built and are loading.
                TaskExecutor.schedule(() -> this.restartAds(), 0L);
            }
        }
    }

    /**
     * Size and test mode are set before queueInit starts the first init attempt at index 0.
     */
    private void prepareAdapter(MA2BaseAdapter adapter, String configInfo) {
        adapter.setAdSize(this.getAdWidth(), this.getAdHeight());
        if (AssetCopier.INSTANCE.testMode) {
            adapter.isOpenTestMode = true;
        }

        this.queueInit(adapter, configInfo, 0);
    }

    /**
     * Each retry helper passes index + 1 back into its queue; this is how attempt counters climb
     * toward their limits.
     */
    private void retryAdapter(MA2BaseAdapter adapter, String configInfo, int index) {
        this.queueInit(adapter, configInfo, index + 1);
    }

    private void restartAds() {
        ((BaseAdLoader) this).checkLoadComplete();
    }

    /**
     * Adds one to attempt per poll; scheduleAdShow stops polling at attempt 5.
     */
    private void retryAdapterDelayed(MA2BaseAdapter adapter, short attempt, short delay) {
        this.scheduleAdShow(adapter, (short)(attempt + 1), delay);
    }

    private void reportRequest() {
        com.facebook.m.t.s.a_2.aLdRt(adType);
    }

    private void reportInitStart() {
        com.facebook.m.t.s.a_2.aHlLRt(label,adType,placementId);
    }

    private void reportConfigError() {
        com.facebook.m.t.s.a_2.aHlLFl(label,adType,placementId,"test config error",getElapsedSinceLoad(),failureLog.join(),errorMessage,"config error");
    }

    private void reportNoFill() {
        com.facebook.m.t.s.a_2.sdLdRse(adType,false,0);
    }

    private void onInitFailed(amazon.AmazonBaseAdapter adapter) {
        onAdapterLoadFailed(adapter,"init failed");
    }

    private void retryInitAdapter(amazon.AmazonBaseAdapter adapter, int index) {
        this.loadAdapterLater(adapter, index + 1);
    }

    private void reportPrepareLoad(amazon.AmazonBaseAdapter adapter) {
        com.facebook.m.t.s.a_2.aHlLILRt(label, adType, adapter.getADT(), 0, placementId);
    }

    /**
     * Init status 2 means ready to load; 4 retries after 2000 ms with index + 1; any other value
     * fails with init failed on the next scheduled task.
     */
    private void startAdapterLoad(amazon.AmazonBaseAdapter adapter, int index) {
        adapter.checkAndInitSDK();
        if (2 == adapter.getInitStatus()) {
            adapter.status = 1;
            adapter.setLoadIndex(loadIndex);
            adapter.setAdapterUUID(label);
            if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                TaskExecutor.INSTANCE.post(() -> this.reportPrepareLoad(adapter), 0L);
            }
            adapter.loadAdWithAdapter();
            // The 20 s AmazonLoadTimer reports load time out through onAdapterLoadFailed unless a
            // result callback cancels it first.
            AmazonLoadTimer timer = new AmazonLoadTimer(this, adapter);
            timer.start();
            timers.put(adapter, timer);
        } else if (4 == adapter.getInitStatus()) {
            TaskExecutor.schedule(() -> this.retryInitAdapter(adapter, index), 2000L);
        } else {
            TaskExecutor.schedule(() -> this.onInitFailed(adapter), 0L);
        }
    }

    /**
     * Indexes 0 through 20 are tried, 2 s apart while init status stays 4, so index 21 arrives
     * after about 42 s and fails with init time out. A null adapter fails at once, and
     * onAdapterLoadFailed still goes on to the MaxBaseAdapter step.
     */
    private void initAdapterQueue(int index, amazon.AmazonBaseAdapter adapter) {
        if (index > 20) {
            if (adapter != null) {
                adapter.initTimeOut();
            }

            onAdapterLoadFailed(adapter,"init time out");
        } else {
            if (adapter != null) {
                TaskExecutor.INSTANCE.post(() -> this.startAdapterLoad(adapter, index), 0L);
            } else {
                onAdapterLoadFailed(adapter,"null adapter");
            }
        }
    }

    private void onLegacyInitFailed(MaxBaseAdapter adapter) {
        onAdLoadFailed(adapter,"init failed");
    }

    private void retryLegacyLoad(MaxBaseAdapter adapter, Object response, int index) {
        this.loadLegacyLater(adapter, response, index + 1);
    }

    private void reportLoadSuccess(MA2BaseAdapter adapter) {
        amazon.AmazonBaseAdapter amazonAdapter = initAdapter;
        String pp = amazonAdapter != null ? amazonAdapter.getPricePoints() : "";
        com.facebook.m.t.s.a_2.aHlLILSc(label, adType, adapter.getADT(), adapter.getPriority(), placementId, adapter.getLoadLatencyMs(),pp);
    }

    private void reportAdapterFail(MA2BaseAdapter adapter, String error) {
        com.facebook.m.t.s.a_2.aHlLILFl(label, adType, adapter.getADT(), 0, placementId, error, adapter.getLoadLatencyMs());
    }

    private void reportLegacyFail(MaxBaseAdapter adapter, String error) {
        com.facebook.m.t.s.a_2.aHlLILFl(label, adType, adapter.getADT(), 0, placementId, error, adapter.getLoadLatencyMs());
    }

    /**
     * onAdapterInitTimeout (from tryLoadAdapter) and onAdapterFailed (from the main-thread init
     * path) both deliver init failed to the subclass onAdapterError.
     */
    private void onAdapterInitTimeout(MA2BaseAdapter adapter) {
        onAdapterError(adapter,"init failed");
    }

    private void retryAdapterLoad(MA2BaseAdapter adapter, String error, int index) {
        this.queueInit(adapter, error, index + 1);
    }

    private void reportPrepareAdapter(MaxBaseAdapter adapter) {
        com.facebook.m.t.s.a_2.aHlLILRt(this.label, this.adType, adapter.getADT(), 0, this.placementId);
    }

    private void onAdapterFailed(MA2BaseAdapter adapter) {
        onAdapterError(adapter,"init failed");
    }

    /**
     * Load readiness is read from adapter but the retry decision from statusAdapter;
     * initLegacyAdapter passes the same object as both. The AmazonBaseAdapter bid response is
     * stored on the adapter before its load starts.
     */
    private void loadAdapterLegacy(MaxBaseAdapter adapter, Object response, MaxBaseAdapter statusAdapter, int index) {
        adapter.checkAndInitSDK();
        if (2 == adapter.getInitStatus()) {
            adapter.status = 1;
            adapter.amazonResponse = response;
            adapter.setLoadIndex(loadIndex);
            adapter.setAdapterUUID(label);
            if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                TaskExecutor.INSTANCE.post(() -> this.reportPrepareAdapter(adapter), 0L);
            }
            adapter.loadAdWithAdapter();
            // MaxBaseAdapter loads get a 300 s LoadTimeoutTimer, against 20 s for the other two
            // steps.
            LoadTimeoutTimer timer = new LoadTimeoutTimer(this, adapter);
            timer.start();
            timers.put(adapter, timer);
        } else if (4 == statusAdapter.getInitStatus()) {
            TaskExecutor.schedule(() -> this.retryLegacyLoad(adapter, response, index), 2000L);
        } else {
            TaskExecutor.schedule(() -> this.onLegacyInitFailed(adapter), 0L);
        }
    }

    /**
     * Same 21-attempt limit as initAdapterQueue; failures here go to onAdLoadFailed, which moves
     * the cycle on to the MA2 config load.
     */
    private void initLegacyAdapter(int index, MaxBaseAdapter adapter, Object response) {
        if (index > 20) {
            if (adapter != null) {
                adapter.initTimeOut();
            }

            onAdLoadFailed(adapter,"init timeout");
        } else {
            if (adapter != null) {
                TaskExecutor.INSTANCE.post(() -> this.loadAdapterLegacy(adapter, response, adapter, index), 0L);
            } else {
                onAdLoadFailed(adapter,"null adapter");
            }
        }
    }

    public final void loadLegacyLater(MaxBaseAdapter adapter, Object response, int index) {
        TaskExecutor.schedule(() -> this.initLegacyAdapter(index, adapter, response), 0L);
    }

    public void onShowStarted() {
    }

    /**
     * Each MaxBaseAdapter outcome is handled once through getLoadEnd; the failed adapter's
     * getRevenueString is the input to loadConfig, and its winning index is kept in errorCode.
     * With a null adapter, a no-fill report is queued and loadConfig gets an empty string.
     */
    public final void onAdLoadFailed(MaxBaseAdapter adapter, String reason) {
        if (adapter != null) {
            if (!adapter.getLoadEnd()) {
                adapter.status = 3;
                adapter.setLoadEnd(true);
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskExecutor.INSTANCE.post(() -> this.reportLegacyFail(adapter, reason), 0L);
                }
                // The load-end report is queued whether or not ad health is on.
                TaskExecutor.INSTANCE.post(() -> this.reportLoadEnd(adapter), 0L);

                loadConfig(adapter.getRevenueString());

                errorCode = adapter.getWinningIndex();
                this.errorMessage = reason;
            }
        } else {
            TaskExecutor.INSTANCE.post(() -> this.reportNoFill(), 0L);
            loadConfig("");
        }
    }

    private void reportLoadEnd(MaxBaseAdapter adapter) {
        MaxAd loadedAd = adapter.loadedAd;
        com.facebook.m.t.s.a_2.sdLdRse(adType,false,loadedAd != null ? loadedAd.hashCode() : 0);
    }

    private void reportAdapterLoadStart(MA2BaseAdapter adapter) {
        com.facebook.m.t.s.a_2.aHlLILRt(label, adType, adapter.getADT(), adapter.getPriority(), placementId);
    }

    private void loadAdapterOnMain(MA2BaseAdapter adapter) {
        adapter.loadAdWithAdapter();
        AdapterLoadTimer timer = new AdapterLoadTimer(this, adapter);
        timer.start();
        timers.put(adapter, timer);
    }

    /**
     * The pendingAdapters add runs only on the first pass; retries arrive with status already 1
     * and skip it, so a retry does not add the adapter again.
     */
    private void tryLoadAdapter(MA2BaseAdapter adapter, String reason, int index) {
        adapter.checkAndInitSDK();
        if (1 != adapter.status) {
            adapter.status = 1;
            adapter.setLoadIndex(loadIndex);
            adapter.setAdapterUUID(label);
            synchronized(pendingLock) {
                pendingAdapters.add(adapter);
            }
        }

        // Loads only when init status is 2; status 4 retries after 2000 ms with initAttempt + 1,
        // which initAndLoadAdapter counts against initTestRetryCount.
        if (2 == adapter.getInitStatus()) {
            if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                TaskExecutor.INSTANCE.post(() -> this.reportAdapterLoadStart(adapter), 0L);
            }

            if (adapter.isNeedMainThreadLoad()) {
                TaskExecutor.schedule(() -> this.loadAdapterOnMain(adapter), 0L);
            } else {
                adapter.loadAdWithAdapter();
                AdapterLoadTimer timer = new AdapterLoadTimer(this, adapter);
                timer.start();
                timers.put(adapter, timer);
            }
        } else if (4 == adapter.getInitStatus()) {
            TaskExecutor.schedule(() -> this.retryAdapterLoad(adapter, reason, index), 2000L);
        } else {
            // Any other init status fails after 1000 ms through onAdapterInitTimeout, reaching the
            // subclass onAdapterError.
            TaskExecutor.schedule(() -> this.onAdapterInitTimeout(adapter), 1000L);
        }
    }

    /**
     * Handles each success once: an AmazonBaseAdapter hands its dtbAdResponse to the
     * MaxBaseAdapter load and the field is then cleared; a null adapter starts that load with no
     * response. A non-null adapter of another type is only marked and logged.
     */
    public final void onAdapterLoadSuccess(MA2BaseAdapter adapter) {
        if (adapter != null) {
            if (!adapter.getLoadEnd()) {
                adapter.status = 2;
                adapter.setLoadEnd(true);
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskExecutor.INSTANCE.post(() -> this.reportLoadSuccess(adapter), 0L);
                }

                if (adapter instanceof amazon.AmazonBaseAdapter) {
                    amazon.AmazonBaseAdapter amazonAdapter = (amazon.AmazonBaseAdapter)adapter;
                    this.loadLegacyLater(currentAd, amazonAdapter.dtbAdResponse,0);
                    amazonAdapter.dtbAdResponse = null;
                }
                // Successes are logged here as well, so failureLog holds every outcome these two
                // handlers see in the cycle.
                failureLog.items.add(adapter.getAdNetwork() + "_success");
            }
        } else {
            this.loadLegacyLater(currentAd, null,0);
        }
    }

    /**
     * Polls while getPostPriority is -1, with at most five checks: at a 200 ms delay they run at
     * 0, 200, 400, 600 and 800 ms, and the call at 1000 ms (attempt 5) finishes regardless. A null
     * adapter finishes at once; revenueListener hears every finish.
     */
    public final void scheduleAdShow(MA2BaseAdapter adapter, short attempt, short delay) {
        if (attempt < 5 && adapter != null) {
            if (-1 == adapter.getPostPriority()) {
                TaskExecutor.schedule(() -> this.retryAdapterDelayed(adapter, attempt, delay), delay);
            } else {
                this.onShowFinish(adapter);
                if (this.revenueListener != null) {
                    this.revenueListener.onFinished(this);
                }
            }
        } else {
            this.onShowFinish(adapter);
            if (this.revenueListener != null) {
                this.revenueListener.onFinished(this);
            }
        }
    }

    /**
     * Breadcrumbs cover only adTypes 2 and 3; the success report is queued for any type when ad
     * health is on, and reportShowSuccess sends nothing for a null adapter.
     */
    public final void onShowFinish(MA2BaseAdapter adapter) {
        if (adType == 2) {
            if (adapter != null) {
                com.facebook.m.t.s.e_2.logEmbraceBreadcrumb(CharSequenceHelper.newBuilder("show inter success:").append(adapter.getADT()).toString());
            } else {
                com.facebook.m.t.s.e_2.logEmbraceBreadcrumb("show inter success");
            }
        } else if (adType == 3) {
            if (adapter != null) {
                com.facebook.m.t.s.e_2.logEmbraceBreadcrumb(CharSequenceHelper.newBuilder("show rv success:").append(adapter.getADT()).toString());
            } else {
                com.facebook.m.t.s.e_2.logEmbraceBreadcrumb("show rv success");
            }
        }

        if (MJSDK.getIsUseAdHealth()) {
            TaskExecutor.INSTANCE.post(() -> this.reportShowSuccess(adapter), 0L);
        }
    }

    /**
     * The A/B-test name comes from a MaxBaseAdapter, else empty; errorCode carries the
     * MaxBaseAdapter winning index or -1.
     */
    private void reportShowSuccess(MA2BaseAdapter adapter) {
        if (adapter != null) {
            String abTestName = adapter instanceof MaxBaseAdapter ? ((MaxBaseAdapter)adapter).getAbTestName() : "";
            // time since loadStartTime, -1 when it was never set
            int elapsed = 0L != loadStartTime ? (int)(System.currentTimeMillis() - loadStartTime) : -1;
            com.facebook.m.t.s.a_2.aHlSwSc(label, adType, adapter.getADT(), adapter.getPriority(), placementId, placement, getRevenue(),
                    adapter.getCreativeID(), adapter.getMaxAdReviewCreativeID(), abTestName, errorCode, elapsed);
        }
    }

    /**
     * A failure here does not end the cycle: the adapter is marked failed once, the MaxBaseAdapter
     * load starts with no response, and network_reason is logged in failureLog.
     */
    public final void onAdapterLoadFailed(MA2BaseAdapter adapter, String reason) {
        if (adapter != null) {
            if (!adapter.getLoadEnd()) {
                adapter.status = 3;
                adapter.setLoadEnd(true);
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskExecutor.INSTANCE.post(() -> this.reportAdapterFail(adapter, reason), 0L);
                }

                this.loadLegacyLater(currentAd, null, 0);
                failureLog.items.add(adapter.getAdNetwork() + "_" + reason);
            }
        } else {
            this.loadLegacyLater(currentAd, null, 0);
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifyListener(AdError error) {
        if (listener != null) {
            listener.onLoadFailed(placementId, error);
        }
    }

    private void reportAdapterInit(MA2BaseAdapter adapter) {
        com.facebook.m.t.s.a_2.aHlLILRt(label, adType, adapter.getADT(), adapter.getPriority(), placementId);
    }

    private void loadAdapterNow(MA2BaseAdapter adapter) {
        adapter.loadAdWithAdapter();
        AdapterLoadTimer timer = new AdapterLoadTimer(this, adapter);
        timer.start();
        timers.put(adapter, timer);
    }

    /**
     * initAttempt is the init attempt number. Passing the adapter's initTestRetryCount fails with a
     * timeout. Adapters that need main-thread init run init inline. All others are handed to
     * tryLoadAdapter.
     */
    private void initAndLoadAdapter(int initAttempt, MA2BaseAdapter adapter, String reason) {
        // Example: with initTestRetryCount 3 and init status staying 4, attempts 0 to 3 run 2 s
        // apart and attempt 4, about 8 s after the first, fails with init timeout.
        if (initAttempt > adapter.initTestRetryCount()) {
            adapter.initTimeOut();
            onAdapterError(adapter,"init timeout");
        }else if (adapter.isNeedMainThreadInit()) {
            adapter.checkAndInitSDK();
            if (1 != adapter.status) {
                adapter.status = 1;
                adapter.setLoadIndex(loadIndex);
                adapter.setAdapterUUID(label);
                // Registered under pendingLock so destroyPendingAdapters tears the adapter down at
                // the next config load or reset.
                synchronized(pendingLock) {
                    pendingAdapters.add(adapter);
                }
            }

            if (2 == adapter.getInitStatus()) {
                if (MJSDK.getIsUseAdHealth() && MJSDK.getIsUseAdHealthLineItem()) {
                    TaskExecutor.INSTANCE.post(() -> this.reportAdapterInit(adapter), 0L);
                }

                if (adapter.isNeedMainThreadLoad()) {
                    adapter.loadAdWithAdapter();
                    AdapterLoadTimer timer = new AdapterLoadTimer(this, adapter);
                    timer.start();
                    timers.put(adapter, timer);
                } else {
                    TaskExecutor.INSTANCE.post(() -> this.loadAdapterNow(adapter), 0L);
                }
            } else if (4 == adapter.getInitStatus()) {
                TaskExecutor.schedule(() -> this.retryAdapter(adapter, reason, initAttempt), 2000L);
            } else {
                TaskExecutor.schedule(() -> this.onAdapterFailed(adapter), 1000L);
            }
        } else {
            TaskExecutor.INSTANCE.post(() -> this.tryLoadAdapter(adapter, reason, initAttempt), 0L);
        }

    }

    /**
     * Each init attempt runs as its own scheduled task; retries come back through here with a
     * higher initAttempt.
     */
    public final void queueInit(MA2BaseAdapter adapter, String reason, int initAttempt) {
        TaskExecutor.schedule(() -> this.initAndLoadAdapter(initAttempt, adapter, reason), 0L);
    }

    /**
     * Clears per-cycle state, raises loadIndex, destroys old MA2 adapters and goes straight to
     * loadConfig with an empty revenue string, without resetState or the AmazonBaseAdapter and
     * MaxBaseAdapter steps.
     */
    private void resetAndLoad() {
        this.configError = false;
        this.loadCompleted = false;
        this.initAdapter = null;
        this.currentAd = null;
        this.errorCode = -1;
        this.revenueState = 0;
        this.failureLog.items.clear();
        this.errorMessage = "";
        this.historyLog.items.clear();
        BaseAdLoader loader = (BaseAdLoader) this;
        ++loader.loadIndex;
        loader.destroyPendingAdapters();
        this.loadConfig("");
    }

    /**
     * The reported name is the top activity name and the launcher activity name joined by an
     * underscore.
     */
    private void reportNoClick(Application app) {
        String name = ((WfApp)app).getTopActivityName() + "_" + ((WfApp)app).getManifestLauncherActivity();
        com.facebook.m.t.s.a_2.aHlJFTEe("nocl", placementId, adType, name);
    }

    /**
     * Same reset as resetAndLoad plus resetState, then the cycle starts at the AmazonBaseAdapter
     * step with index 0.
     */
    private void resetAndLoadFresh() {
        this.configError = false;
        this.loadCompleted = false;
        this.initAdapter = null;
        this.currentAd = null;
        this.errorCode = -1;
        this.revenueState = 0;
        this.failureLog.items.clear();
        this.errorMessage = "";
        this.historyLog.items.clear();
        this.resetState();
        BaseAdLoader loader = (BaseAdLoader) this;
        ++loader.loadIndex;
        loader.destroyPendingAdapters();

        if (AssetCopier.INSTANCE.testMode && initAdapter != null) {
            initAdapter.isOpenTestMode = true;
        }

        this.loadAdapterLater(initAdapter, 0);
    }

    public final void loadAdapterLater(amazon.AmazonBaseAdapter adapter, int index) {
        TaskExecutor.schedule(() -> this.initAdapterQueue(index, adapter), 0L);

    }

    /**
     * startLoad runs on a scheduled task, not inside the caller.
     */
    public final void startLoadCycle() {
        TaskExecutor.schedule(this::startLoad, 0L);
    }


}
