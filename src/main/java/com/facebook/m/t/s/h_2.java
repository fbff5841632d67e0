package com.facebook.m.t.s;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import com.calratec.sdk.R;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.login.LoginManager;
import com.tenjin.android.TenjinSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.sync.FacebookLoginCallback;
import app.sync.HttpTimeFetchThread;
import app.sync.InitTask;
import app.sync.InitWaitThread;
import app.sync.LatchReleaser;
import app.sync.NetTimeSyncThread;
import app.sync.WatchdogThread;
import okhttp3.OkHttpClient;
import util.TaskExecutor;

/**
 * The SDK's session and config store: the session start, the network time, the Facebook login,
 * the user file name, the exit, and the SDK's report lines. One object, reached as getInstance()
 * or INSTANCE.
 */
public class h_2 {
    public static final h_2 INSTANCE = new h_2();
    private static final String TAG = "MJSDK";

    /** Where the SDK's own servers are: a setting (R.string.mj_server_url) that tests may change. */
    public static String serverUrl;
    /** The time servers whose Date header gives the time, comma-separated; defaults to serverUrl. */
    public static String netTimeUrls;
    /** The token time server as url@token@userAgent; defaults to serverUrl + "time". */
    public static String netTimeTokenUrl;

    /** Set when the SDK's MediaPlayer is prepared. */
    public boolean playerPrepared;

    private volatile boolean initDone;
    private volatile boolean stopped;
    private volatile boolean sessionStarted;
    private volatile String fbUserId = "";
    private final OkHttpClient httpClient = new OkHttpClient();

    // The network clock: netTime (seconds; milliseconds until a Date answer is converted) as of
    // netTimeBase (elapsed real time, ms), ticks since the last answer, and a resync request.
    private volatile long netTime;
    private volatile long netTimeBase;
    private volatile int ticks;
    private volatile boolean resync;

    public static h_2 getInstance() {
        return INSTANCE;
    }

    /** Starts the session's work; MJSDK.initSDK calls it at each launch. */
    public void start(Context context) {
        stopped = false;
        if (serverUrl == null) {
            serverUrl = context.getString(R.string.mj_server_url);
        }
        if (netTimeUrls == null) {
            netTimeUrls = serverUrl;
        }
        if (netTimeTokenUrl == null) {
            netTimeTokenUrl = serverUrl + "time@@MJSDK";
        }
        TaskExecutor.instance.post(new InitTask());
        startDaemon(new HttpTimeFetchThread(this, netTimeTokenUrl, netTimeUrls.split(",")[0]));
        startDaemon(new NetTimeSyncThread(this, netTimeUrls, netTimeTokenUrl));
        startDaemon(new InitWaitThread(this, 5));
        startDaemon(new WatchdogThread());
    }

    private static void startDaemon(Thread thread) {
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops the time loop; MJSDK calls it at the app's exit. */
    public void stop() {
        stopped = true;
    }

    // ---- reports: one log line each ----

    public static void neLgOtPt(String tag, String text) {
        Log.d(TAG, tag + " " + text);
    }

    public static void oIS() {
        neLgOtPt("oIS", "interstitial shown");
    }

    public static void oID() {
        neLgOtPt("oID", "interstitial dismissed");
    }

    public static void oIC() {
        neLgOtPt("oIC", "interstitial clicked");
    }

    public static void oBL(int state) {
        neLgOtPt("oBL", "banner loaded " + state);
    }

    public static void oRVCs(boolean rewarded) {
        neLgOtPt("oRVCs", "rewarded closed " + rewarded);
    }

    public static void oRVStd() {
        neLgOtPt("oRVStd", "rewarded started");
    }

    public static void oRVCk() {
        neLgOtPt("oRVCk", "rewarded clicked");
    }

    public static void sRAR(String json, long recorded) {
        neLgOtPt("sRAR", json + " " + recorded);
    }

    public static void nISDE() {
        neLgOtPt("nISDE", "session start");
    }

    public static void nCkFiT(String country) {
        neLgOtPt("nCkFiT", country);
    }

    /** Reports the first network time (seconds) of this install with the device and OS. */
    public static void nFRNUT(long seconds, String device, String os) {
        c_2.setFTS(seconds);
        neLgOtPt("nFRNUT", seconds + " " + device + " " + os);
    }

    // ---- session ----

    public static String getNCMx() {
        return c_2.getCny();
    }

    /** True until the session has started once. */
    public static boolean neIPsUs() {
        return !getInstance().sessionStarted;
    }

    /** Extra seconds to wait before the session starts; 0 leaves it to the caller. */
    public static int gSAs() {
        return 0;
    }

    /** Starts Tenjin on the main looper; true once it is started, or when Tenjin is off. */
    public static boolean ntjsnIlRrr() {
        if (!MJSDK.getIsUseT()) {
            e_2.setIsTjIS(true);
            return true;
        }
        CountDownLatch latch = new CountDownLatch(1);
        TaskExecutor.instance.post(new LatchReleaser(latch));
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return e_2.getIsTjIS();
    }

    /** The Tenjin start, on the main looper. */
    public static void startTenjin() {
        Context context = MJSDK.currentActivity;
        if (context != null && !e_2.getIsTjIS()) {
            TenjinSDK.getInstance(context.getApplicationContext(), e_2.getInstance().getTjAK()).connect();
            e_2.setIsTjIS(true);
        }
    }

    /** The main-looper init step: the session set-up has run. */
    public static void setInitDone(boolean done) {
        getInstance().initDone = done;
        neLgOtPt("init", "done " + done);
    }

    public boolean gsLdLbS() {
        return initDone;
    }

    /** The session has started; the flag tells a first start. */
    public void startSession(boolean firstStart) {
        sessionStarted = true;
        neLgOtPt("session", "started, first " + firstStart);
    }

    /** The session's late step, five seconds after its start. */
    public void resumeSession() {
        neLgOtPt("session", "resumed");
    }

    /** 0 while the set-up runs; then 2: the data-collection switch is not used. */
    public static int ckNITjFi() {
        return getInstance().gsLdLbS() ? 2 : 0;
    }

    /** -1 while the set-up runs, then 0: the country comes from the locale. */
    public static long getFhC() {
        return getInstance().gsLdLbS() ? 0L : -1L;
    }

    public static String getNtC() {
        return c_2.getCny();
    }

    /** A Google Play build. */
    public static boolean iGPSt() {
        return MJSDK.getIsAmaP() == 0;
    }

    public String gUILFN() {
        return "mj_user";
    }

    public void exitApp() {
        LogUtil.logError("exitApp");
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            activity.finishAffinity();
        }
    }

    public void sAdnGRRt(boolean consent) {
        neLgOtPt("consent", String.valueOf(consent));
    }

    public int MJgVe() {
        Context context = MJSDK.currentActivity;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return 0;
        }
    }

    public boolean cpFUFC(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogUtil.logError("copy failed " + e);
            return false;
        }
    }

    // ---- Facebook login ----

    /** 1 when the game logs in with Facebook (MJSDK.setIsUseFAlL). */
    public int iFAlL() {
        return MJSDK.getIsUseFAlL() ? 1 : 0;
    }

    public String gFbUId() {
        return fbUserId;
    }

    public String gFbUNa() {
        return "";
    }

    public String gGgUId() {
        return "";
    }

    /** Starts the Facebook login; its answer reaches FacebookLoginCallback. */
    public void fhFUIN() {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            LoginManager.getInstance().logInWithReadPermissions(activity,
                    Collections.singletonList("public_profile"), new FacebookLoginCallback(this));
        }
    }

    /** Login failed. */
    public static void onFacebookLoginFailed(h_2 owner) {
        neLgOtPt("facebook", "login failed");
    }

    public static void onFacebookLoginFailed() {
        onFacebookLoginFailed(getInstance());
    }

    /** Keeps the logged-in user's id. */
    public static void setFacebookUserId(h_2 owner, String userId) {
        owner.fbUserId = userId == null ? "" : userId;
    }

    /** The user is known. */
    public static void reportFacebookUser(h_2 owner) {
        neLgOtPt("facebook", "user " + owner.fbUserId);
    }

    /** Login succeeded. */
    public static void onFacebookLoginSuccess(h_2 owner) {
        neLgOtPt("facebook", "login success");
    }

    // ---- network time ----

    public static boolean isStopped(h_2 owner) {
        return owner.stopped;
    }

    public static OkHttpClient getHttpClient(h_2 owner) {
        return owner.httpClient;
    }

    /** Stores a fetched time; 0 means none and is ignored. */
    public static void storeNetTime(h_2 owner, long time) {
        if (time != 0L) {
            setNetTime(owner, time);
        }
    }

    public static void setNetTime(h_2 owner, long time) {
        owner.netTime = time;
        owner.netTimeBase = SystemClock.elapsedRealtime();
    }

    /** The fetched time came as a Date header, in milliseconds: keep it in seconds. */
    public static void netTimeToSeconds(h_2 owner) {
        if (owner.netTime > 100_000_000_000L) {
            owner.netTime /= 1000L;
        }
    }

    /** Ticks since the last answer; 0 before the first. */
    public static int getTicks(h_2 owner) {
        return owner.ticks;
    }

    public static boolean isResyncAsked(h_2 owner) {
        return owner.resync;
    }

    public static long getNetTime(h_2 owner) {
        return owner.netTime;
    }

    public static void tick(h_2 owner) {
        owner.ticks++;
    }

    /** Moves the clock on by the whole seconds passed since it was last set. */
    public static void advanceClock(h_2 owner) {
        long now = SystemClock.elapsedRealtime();
        long seconds = (now - owner.netTimeBase) / 1000L;
        if (owner.netTime != 0L && seconds > 0) {
            owner.netTime += seconds;
            owner.netTimeBase += seconds * 1000L;
        }
    }

    public static void askResync(h_2 owner) {
        owner.resync = true;
    }

    /** An answer came: counting starts again. */
    public static void onTimeAnswer(h_2 owner) {
        owner.ticks = 1;
        owner.resync = false;
    }

    /** A request failed while the time is known: the clock goes on. */
    public static void onTimeFailure(h_2 owner) {
        advanceClock(owner);
    }

    /** The network time now, in seconds; 0 while unknown. */
    public static long getNtUTS() {
        h_2 owner = getInstance();
        if (owner.netTime == 0L) {
            return 0L;
        }
        return owner.netTime + (SystemClock.elapsedRealtime() - owner.netTimeBase) / 1000L;
    }

    public static long getRNtUTS() {
        return getNtUTS();
    }
}
