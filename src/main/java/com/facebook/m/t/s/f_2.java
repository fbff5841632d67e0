/*
 * Connects a game engine to Firebase through one shared singleton. It covers remote config,
 * sign-in to the default auth (anonymous or with Facebook credentials), per-user save files in
 * Storage, and Realtime Database leaderboards and version checks. It also covers Firestore
 * documents held in several separately initialised named apps. Public entry points check MJSDK
 * feature flags and the active flag, start a sign-in when signedIn is false, and then call the
 * matching worker method, handing the request's arguments to the sign-in listener. Results go back
 * through static notify methods that post to the main thread and pick the engine callback from
 * MJSDK.callType. Offline retries use TaskExecutor delays with a retry count that stops at five,
 * and the Storage app for data files is created lazily by runWhenStorageReady.
 */
package com.facebook.m.t.s;

import com.google.firebase.FirebaseOptions;

import params.ParamMap;

import parser.ParserFeature;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callbacks.DownloadCallback;
import callbacks.MetadataCallback;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.AccessToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import util.Hasher;
import util.LocalStorage;
import util.StringUtils;
import util.TaskExecutor;

import crypto.Crypto;

import text.CharSequenceHelper;
import json.JsonMapper;
import text.ListJoiner;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import session.SessionInfo;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.sync.RetryOnFailureListener;
import app.sync.DocumentSnapshotListener;
import app.sync.AnonymousSignInListener;
import app.sync.FacebookSignInListener;
import app.sync.AnonymousSignInListener;
import app.sync.UrlFetchThread;
import app.sync.DeleteSignInListener;
import app.sync.DeleteFacebookSignInListener;
import app.sync.DownloadSignInListener;
import app.sync.DownloadFacebookSignInListener;
import app.sync.FileUploadThread;
import app.sync.UploadGameFileThread;
import app.sync.DownloadFailureListener;
import app.sync.DownloadSuccessListener;
import app.sync.ConfigFetchThread;
import app.sync.ForceDownloadSignInListener;
import app.sync.ForceDownloadFacebookSignInListener;
import app.sync.ForceUploadSignInListener;
import app.sync.UploadSignInListener;
import app.sync.AaaUpdater;
import app.sync.DualStringTaskListener;
import app.sync.ChainedStringTaskListener;
import app.sync.DualStringRetryListener;
import app.sync.ResultRetryListener;
import app.sync.ChainedRetryListener;
import app.sync.TripleStringTaskListener;
import app.sync.DownloadCompleteListener;
import app.sync.TripleStringRetryListener;
import app.sync.NeedDownloadSignInListener;
import app.sync.NeedDownloadFacebookSignInListener;
import app.sync.ResultHandlerListener;
import app.sync.QueryActivityFailureListener;
import app.sync.QueryActivitySuccessListener;
import app.sync.ScoreSaveSignInListener;
import app.sync.ScoreSaveFacebookSignInListener;
import app.sync.ScoresSignInListener;
import app.sync.EeeUpdater;
import app.sync.TaskResultHelper;
import app.sync.UpdateActivityFailureListener;
import app.sync.NoOpSuccessListener;
import app.sync.NoOpFailureListener;
import app.sync.RemoteConfigSuccessListener;
import app.sync.UserDocumentSuccessListener;
import app.sync.RetryUploadFailureListener;

public class f_2 {
    /**
     * Eagerly created singleton. Every static entry point reaches state through getInstance(), so
     * all engine calls and listener classes share these fields.
     */
    public static f_2 instance = new f_2();
    /**
     * Default-app FirebaseAuth. It is reassigned by each on-demand sign-in path before use, and
     * authOf exposes it to listener classes.
     */
    public FirebaseAuth auth;
    /**
     * Moment of the last cached database read. gtFiDBD formats it with today's pattern to decide
     * whether cachedValue belongs to today; null counts as a different day.
     */
    public Date lastCheckDate;
    /**
     * Latest save-file download started by downloadIfNewer, kept so clDlFiF can cancel it.
     * Completed tasks stay referenced until the next download replaces them.
     */
    public FileDownloadTask downloadTask;
    /**
     * Set true by startDataCollection once h_2.ckNITjFi returns a non-zero state, and read back
     * through getFiIS.
     */
    public boolean initialized = false;
    /**
     * Master switch. Storage, database and remote-config paths check it and take their disabled
     * branch when it is false.
     */
    public boolean active = true;
    /**
     * Remote-config gate. When it is non-zero, getFiCL and getFiCS return live values whatever
     * fileStatus holds.
     */
    public long fileLastTime = 0L;
    /**
     * Starts at -1 and becomes 0 when remote-config setup throws. While fileLastTime is 0, only
     * the value 1 lets getFiCL and getFiCS read remote values.
     */
    public short fileStatus = -1;
    /**
     * Separator-joined list read as consecutive pairs by gFiTV1 and gFiTV2.
     */
    public String fiTag = "";
    /**
     * Two separator-joined ids. gFiTGId returns the first part and gFiTTId the second.
     */
    public String gameIdPair = "";
    /**
     * Minimum remote-config fetch interval in seconds, one hour by default. Debug mode overrides
     * it with 0, and setFiCE changes it.
     */
    public long cacheExpireSeconds = 3600L;
    /**
     * Whether the default FirebaseAuth has a user. Sign-in branches set it when a cached user
     * exists, and listeners set it through setSignedIn. It is unboxed in if tests, so it must
     * never be null.
     */
    public Boolean signedIn;
    /**
     * Named app built from nGFiLP by initFirebaseServices. Its Firestore serves the user-document
     * reads and sFisUD writes.
     */
    public FirebaseApp firebaseApp;
    /**
     * True once firebaseApp has a user. It gates startUserSync, fetchUserCollection,
     * fetchUserDocument and sFisUD, so nothing reaches that Firestore before sign-in.
     */
    public Boolean appReady;
    /**
     * Latest infobox version seen by checkInfoboxUpdate and returned by gIbVe. It stays 0 before
     * any check.
     */
    public int updateStatus;
    /**
     * Starts TRUE so the first signed-in gtFiDBD call starts a fetch. It is cleared when a fetch
     * starts and set again when the day changes.
     */
    public Boolean fetchPending;
    /**
     * Value gtFiDBD returns while it is non-empty and the day has not changed. This class assigns
     * it only in the constructor.
     */
    public String cachedValue;
    /**
     * Duration that sFiRpDC stores and then resets to 0. This class assigns it nowhere else.
     */
    public long pendingTime;
    /**
     * Named app built from nGFiMaP by runWhenStorageReady. fetchFileMetadata and
     * downloadFirebaseFile read Storage through it rather than through the default app.
     */
    public FirebaseApp secondaryApp;
    /**
     * True after secondaryApp has a user, which lets runWhenStorageReady run tasks immediately.
     */
    public Boolean authReady;
    /**
     * True while secondaryApp's anonymous sign-in is in flight. Concurrent requests poll every
     * second instead of starting a second sign-in.
     */
    public Boolean authInitializing;
    /**
     * Firestore of the app built by itFSeMjAct. While it is null, activity queries report not
     * found and activity writes do nothing.
     */
    public FirebaseFirestore firestore;
    /**
     * Firestore of the app built by itFSeMJCon, read only by readConfigDocument.
     */
    public FirebaseFirestore secondaryFirestore;
    /**
     * Selects the storage folder in getStorageFolder: 1 is the Facebook user id, 2 the session
     * user id (the default), 3 a prefixed id from h_2.gGgUId. Any other value means no folder,
     * which disables storage calls.
     */
    public int loginType;

    /**
     * Sets the boxed flags to FALSE rather than leaving them null, because conditions across the
     * class unbox them. Only fetchPending starts TRUE.
     */
    public f_2() {
        Boolean no = Boolean.FALSE;
        signedIn = no;
        firebaseApp = null;
        appReady = no;
        updateStatus = 0;
        fetchPending = Boolean.TRUE;
        cachedValue = "";
        pendingTime = 0L;
        secondaryApp = null;
        authReady = no;
        authInitializing = no;
        firestore = null;
        secondaryFirestore = null;
        loginType = 2;
    }

    /**
     * Reads metadata through secondaryApp's Storage, so callers go through runWhenStorageReady
     * first to make sure that app exists and is signed in. The failure listener gets this object,
     * the path, the callback and the retry count.
     */
    private void fetchFileMetadata(String path, MetadataCallback callback, int retryCount) {
        FirebaseStorage.getInstance(secondaryApp).getReference().child(path).getMetadata().addOnSuccessListener(new MetadataSuccessListener(callback))
                .addOnFailureListener(new MetadataRetryListener(this, path, callback, retryCount));
    }

    /**
     * Retry step for queryActivity. It increments the count and re-enters through
     * queryActivityDelayed, which checks the MJAct flag again before posting.
     */
    private void retryQueryActivity(String field, String values, int retryCount) {
        queryActivityDelayed(retryCount + 1, field, values);
    }

    /**
     * Queries the activity collection for documents whose field equals any of the separator-joined
     * values. With no Firestore or blank inputs it reports not found at once. While c_2.iNCn() is
     * not positive, counts 0 to 4 each wait 10 s and retry, so there are at most six tries before
     * the not-found report. Example: count 4 schedules try 5, and try 5 reports.
     */
    private void queryActivity(String field, String values, int retryCount) {
        if (firestore != null && !StringUtils.isNullOrBlank(field) && !StringUtils.isNullOrBlank(values)) {
            if (c_2.iNCn() > 0) {
                // The collection name depends on MJSDK.getIsAmaP(). Source.SERVER bypasses
                // Firestore's local cache, so a failed fetch goes to the failure listener instead
                // of returning cached documents.
                firestore.collection(Crypto.decode(MJSDK.getIsAmaP() > 0 ? "" : "",
                        ""))
                        .whereIn(field, Arrays.asList(values.split(Crypto.decode("", ""))))
                        .get(Source.SERVER).addOnSuccessListener(new QueryActivitySuccessListener(field, values))
                        .addOnFailureListener(new QueryActivityFailureListener(retryCount, this, field, values));
            } else if (retryCount < 5) {
                // Runs on the background executor after 10 s and re-posts the query to the main
                // thread through queryActivityDelayed.
                TaskExecutor.getInstance().executeDelayed(() -> retryQueryActivity(field, values, retryCount), 10000L);
            } else {
                // Retries are used up, so the engine hears "not found" and is not left waiting.
                TaskExecutor.getInstance().execute(() -> nRdFSeMjAct(false, ""));
            }
            return;
        }
        // Missing Firestore or blank arguments end the request as not found, so the engine always
        // gets an answer.
        nRdFSeMjAct(false, "");
    }

    /**
     * Retry step for updateFirestoreMap. It bumps the count and goes back through the MJAct check
     * in updateFirestoreMapDelayed.
     */
    private void retryUpdateFirestoreMap(String documentId, String json, int retryCount) {
        updateFirestoreMapDelayed(retryCount + 1, documentId, json);
    }

    /**
     * Reports the config read as unavailable with fixed arguments. Both parameters are ignored;
     * they exist only so readConfigDocument's lambda can pass them.
     */
    private void reportConfigUnavailable(String collection, String documentId) {
        nRdFSeMjCon("", Crypto.decode("", ""), 0);
    }

    /**
     * Retry step for readConfigDocument, called from the delayed executor with the count increased
     * by one.
     */
    private void retryReadConfigDocument(String collection, String documentId, int retryCount) {
        readConfigDocument(retryCount + 1, collection, documentId);
    }

    /**
     * Merges the fields of a JSON object into an existing activity document with update(), which
     * Firestore rejects when the document does not exist. writeFirestoreMap uses set() for whole
     * documents. The offline retries match queryActivity, but once they run out the update is
     * dropped without any report.
     */
    private void updateFirestoreMap(String documentId, String json, int retryCount) {
        if (firestore != null && !StringUtils.isNullOrBlank(documentId) && !StringUtils.isNullOrBlank(json)) {
            if (c_2.iNCn() > 0) {
                firestore.collection(Crypto.decode(MJSDK.getIsAmaP() > 0 ? "" : "",
                        "")).document(documentId)
                        .update((Map) JsonMapper.parse(json, ParamMap.class,
                                JsonMapper.defaultFeatures & ~ParserFeature.UseBigDecimal.getMask()).values)
                        .addOnSuccessListener(new NoOpSuccessListener())
                        .addOnFailureListener(new UpdateActivityFailureListener(retryCount, this, documentId, json));
            } else if (retryCount < 5) {
                // Same 10 s delay and cap as queryActivity. Counts 0 to 4 retry; count 5 falls
                // through and nothing is sent.
                TaskExecutor.getInstance().executeDelayed(() -> retryUpdateFirestoreMap(documentId, json, retryCount), 10000L);
            }
        }
    }

    /**
     * Polls every 5 s on the main thread, without limit, until c_2.getgAID() is non-empty. A value
     * equal to the decoded constant ends the chain without any fetch. Otherwise it loads the
     * shared collection and then the per-user document keyed by the hashed id after one
     * replaceAll.
     */
    private void initFirebaseUid() {
        if (c_2.getgAID().isEmpty()) {
            TaskExecutor.main.postDelayed(() -> initFirebaseUid(), 5000L);
        } else if (!c_2.getgAID()
                .contentEquals(Crypto.decode("",
                ""))) {
            fetchUserCollection();
            String hashedId = Hasher.hash(c_2.getgAID());
            // A null or empty hash becomes an empty id, which fetchUserDocument rejects, so no
            // document is read.
            fetchUserDocument(hashedId != null && !hashedId.isEmpty()
                    ? hashedId.replaceAll(Crypto.decode("", ""),
                    Crypto.decode("", "")) : "");
        }
    }

    /**
     * Runs 5 s after iFi. The analytics part starts data collection and requests the app-instance
     * id. The FL part builds firebaseApp once and signs it in anonymously; when a user is already
     * cached, it marks appReady and starts the user sync directly.
     */
    private void initFirebaseServices() {
        if (MJSDK.getIsUseFiC()) {
            try {
                startDataCollection(false);
                Context currentActivity = MJSDK.currentActivity;
                // A missing activity returns from the whole method, so the FL block below is also
                // skipped on this call.
                if (currentActivity == null) {
                    return;
                }
                FirebaseAnalytics.getInstance(currentActivity.getApplicationContext()).getAppInstanceId()
                        .addOnSuccessListener(new InstanceIdListener());
            } catch (Exception e) {
                // Any failure turns remote config off for the session and sets fileStatus to 0, so
                // getFiCL and getFiCS fall back to their defaults.
                MJSDK.setIsUseFiC(false);
                fileStatus = 0;
            }
        }
        if (MJSDK.getIsUseFiFL()) {
            try {
                if (firebaseApp == null) {
                    // The native config string holds six fields split by one delimiter
                    FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
                    // nGFiLP must give at least six fields in the order read below. Fewer fields
                    // throw here, and the empty catch then skips FL setup silently.
                    String[] parts = nGFiLP().split(Crypto.decode("", ""));
                    builder.setApiKey(parts[0]);
                    builder.setApplicationId(parts[1]);
                    builder.setDatabaseUrl(parts[2]);
                    builder.setProjectId(parts[3]);
                    builder.setStorageBucket(parts[4]);
                    builder.setGaTrackingId(null);
                    builder.setGcmSenderId(parts[5]);
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity == null) {
                        return;
                    }
                    // A fixed name lets this app live beside the default app. initializeApp throws
                    // on a duplicate name, which the firebaseApp null check avoids on later calls.
                    firebaseApp = FirebaseApp.initializeApp(currentActivity.getApplicationContext(), builder.build(),
                            Crypto.decode("", ""));
                }
                FirebaseAuth appAuth = FirebaseAuth.getInstance(firebaseApp);
                appAuth.useAppLanguage();
                // Anonymous sign-in happens only when no user is cached. FlAppSignInListener
                // receives this object to record the outcome.
                if (appAuth.getCurrentUser() == null) {
                    appAuth.signInAnonymously().addOnCompleteListener(new FlAppSignInListener(this));
                } else {
                    appReady = Boolean.TRUE;
                    startUserSync();
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Main startup path posted by initialize. Remote config is fetched directly or after data
     * collection starts, depending on whether first-open time is used. The default FirebaseAuth
     * then signs in when any database, storage, infobox or CF feature is on. The two updaters
     * start in every case, even when sign-in is still pending.
     */
    private void initFirebaseAuth() {
        if (MJSDK.getIsUseFiC()) {
            try {
                if (MJSDK.currentActivity == null) {
                    return;
                }
                if (MJSDK.getIsUseFirebaseFirstOpenTime()) {
                    // startDataCollection(true) schedules the config fetch itself, 10 s after the
                    // data-collection state is known.
                    startDataCollection(true);
                } else {
                    // Fetches right away using the current cacheExpireSeconds, starting at retry
                    // 0.
                    fetchRemoteConfig(cacheExpireSeconds, 0);
                }
            } catch (Exception e) {
                MJSDK.setIsUseFiC(false);
                fileStatus = 0;
            }
        }
        if (MJSDK.getIsUseFiDB() || MJSDK.getIsUseFiS() || MJSDK.getIsUseFiDBI() || MJSDK.getIsUseFiCF()) {
            (auth = FirebaseAuth.getInstance()).useAppLanguage();
            if (auth.getCurrentUser() == null) {
                // Facebook credentials are used only when that feature is on and a current access
                // token exists. Every other case signs in anonymously.
                if (MJSDK.getIsUseF()) {
                    AccessToken token = AccessToken.getCurrentAccessToken();
                    if (token != null) {
                        auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken())).addOnCompleteListener(new FacebookSignInListener(this));
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new AnonymousSignInListener(this));
                    }
                } else {
                    auth.signInAnonymously().addOnCompleteListener(new AnonymousSignInListener(this));
                }
            } else {
                // A cached user means no network sign-in is needed; later requests take the
                // signed-in branch.
                signedIn = Boolean.TRUE;
            }
        }
        // Starts only after sign-in has been requested, not after it completes.
        EeeUpdater.INSTANCE.start();
        AaaUpdater.INSTANCE.init();
    }

    /**
     * Delayed config fetch from startDataCollection. It reads cacheExpireSeconds when it runs, so
     * a setFiCE call made during the 10 s delay still applies.
     */
    private void retryFirstOpen() {
        fetchRemoteConfig(cacheExpireSeconds, 0);
    }

    /**
     * Same fetch as retryFirstOpen, scheduled for the non-1 data-collection state.
     */
    private void retryFirstOpenLater() {
        fetchRemoteConfig(cacheExpireSeconds, 0);
    }

    /**
     * Posts to the main thread so engine callbacks are delivered there. callType 2 calls the
     * static bridge, 3 calls the registered callback object if one exists, and any other value
     * only logs. In this class code 0 means disabled or error, and 1 means the remote file was not
     * newer than the local one.
     */
    public static void notifyDownloadFileFailed(int code) {
        TaskExecutor.main.postDelayed(() -> {
            long startTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseDownloadFileFailed(code);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFirebaseDownloadFileFailedListener(code);
                } else {
                    LogUtil.logErrorFormat(Crypto.decode("",
                            ""));
                }
            } else {
                LogUtil.logErrorFormat(Crypto.decode("", ""));
            }
            // Reports timing with the timestamp taken before dispatch, even when the dispatch only
            // logged.
            e_2.tgFiTCBPE(startTime,
                    Crypto.decode("",
                    ""));
        }, 0L);
    }

    /**
     * Same dispatch pattern as notifyDownloadFileFailed, with no payload. It is sent for bad key
     * JSON, disabled storage and metadata errors other than a missing object.
     */
    public static void notifyGetMetaDataFailed() {
        TaskExecutor.main.postDelayed(() -> {
            long startTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseGetMetaDataFailed();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFirebaseGetMetaDataFailedListener();
                } else {
                    LogUtil.logErrorFormat(Crypto.decode("",
                            ""));
                }
            } else {
                LogUtil.logErrorFormat(Crypto.decode("", ""));
            }
            e_2.tgFiTCBPE(startTime,
                    Crypto.decode("",
                    ""));
        }, 0L);
    }

    /**
     * Strips the decoded prefix from the id before passing it to the callback object.
     * String.replace removes every occurrence, not just the leading one. The static bridge for
     * callType 2 receives only the scores JSON, without the id.
     */
    public static void notifyGetScoresSuccess(String rankingId, String scores) {
        TaskExecutor.main.postDelayed(() -> {
            String cleanId = rankingId;
            if (cleanId.startsWith(Crypto.decode("", ""))) {
                cleanId = cleanId.replace(Crypto.decode("", ""), "");
            }
            long startTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseGetScoresSuccess(scores);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFirebaseGetScoresSuccessListener(cleanId, scores);
                } else {
                    LogUtil.logErrorFormat(Crypto.decode("",
                            ""));
                }
            } else {
                LogUtil.logErrorFormat(Crypto.decode("", ""));
            }
            e_2.tgFiTCBPE(startTime,
                    Crypto.decode("",
                    ""));
        }, 0L);
    }

    // Accessors used by the listener classes
    public static FirebaseAuth authOf(f_2 manager) {
        return manager.auth;
    }

    public static Boolean authReadyOf(f_2 manager) {
        return manager.authReady;
    }

    public static void startUserSyncFor(f_2 manager) {
        manager.startUserSync();
    }

    /**
     * Engine entry for writing a whole activity document. It starts at retry 0 and does nothing
     * unless the MJAct feature is on.
     */
    public static void adFSeMjAct(String documentId, String json) {
        getInstance().writeFirestoreMapDelayed(0, documentId, json);
    }

    /**
     * Returns the install path with the decoded separator appended when it is missing, so callers
     * can add file names directly. A path that already ends with it is returned unchanged.
     */
    public static String fiStDdRtDy() {
        String path = MJSDK.GInPth();
        return !path.endsWith(Crypto.decode("", ""))
                ? ListJoiner.join(path, Crypto.decode("", "")) : path;
    }

    /**
     * Engine entry for the persisted device UUID built by generateUid.
     */
    public static String gDID() {
        return generateUid();
    }

    public static short getFFiT() {
        return getInstance().fileStatus;
    }

    public static long getFLTFFi() {
        return getInstance().fileLastTime;
    }

    /**
     * Returns a remote value only when remote config is on, active is set, and either fileLastTime
     * is non-zero or fileStatus is 1. Any other case, and any exception, gives 0.
     */
    public static long getFiCL(String key) {
        long fallback = 0L;
        try {
            if (MJSDK.getIsUseFiC() && getInstance().active) {
                if (0L != getInstance().fileLastTime) {
                    return FirebaseRemoteConfig.getInstance().getLong(key);
                }
                return 1 == getInstance().fileStatus ? FirebaseRemoteConfig.getInstance().getLong(key) : fallback;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * String twin of getFiCL with the same gate. The fallback and the exception result are both an
     * empty string.
     */
    public static String getFiCS(String key) {
        try {
            if (MJSDK.getIsUseFiC() && getInstance().active) {
                if (0L != getInstance().fileLastTime) {
                    return FirebaseRemoteConfig.getInstance().getString(key);
                }
                if (1 == getInstance().fileStatus) {
                    return FirebaseRemoteConfig.getInstance().getString(key);
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFiTCg() {
        return getInstance().fiTag;
    }

    public static String getFiTGD() {
        return getInstance().gameIdPair;
    }

    public static f_2 getInstance() {
        return instance;
    }

    /**
     * Engine entry that schedules initialize. Exceptions are only printed, so the call never
     * throws back into the engine.
     */
    public static void iFiND() {
        try {
            getInstance().initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the named app behind secondaryFirestore from a six-field config. A blank config or no
     * current activity creates nothing. Fewer than six fields throws out of this method, and a
     * second call reuses the app name, which initializeApp rejects.
     */
    public static void itFSeMJCon(String config) {
        f_2 manager = getInstance();
        if (!StringUtils.isNullOrBlank(config)) {
            FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
            String[] parts = config.split(Crypto.decode("", ""));
            builder.setApiKey(parts[0]);
            builder.setApplicationId(parts[1]);
            builder.setDatabaseUrl(parts[2]);
            builder.setProjectId(parts[3]);
            builder.setStorageBucket(parts[4]);
            builder.setGaTrackingId(null);
            builder.setGcmSenderId(parts[5]);
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity != null) {
                manager.secondaryFirestore = FirebaseFirestore.getInstance(FirebaseApp.initializeApp(currentActivity.getApplicationContext(),
                        builder.build(), Crypto.decode("", "")));
            }
        }
    }

    /**
     * Same six-field build as itFSeMJCon, but it also requires the MJAct feature, and the result
     * becomes firestore, which the activity queries and writes use.
     */
    public static void itFSeMjAct(String config) {
        f_2 manager = getInstance();
        if (!StringUtils.isNullOrBlank(config) && MJSDK.getIsUseMJAct()) {
            FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
            String[] parts = config.split(Crypto.decode("", ""));
            builder.setApiKey(parts[0]);
            builder.setApplicationId(parts[1]);
            builder.setDatabaseUrl(parts[2]);
            builder.setProjectId(parts[3]);
            builder.setStorageBucket(parts[4]);
            builder.setGaTrackingId(null);
            builder.setGcmSenderId(parts[5]);
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity != null) {
                manager.firestore = FirebaseFirestore.getInstance(FirebaseApp.initializeApp(currentActivity.getApplicationContext(),
                        builder.build(), Crypto.decode("", "")));
            }
        }
    }

    /**
     * Engine entry that reads one config document from secondaryFirestore, starting at retry 0.
     */
    public static void raFeseEVSS(String collection, String documentId) {
        getInstance().readConfigDocument(0, collection, documentId);
    }

    /**
     * Engine entry for an activity query with caller-supplied values, starting at retry 0.
     */
    public static void rdFSeMjAct(String field, String values) {
        getInstance().queryActivityDelayed(0, field, values);
    }

    /**
     * Turns on collection in a class loaded by name through reflection. A static factory that
     * takes the application context returns an instance, and a boolean method is called on it with
     * true. An event is then sent through MJSDK.TGE. Any failure, including the class being
     * absent, is logged and the app is closed through h_2.exitApp.
     */
    public static void rlOnFibEe() {
        if (MJSDK.getIsUseFiC()) {
            try {
                if (MJSDK.currentActivity == null) {
                    return;
                }
                Class targetClass = Class.forName(Crypto.decode("",
                        ""));
                // invoke receives the Class object as its receiver; for a static method,
                // reflection ignores the receiver.
                Object target = targetClass.getMethod(Crypto.decode("", ""),
                        Context.class).invoke(targetClass, MJSDK.currentActivity.getApplicationContext());
                targetClass.getMethod(Crypto.decode("",
                        ""), boolean.class).invoke(target, Boolean.TRUE);
                // Builds a one-entry parameter map and sends it as JSON with the event.
                ParamMap eventParams = new ParamMap();
                String key = Crypto.decode("", "");
                String value = Crypto.decode("", "");
                eventParams.params.put(key, value);
                MJSDK.TGE(Crypto.decode("", ""), eventParams.toJson());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logErrorFormat(Crypto.decode("",
                        ""));
                LogUtil.logErrorFormat(CharSequenceHelper.builder(Crypto.decode("",
                        "")).append(e.getMessage()).toString());
                LogUtil.logErrorFormat(Crypto.decode("",
                        ""));
                h_2.getInstance().exitApp();
            }
        }
    }

    /**
     * Replaces a document in firebaseApp's Firestore at collection plus separator plus the cleaned
     * id with the parsed JSON map, because set() overwrites the whole document. It runs only with
     * FL on, appReady set, and a non-empty collection, id and map. Task failures and thrown
     * exceptions are both discarded.
     */
    public static void sFisUD(String collection, String documentId, String json) {
        f_2 manager = getInstance();
        String cleanId;
        if (documentId != null && !documentId.isEmpty()) {
            cleanId = documentId.replaceAll(Crypto.decode("", ""),
                    Crypto.decode("", ""));
        } else {
            cleanId = "";
        }
        Map data = c_2.getInstance().jsonStringToMap(json);
        try {
            if (MJSDK.getIsUseFiFL() && manager.appReady && manager.firebaseApp != null && collection != null
                    && !collection.isEmpty() && cleanId != null && !cleanId.isEmpty() && data != null
                    && data.size() > 0) {
                FirebaseFirestore.getInstance(manager.firebaseApp)
                        .document(collection + Crypto.decode("", "") + cleanId).set(data)
                        .addOnSuccessListener(new NoOpSuccessListener())
                        .addOnFailureListener(new NoOpFailureListener());
            }
        } catch (Exception e) {}
    }

    public static void setFFiT(short status) {
        getInstance().fileStatus = status;
    }

    public static void setFLTFFi(long time) {
        getInstance().fileLastTime = time;
    }

    public static void setFiTCg(String tag) {
        getInstance().fiTag = tag;
    }

    public static void setFiTGD(String idPair) {
        getInstance().gameIdPair = idPair;
    }

    /**
     * Retry step for queryActivityByDeviceIds, called after its 2 s wait with the count increased.
     */
    private void retryQueryActivityByDeviceIds(String field, int retryCount) {
        queryActivityByDeviceIds(retryCount + 1, field);
    }

    /**
     * Engine entry that queries activity documents by this device's identifiers, starting at retry
     * 0.
     */
    public static void trdFSeMjAct(String field) {
        getInstance().queryActivityByDeviceIds(0, field);
    }

    /**
     * Retry step for writeFirestoreMap. It goes back through the MJAct check in
     * writeFirestoreMapDelayed.
     */
    private void retryWriteFirestoreMap(String documentId, String json, int retryCount) {
        writeFirestoreMapDelayed(retryCount + 1, documentId, json);
    }

    /**
     * Engine entry for merging fields into an existing activity document, starting at retry 0.
     */
    public static void uatFSeMjAct(String documentId, String json) {
        getInstance().updateFirestoreMapDelayed(0, documentId, json);
    }

    /**
     * Non-forced upload path behind ulFiF. When signed in it goes straight to uploadFileChecked.
     * Otherwise it signs in and gives the listener force false plus a flag saying whether Facebook
     * credentials were used. Disabled storage sends no callback.
     */
    private void storeFirebaseData(String remoteDir, String filePath, String targetPath) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && active) {
            if (signedIn) {
                uploadFileChecked(remoteDir, filePath, targetPath, false);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new UploadSignInListener(this, remoteDir, filePath, targetPath, false, true));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new UploadSignInListener(this, remoteDir, filePath, targetPath, false, false));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new UploadSignInListener(this, remoteDir, filePath, targetPath, false, false));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    uploadFileChecked(remoteDir, filePath, targetPath, false);
                }
            }
            return;
        }
        // loginType 1 needs the Facebook user id for the folder, so a logged-in session without
        // one asks h_2 to fetch it. The current request is still dropped.
        if (1 == loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
    }

    /**
     * Downloads from secondaryApp's Storage into localPath, creating an empty file first if none
     * exists. A failed create is only printed, and getFile still runs. Both listeners receive the
     * retry count, callback, folder and expected hash.
     */
    private void downloadFirebaseFile(String remotePath, String localPath, String folder, DownloadCallback callback,
            String fileHash, int retryCount) {
        StorageReference fileRef = FirebaseStorage.getInstance(secondaryApp).getReference().child(remotePath);
        File file = new File(localPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        fileRef.getFile(file).addOnSuccessListener(new DataFileDownloadedListener(retryCount, callback, this, remotePath, localPath, folder, fileHash))
                .addOnFailureListener(new DataFileRetryListener(retryCount, callback, this, remotePath, localPath, folder, fileHash));
    }

    /**
     * Retry step for startDataCollection, keeping the fetchConfig choice across the 2 s waits.
     */
    private void retryStartDataCollection(boolean fetchConfig) {
        startDataCollection(fetchConfig);
    }

    /**
     * Re-enters runWhenStorageReady. It serves as the 1 s poll while secondaryApp's sign-in is in
     * progress.
     */
    private void runWithFirebase(Runnable task) {
        runWhenStorageReady(task);
    }

    /**
     * set() creates or replaces the whole activity document from the JSON map. It uses the same
     * offline retry as updateFirestoreMap, and failures go to RetryUploadFailureListener with the
     * current count.
     */
    private void writeFirestoreMap(String documentId, String json, int retryCount) {
        if (firestore != null && !StringUtils.isNullOrBlank(documentId) && !StringUtils.isNullOrBlank(json)) {
            if (c_2.iNCn() > 0) {
                firestore.collection(Crypto.decode(MJSDK.getIsAmaP() > 0 ? "" : "",
                        "")).document(documentId)
                        .set(JsonMapper.parse(json, ParamMap.class,
                                JsonMapper.defaultFeatures & ~ParserFeature.UseBigDecimal.getMask()).values)
                        .addOnSuccessListener(new NoOpSuccessListener())
                        .addOnFailureListener(new RetryUploadFailureListener(retryCount, this, documentId, json));
            } else if (retryCount < 5) {
                TaskExecutor.getInstance().executeDelayed(() -> retryWriteFirestoreMap(documentId, json, retryCount), 10000L);
            }
        }
    }

    /**
     * Delays the FL and analytics setup by 5 s on the main thread.
     */
    public final void initServicesLater() {
        TaskExecutor.main.postDelayed(() -> initFirebaseServices(), 5000L);
    }

    /**
     * Reads one user document from firebaseApp's Firestore at the decoded collection plus
     * separator plus userHash. Success goes to UserDocumentSuccessListener and failures are
     * ignored. It does nothing before appReady or with an empty hash.
     */
    public final void fetchUserDocument(String userHash) {
        String collection = Crypto.decode("", "");
        try {
            if (MJSDK.getIsUseFiFL() && appReady && firebaseApp != null && userHash != null && !userHash.isEmpty()) {
                FirebaseFirestore.getInstance(firebaseApp).document(collection + Crypto.decode("", "") + userHash)
                        .get().addOnSuccessListener(new UserDocumentSuccessListener())
                        .addOnFailureListener(new NoOpFailureListener());
            }
        } catch (Exception e) {}
    }

    /**
     * Reads the whole decoded collection from firebaseApp's Firestore once appReady is set.
     * Results go to RemoteConfigSuccessListener and failures are ignored.
     */
    public final void fetchUserCollection() {
        String collection = Crypto.decode("", "");
        try {
            if (MJSDK.getIsUseFiFL() && appReady) {
                FirebaseApp app = firebaseApp;
                if (app != null) {
                    FirebaseFirestore.getInstance(app).collection(collection).get().addOnSuccessListener(new RemoteConfigSuccessListener())
                            .addOnFailureListener(new NoOpFailureListener());
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Posts initFirebaseAuth to the main queue and returns. The second breadcrumb is therefore
     * logged before initFirebaseAuth has run.
     */
    public final void initialize() {
        e_2.logEmbraceBreadFunc(Crypto.decode("", ""));
        TaskExecutor.main.postDelayed(() -> initFirebaseAuth(), 0L);
        e_2.logEmbraceBreadFunc(Crypto.decode("", ""));
    }

    /**
     * Checks every second, without limit, until LocalStorage reports ready, then starts one
     * ConfigFetchThread.
     */
    public void ThCFiT() {
        if (LocalStorage.getInstance().ready) {
            new ConfigFetchThread().start();
        } else {
            TaskExecutor.main.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    f_2.this.ThCFiT();
                }
            }, 1000L);
        }
    }

    /**
     * Returns 1 when there is no download to cancel or cancel() succeeded, and 0 when cancel()
     * refused, as StorageTask does for a task that has already finished. The field keeps pointing
     * at that task afterwards.
     */
    public int clDlFiF() {
        StorageTask task = downloadTask;
        return task != null ? task.cancel() ? 1 : 0 : 1;
    }

    /**
     * Deletes a save file from the user's folder, signing in first when needed. The engine hears
     * nothing about the result.
     */
    public void deFiFe(String remoteDir, String filePath) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && active) {
            if (signedIn) {
                deleteFile(remoteDir, filePath);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new DeleteFacebookSignInListener(this, remoteDir, filePath));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new DeleteSignInListener(this, remoteDir, filePath));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new DeleteSignInListener(this, remoteDir, filePath));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    deleteFile(remoteDir, filePath);
                }
            }
        }
    }

    /**
     * Normal download. It calls downloadFileChecked with force false, so a remote file that is not
     * newer than the local timestamp is skipped with code 1. Disabled storage or no folder reports
     * code 0 at once.
     */
    public void dlFiF(String remoteDir, String filePath, String targetPath) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && active) {
            if (signedIn) {
                downloadFileChecked(remoteDir, filePath, targetPath, false);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new DownloadFacebookSignInListener(this, remoteDir, filePath, targetPath));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new DownloadSignInListener(this, remoteDir, filePath, targetPath));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new DownloadSignInListener(this, remoteDir, filePath, targetPath));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    downloadFileChecked(remoteDir, filePath, targetPath, false);
                }
            }
        } else {
            if (1 == loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
            notifyDownloadFileFailed(0);
        }
    }

    /**
     * Forced download, identical to dlFiF except force is true, which bypasses the timestamp
     * comparison in downloadIfNewer.
     */
    public void fDlFiF(String remoteDir, String filePath, String targetPath) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && active) {
            if (signedIn) {
                downloadFileChecked(remoteDir, filePath, targetPath, true);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ForceDownloadFacebookSignInListener(this, remoteDir, filePath, targetPath));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new ForceDownloadSignInListener(this, remoteDir, filePath, targetPath));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new ForceDownloadSignInListener(this, remoteDir, filePath, targetPath));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    downloadFileChecked(remoteDir, filePath, targetPath, true);
                }
            }
        } else {
            if (1 == loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
            notifyDownloadFileFailed(0);
        }
    }

    /**
     * Forced upload. With a Facebook token, UploadSignInListener gets force true and the Facebook
     * flag; anonymous sign-in uses ForceUploadSignInListener. Disabled storage sends no callback.
     */
    public void fUlFiF(String remoteDir, String filePath, String targetPath) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && active) {
            if (signedIn) {
                uploadFileChecked(remoteDir, filePath, targetPath, true);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new UploadSignInListener(this, remoteDir, filePath, targetPath, true, true));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new ForceUploadSignInListener(this, remoteDir, filePath, targetPath));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new ForceUploadSignInListener(this, remoteDir, filePath, targetPath));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    uploadFileChecked(remoteDir, filePath, targetPath, true);
                }
            }
        } else if (1 == loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
    }

    /**
     * Downloads a data file through secondaryApp, starting at retry 0 with no expected hash.
     */
    public void fiStDdFe(@NonNull String remotePath, @NonNull String localPath, @NonNull String folder,
            @Nullable DownloadCallback callback) {
        requestFileDownload(remotePath, localPath, folder, callback, 0, null);
    }

    /**
     * Reads metadata through secondaryApp, starting at retry 0.
     */
    public void fiStRSMd(@NonNull String path, @Nullable MetadataCallback callback) {
        requestFileMetadata(path, callback, 0);
    }

    /**
     * Example: if gameIdPair splits into g1 and t1, this returns g1 and gFiTTId returns t1. A null
     * or empty pair gives an empty string.
     */
    public String gFiTGId() {
        String idPair = gameIdPair;
        String result = "";
        if (idPair != null && idPair.length() > 0) {
            String[] parts = gameIdPair.split(Crypto.decode("", ""));
            if (parts.length > 0) {
                result = parts[0];
            }
        }
        return result;
    }

    /**
     * Needs at least two parts; with one part the result stays empty.
     */
    public String gFiTTId() {
        String idPair = gameIdPair;
        String result = "";
        if (idPair != null && idPair.length() > 0) {
            String[] parts = gameIdPair.split(Crypto.decode("", ""));
            if (1 < parts.length) {
                result = parts[1];
            }
        }
        return result;
    }

    /**
     * Treats fiTag as consecutive pairs numbered from 1 and returns the first member of the pair
     * at index. Example: with parts a, b, c, d, index 2 gives position 2, which is c. Index 3 is
     * past the end and gives empty, and an index below 1 returns empty at once.
     */
    public String gFiTV1(int index) {
        String tag = fiTag;
        String result = "";
        if (tag != null && tag.length() > 0 && index >= 1) {
            String[] parts = fiTag.split(Crypto.decode("", ""));
            int position = (index - 1) * 2;
            if (position < parts.length) {
                result = parts[position];
            }
        }
        return result;
    }

    /**
     * Second member of the pair at position (index - 1) * 2 + 1. Example: with parts a, b, c, d,
     * index 1 gives b and index 2 gives d.
     */
    public String gFiTV2(int index) {
        String tag = fiTag;
        String result = "";
        if (tag != null && tag.length() > 0 && index >= 1) {
            String[] parts = fiTag.split(Crypto.decode("", ""));
            int position = (index - 1) * 2 + 1;
            if (position < parts.length) {
                result = parts[position];
            }
        }
        return result;
    }

    public int gIbVe() {
        return updateStatus;
    }

    public boolean getFiIS() {
        return initialized;
    }

    /**
     * Returns a cached database value at most once per day. When not signed in it only starts
     * sign-in and returns empty. When signed in, it returns the cache if that is non-empty and
     * lastCheckDate falls on today. Otherwise it starts at most one UrlFetchThread per armed flag
     * and returns empty; the fetched value is not returned by this call.
     */
    public String gtFiDBD(String key) {
        boolean isUseFiDB = MJSDK.getIsUseFiDB();
        String result = "";
        if (isUseFiDB && active) {
            if (!signedIn) {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new FacebookSignInListener(this));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new AnonymousSignInListener(this));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new AnonymousSignInListener(this));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                }
            } else {
                Date now = new Date();
                Locale locale = Locale.US;
                String pattern = Crypto.decode("", "");
                // Days are compared by formatting both dates with the same pattern and US locale,
                // so only the fields in that pattern decide whether it is the same day.
                DateFormat format = new SimpleDateFormat(pattern, locale);
                String today = format.format(now);
                Boolean no = Boolean.FALSE;
                Date checkDate = lastCheckDate;
                Boolean sameDay;
                if (checkDate != null) {
                    if (format.format(checkDate).equalsIgnoreCase(today)) {
                        sameDay = Boolean.TRUE;
                    } else {
                        // A new day re-arms fetchPending so one fresh fetch can start.
                        fetchPending = Boolean.TRUE;
                        sameDay = no;
                    }
                } else {
                    sameDay = no;
                }
                if (!cachedValue.isEmpty() && sameDay) {
                    result = cachedValue;
                } else if (fetchPending) {
                    // Clearing the flag before starting the thread keeps repeated calls from
                    // starting more fetches.
                    fetchPending = no;
                    new UrlFetchThread(this, key).start();
                }
            }
        }
        return result;
    }

    /**
     * Fetches infobox data for a section and key from the Realtime Database, signing in first if
     * needed. With infobox off or active false it reports failure at once.
     */
    public void gtFiIbU(String section, String key) {
        if (MJSDK.getIsUseFiDBI() && active) {
            if (signedIn) {
                fetchInfoboxUpdate(section, key);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ChainedStringTaskListener(this, section, key));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new DualStringRetryListener(this, section, key));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new DualStringTaskListener(this, section, key));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    fetchInfoboxUpdate(section, key);
                }
            }
        } else {
            notifyInfoboxGetUpdateFailed();
        }
    }

    /**
     * Version check for a section. With infobox off or active false it reports 0, meaning no
     * update, so the engine is never left waiting.
     */
    public void gtFiIbV(String section) {
        if (MJSDK.getIsUseFiDBI() && active) {
            if (signedIn) {
                checkInfoboxUpdate(section);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ChainedRetryListener(this, section));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new ResultRetryListener(this, section));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new ResultRetryListener(this, section));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    checkInfoboxUpdate(section);
                }
            }
        } else {
            notifyInfoboxIsNeedUpdate(0);
        }
    }

    /**
     * keysJson names the metadata keys wanted. It is parsed once here so malformed JSON fails
     * before any sign-in or network call.
     */
    public void gtFiMD(String remoteDir, String filePath, String keysJson) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && !keysJson.isEmpty() && active) {
            try {
                new JSONObject(keysJson);
            } catch (JSONException e) {
                e.printStackTrace();
                notifyGetMetaDataFailed();
                return;
            }
            if (signedIn) {
                fetchMetaData(remoteDir, filePath, keysJson);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new DownloadCompleteListener(this, remoteDir, filePath, keysJson));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new TripleStringRetryListener(this, remoteDir, filePath, keysJson));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new TripleStringTaskListener(this, remoteDir, filePath, keysJson));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    fetchMetaData(remoteDir, filePath, keysJson);
                }
            }
        } else {
            if (1 == loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
            notifyGetMetaDataFailed();
        }
    }

    /**
     * Engine entry for the ranking id used by this player's score entries.
     */
    public String gtFiRkI() {
        return buildRankingId();
    }

    /**
     * Leaderboard read for a board. The scores listener gets a null user path here, which sets
     * this call apart from gtFiSBFBUI.
     */
    public void gtFiS(String board) {
        if (MJSDK.getIsUseFiDB() && active) {
            if (signedIn) {
                fetchScores(board);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ScoresSignInListener(this, board, null, true));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new ScoresSignInListener(this, board, null, false));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new ScoresSignInListener(this, board, null, false));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    fetchScores(board);
                }
            }
        } else {
            notifyGetScoresFailed("");
        }
    }

    /**
     * userPath is the decoded prefix joined with the given id. It is also the id passed to the
     * callbacks, so the engine can match each result to its request.
     */
    public void gtFiSBFBUI(String board, String userId) {
        String userPath = ListJoiner.join(Crypto.decode("", ""), userId);
        if (MJSDK.getIsUseFiDB() && active) {
            if (signedIn) {
                fetchUserScores(board, userPath);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ScoresSignInListener(this, board, userPath, true));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new ScoresSignInListener(this, board, userPath, false));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new ScoresSignInListener(this, board, userPath, false));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    fetchUserScores(board, userPath);
                }
            }
        } else {
            notifyGetScoresFailed(userPath);
        }
    }

    public void iFi() {
        initServicesLater();
    }

    /**
     * Asks whether the remote save is newer than the local one. The answer comes through
     * notifyIsNeedDownloadFile: 0 up to date, 1 newer, 2 error or disabled, 3 no remote file.
     */
    public void iNDlFiF(String remoteDir, String filePath) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && active) {
            if (signedIn) {
                checkNeedDownload(remoteDir, filePath);
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new NeedDownloadFacebookSignInListener(this, remoteDir, filePath));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new ResultHandlerListener(this, remoteDir, filePath));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new NeedDownloadSignInListener(this, remoteDir, filePath));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    checkNeedDownload(remoteDir, filePath);
                }
            }
        } else {
            if (1 == loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
            notifyIsNeedDownloadFile(2);
        }
    }

    /**
     * Removes one stored entry, then saves pendingTime under the storage-folder key and resets
     * pendingTime to 0. With storage off the folder part is empty.
     */
    public void sFiRpDC() {
        LocalStorage.getInstance().remove(Crypto.decode("", ""), Crypto.decode("", ""));
        long duration = pendingTime;
        LocalStorage storage = LocalStorage.getInstance();
        String key = getStorageFolder() + Crypto.decode("", "");
        Long value = duration;
        storage.putLong(Crypto.decode("", ""), key, value);
        pendingTime = 0L;
    }

    /**
     * Saves a timestamp under the current storage folder's key, so the value applies to the folder
     * chosen by loginType at the time of the call.
     */
    public void sFiSLV(long time) {
        LocalStorage storage = LocalStorage.getInstance();
        String key = getStorageFolder() + Crypto.decode("", "");
        Long value = time;
        storage.putLong(Crypto.decode("", ""), key, value);
    }

    /**
     * Takes effect at the next fetchRemoteConfig; settings already applied are not changed.
     */
    public void setFiCE(long seconds) {
        getInstance().cacheExpireSeconds = seconds;
    }

    public void setFiIS(boolean value) {
        initialized = value;
    }

    /**
     * Changes which id getStorageFolder uses. Timestamps stored under the old folder are not
     * moved.
     */
    public void setSnTe(int type) {
        loginType = type;
    }

    /**
     * Saves a score under the ranking id from buildRankingId; when sign-in is needed, the listener
     * receives the board and score. A disabled or inactive call does nothing and reports nothing.
     */
    public void smFiS(String board, int score) {
        if (MJSDK.getIsUseFiDB() && active) {
            if (signedIn) {
                saveScore(score, board, buildRankingId());
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ScoreSaveFacebookSignInListener(this, board, score));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new ScoreSaveSignInListener(this, board, score));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new ScoreSaveSignInListener(this, board, score));
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    saveScore(score, board, buildRankingId());
                }
            }
        }
    }

    public void ulFiEF(String remoteDir, String filePath, boolean force) {
        uploadExtraFile(remoteDir, filePath, force, null);
    }

    public void ulFiF(String remoteDir, String filePath, String targetPath) {
        uploadFileLater(remoteDir, filePath, targetPath);
    }

    /**
     * Picks the player's ranking id in priority order: the hashed Facebook user id, then the
     * hashed advertising id, then the generated device UUID, each after its decoded prefix. A
     * Facebook login without an id first asks h_2 to fetch it, and falls through if the id is
     * still empty. Returns empty when neither DB nor CF is used.
     */
    public static String buildRankingId() {
        if (!MJSDK.getIsUseFiDB() && !MJSDK.getIsUseFiCF()) {
            return "";
        }
        if (h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
        if (h_2.getInstance().iFAlL() != 0 && !h_2.getInstance().gFbUId().isEmpty()) {
            return CharSequenceHelper.builder(Crypto.decode("", ""))
                    .append(Hasher.hash(h_2.getInstance().gFbUId())).toString();
        }
        if (!c_2.getgAID().isEmpty()) {
            return CharSequenceHelper.builder(Crypto.decode("", ""))
                    .append(Hasher.hash(c_2.getgAID())).toString();
        }
        return CharSequenceHelper.builder(Crypto.decode("", "")).append(generateUid()).toString();
    }

    /**
     * Reads every child of the section path with the debug or release suffix plus key once, and
     * returns them as one JSON object. DatabaseReference.goOffline() runs on each outcome, so the
     * connection closes after every read.
     */
    public final void fetchInfoboxUpdate(String section, String key) {
        if (MJSDK.getIsUseFiDBI() && active) {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            String basePath = Crypto.decode("", "") + section
                    + Crypto.decode("", "");
            // getIsFiDBIDebugMode picks which of two decoded suffixes is joined to the base path
            // before the key is appended.
            database.getReference(ListJoiner.join(MJSDK.getIsFiDBIDebugMode()
                    ? ListJoiner.join(basePath, Crypto.decode("", ""))
                    : ListJoiner.join(basePath, Crypto.decode("", "")),
                    Crypto.decode("", "")) + key).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public final void onCancelled(DatabaseError error) {
                    LogUtil.logWarn(CharSequenceHelper.builder(Crypto.decode("",
                            "")).append(error.getMessage()).toString());
                    DatabaseReference.goOffline();
                    f_2.notifyInfoboxGetUpdateFailedFor(f_2.this);
                }

                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    LogUtil.logWarn(Crypto.decode("",
                            ""));
                    JSONObject result = new JSONObject();
                    for (DataSnapshot child : snapshot.getChildren()) {
                        try {
                            // Children are copied with their raw values. A JSONException on any
                            // child aborts the read with a failure report.
                            result.put(child.getKey(), child.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DatabaseReference.goOffline();
                            f_2.notifyInfoboxGetUpdateFailedFor(f_2.this);
                            return;
                        }
                    }
                    DatabaseReference.goOffline();
                    f_2.notifyInfoboxGetUpdateSuccessFor(f_2.this, result.toString());
                }
            });
            return;
        }
        notifyInfoboxGetUpdateFailed();
    }

    /**
     * Posts initFirebaseUid to the main thread only when FL is on, appReady is set and firebaseApp
     * exists. Exceptions are swallowed.
     */
    public final void startUserSync() {
        try {
            if (MJSDK.getIsUseFiFL() && appReady && firebaseApp != null) {
                TaskExecutor.main.postDelayed(() -> initFirebaseUid(), 0L);
            }
        } catch (Exception e) {}
    }

    /**
     * Overload that takes a completion Runnable for FileUploadThread.
     */
    public void ulFiEF(String remoteDir, String filePath, boolean force, Runnable onDone) {
        uploadExtraFile(remoteDir, filePath, force, onDone);
    }

    public static String rankingIdFor(f_2 manager) {
        return buildRankingId();
    }

    /**
     * Same dispatch pattern with no payload. Only the Storage download listeners report success
     * here.
     */
    public static void notifyDownloadFileSuccess() {
        TaskExecutor.main.postDelayed(() -> {
            long startTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseDownloadFileSuccess();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFirebaseDownloadFileSuccessListener();
                } else {
                    LogUtil.logErrorFormat(Crypto.decode("",
                            ""));
                }
            } else {
                LogUtil.logErrorFormat(Crypto.decode("", ""));
            }
            e_2.tgFiTCBPE(startTime,
                    Crypto.decode("",
                    ""));
        }, 0L);
    }

    /**
     * Strips the prefix the same way as notifyGetScoresSuccess. The callback object receives the
     * cleaned id and the static bridge receives nothing.
     */
    public static void notifyGetScoresFailed(String rankingId) {
        TaskExecutor.main.postDelayed(() -> {
            String cleanId = rankingId;
            if (cleanId.startsWith(Crypto.decode("", ""))) {
                cleanId = cleanId.replace(Crypto.decode("", ""), "");
            }
            long startTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseGetScoresFailed();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFirebaseGetScoresFailedListener(cleanId);
                } else {
                    LogUtil.logErrorFormat(Crypto.decode("",
                            ""));
                }
            } else {
                LogUtil.logErrorFormat(Crypto.decode("", ""));
            }
            e_2.tgFiTCBPE(startTime,
                    Crypto.decode("",
                    ""));
        }, 0L);
    }

    /**
     * Adds callType 4. The JS bridge needs a callback id looked up in MJSDK.mapCallbackJS; a
     * missing bridge, map or id is logged and the result dropped.
     */
    public static void notifyInfoboxGetUpdateFailed() {
        TaskExecutor.main.postDelayed(() -> {
            long startTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseInfoboxGetUpdateFailed();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFirebaseInfoboxGetUpdateFailedListener();
                } else {
                    LogUtil.logErrorFormat(Crypto.decode("",
                            ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(Crypto.decode("",
                                ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.getUpdateInfoFail(callbackId);
                        } else {
                            LogUtil.logWarn(Crypto.decode("",
                                    ""));
                        }
                    } else {
                        LogUtil.logError(Crypto.decode("",
                                ""));
                    }
                } else {
                    LogUtil.logError(Crypto.decode("",
                            ""));
                }
            } else {
                LogUtil.logErrorFormat(Crypto.decode("", ""));
            }
            e_2.tgFiTCBPE(startTime,
                    Crypto.decode("",
                    ""));
        }, 0L);
    }

    /**
     * Reads the board once and returns its children as a JSON object keyed by child key, with 100
     * passed to the query call before reading. Results carry an empty ranking id, and a failure
     * reports an empty id.
     */
    public final void fetchScores(String board) {
        if (MJSDK.getIsUseFiDB() && active) {
            FirebaseDatabase.getInstance()
                    .getReference(Crypto.decode("", "") + board
                    + Crypto.decode("", "")).f().e(100)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public final void onCancelled(DatabaseError error) {
                    LogUtil.logWarn(CharSequenceHelper.builder(Crypto.decode("",
                            "")).append(error.getMessage()).toString());
                    f_2.notifyGetScoresFailedFor(f_2.this, "");
                }

                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    JSONObject scores = new JSONObject();
                    for (DataSnapshot child : snapshot.getChildren()) {
                        try {
                            scores.put(child.getKey(), child.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            f_2.notifyGetScoresFailedFor(f_2.this, "");
                            return;
                        }
                    }
                    f_2.notifyGetScoresSuccessFor(f_2.this, "", scores.toString());
                }
            });
            return;
        }
        notifyGetScoresFailed("");
    }

    public static void notifyDownloadFileFailedFor(f_2 manager) {
        notifyDownloadFileFailed(0);
    }

    /**
     * Reads one user's entry under the board and wraps its children in an object keyed by the
     * snapshot key. Example: key k with children name and score gives
     * {"k":{"name":...,"score":...}}. Any JSONException reports failure with the same userPath.
     */
    public final void fetchUserScores(String board, String userPath) {
        if (MJSDK.getIsUseFiDB() && active) {
            FirebaseDatabase.getInstance()
                    .getReference(Crypto.decode("", "") + board
                    + Crypto.decode("", "") + userPath).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public final void onCancelled(DatabaseError error) {
                    LogUtil.logWarn(CharSequenceHelper.builder(Crypto.decode("",
                            "")).append(error.getMessage()).toString());
                    f_2.notifyGetScoresFailedFor(f_2.this, userPath);
                }

                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    JSONObject scores = new JSONObject();
                    for (DataSnapshot child : snapshot.getChildren()) {
                        try {
                            scores.put(child.getKey(), child.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            f_2.notifyGetScoresFailedFor(f_2.this, userPath);
                            return;
                        }
                    }
                    JSONObject wrapped = new JSONObject();
                    try {
                        wrapped.put(snapshot.getKey(), scores);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        f_2.notifyGetScoresFailedFor(f_2.this, userPath);
                        return;
                    }
                    f_2.notifyGetScoresSuccessFor(f_2.this, userPath, wrapped.toString());
                }
            });
            return;
        }
        notifyGetScoresFailed(userPath);
    }

    /**
     * Delivers the key-to-value JSON built by fetchMetaData.
     */
    public static void notifyGetMetaDataSuccess(String json) {
        TaskExecutor.main.postDelayed(() -> {
            long startTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseGetMetaDataSuccess(json);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFirebaseGetMetaDataSuccessListener(json);
                } else {
                    LogUtil.logErrorFormat(Crypto.decode("",
                            ""));
                }
            } else {
                LogUtil.logErrorFormat(Crypto.decode("", ""));
            }
            e_2.tgFiTCBPE(startTime,
                    Crypto.decode("",
                    ""));
        }, 0L);
    }

    /**
     * callType 4 calls checkIsNeedUpdate with the callback id and the flag. needUpdate is 1 when
     * the remote version is higher, otherwise 0.
     */
    public static void notifyInfoboxIsNeedUpdate(int needUpdate) {
        TaskExecutor.main.postDelayed(() -> {
            long startTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseInfoboxIsNeedUpdate(needUpdate);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFirebaseInfoboxIsNeedUpdateListener(needUpdate);
                } else {
                    LogUtil.logErrorFormat(Crypto.decode("",
                            ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(Crypto.decode("",
                                ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.checkIsNeedUpdate(callbackId, needUpdate);
                        } else {
                            LogUtil.logWarn(Crypto.decode("",
                                    ""));
                        }
                    } else {
                        LogUtil.logError(Crypto.decode("",
                                ""));
                    }
                } else {
                    LogUtil.logError(Crypto.decode("",
                            ""));
                }
            } else {
                LogUtil.logErrorFormat(Crypto.decode("", ""));
            }
            e_2.tgFiTCBPE(startTime,
                    Crypto.decode("",
                    ""));
        }, 0L);
    }

    /**
     * Delivers the JSON of infobox children. The JS path needs the same callback-id lookup as the
     * failure report.
     */
    public static void notifyInfoboxGetUpdateSuccess(String json) {
        TaskExecutor.main.postDelayed(() -> {
            long startTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseInfoboxGetUpdateSuccess(json);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFirebaseInfoboxGetUpdateSuccessListener(json);
                } else {
                    LogUtil.logErrorFormat(Crypto.decode("",
                            ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String callbackId = mapCallbackJS.get(Crypto.decode("",
                                ""));
                        if (callbackId != null) {
                            MJSDK.callbackJS.getUpdateInfoSuc(callbackId, json);
                        } else {
                            LogUtil.logWarn(Crypto.decode("",
                                    ""));
                        }
                    } else {
                        LogUtil.logError(Crypto.decode("",
                                ""));
                    }
                } else {
                    LogUtil.logError(Crypto.decode("",
                            ""));
                }
            } else {
                LogUtil.logErrorFormat(Crypto.decode("", ""));
            }
            e_2.tgFiTCBPE(startTime,
                    Crypto.decode("",
                    ""));
        }, 0L);
    }

    public static void notifyGetMetaDataSuccessFor(f_2 manager, String json) {
        notifyGetMetaDataSuccess(json);
    }

    public static void deleteFileFor(f_2 manager, String remoteDir, String filePath) {
        manager.deleteFile(remoteDir, filePath);
    }

    public static String storageFolderOf(f_2 manager) {
        return manager.getStorageFolder();
    }

    public static void fetchScoresFor(f_2 manager, String board) {
        manager.fetchScores(board);
    }

    public static void checkNeedDownloadFor(f_2 manager, String remoteDir, String filePath) {
        manager.checkNeedDownload(remoteDir, filePath);
    }

    /**
     * Drops the request when MJAct is off; otherwise it posts the update to the main thread.
     */
    public final void updateFirestoreMapDelayed(int retryCount, String documentId, String json) {
        if (!MJSDK.getIsUseMJAct()) {
            return;
        }
        TaskExecutor.main.postDelayed(() -> updateFirestoreMap(documentId, json, retryCount), 0L);
    }

    public static void notifyGetScoresFailedFor(f_2 manager, String rankingId) {
        notifyGetScoresFailed(rankingId);
    }

    public static void fetchUserScoresFor(f_2 manager, String board, String userPath) {
        manager.fetchUserScores(board, userPath);
    }

    /**
     * Passes the state unchanged: 0 up to date, 1 newer remote, 2 error or disabled, 3 no remote
     * file.
     */
    public static void notifyIsNeedDownloadFile(int state) {
        TaskExecutor.main.postDelayed(() -> {
            long startTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseIsNeedDownloadFile(state);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onFirebaseIsNeedDownloadFileListener(state);
                } else {
                    LogUtil.logErrorFormat(Crypto.decode("",
                            ""));
                }
            } else {
                LogUtil.logErrorFormat(Crypto.decode("", ""));
            }
            e_2.tgFiTCBPE(startTime,
                    Crypto.decode("",
                    ""));
        }, 0L);
    }

    public static void setAppReady(f_2 manager, Boolean ready) {
        manager.appReady = ready;
    }

    public static void notifyGetScoresSuccessFor(f_2 manager, String rankingId, String scores) {
        notifyGetScoresSuccess(rankingId, scores);
    }

    public static void checkInfoboxUpdateFor(f_2 manager, String section) {
        manager.checkInfoboxUpdate(section);
    }

    /**
     * Returns the stored device UUID when one exists. Otherwise it derives a name-based UUID from
     * the first non-empty of addD, the advertising id and the app-set id, falls back to a random
     * UUID, and stores the result. A stored value that UUID.fromString rejects makes the method
     * return empty without overwriting it.
     */
    public static String generateUid() {
        String storedUid = LocalStorage.getInstance()
                .getString(Crypto.decode("", ""),
                Crypto.decode("", ""), null);
        String addD = c_2.getAddD();
        try {
            if (storedUid != null) {
                return UUID.fromString(storedUid).toString();
            }
            UUID uuid;
            if (!StringUtils.isNullOrEmpty(addD)) {
                uuid = UUID.nameUUIDFromBytes(addD.getBytes(Crypto.decode("",
                        "")));
            } else {
                String adId = c_2.getgAID();
                if (!StringUtils.isNullOrEmpty(adId)) {
                    uuid = UUID.nameUUIDFromBytes(adId.getBytes(Crypto.decode("",
                            "")));
                } else {
                    String appSetId = c_2.getgApsID();
                    if (!StringUtils.isNullOrEmpty(appSetId)) {
                        uuid = UUID.nameUUIDFromBytes(appSetId.getBytes(Crypto.decode("",
                                "")));
                    } else {
                        uuid = UUID.randomUUID();
                    }
                }
            }
            LocalStorage.getInstance()
                    .putString(Crypto.decode("", ""),
                    Crypto.decode("", ""), uuid.toString());
            return uuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void notifyInfoboxIsNeedUpdateFor(f_2 manager, int needUpdate) {
        notifyInfoboxIsNeedUpdate(needUpdate);
    }

    public static void setUpdateStatus(f_2 manager, int status) {
        manager.updateStatus = status;
    }

    /**
     * Reads the section's version number once and compares it with the app version from h_2.MJgVe.
     * It reports 1 when the remote is higher and 0 otherwise, including read errors.
     */
    public final void checkInfoboxUpdate(String section) {
        if (MJSDK.getIsUseFiDBI() && active) {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            String basePath = Crypto.decode("", "") + section
                    + Crypto.decode("", "");
            database.getReference((MJSDK.getIsFiDBIDebugMode()
                    ? ListJoiner.join(basePath, Crypto.decode("", ""))
                    : ListJoiner.join(basePath, Crypto.decode("", "")))
                    + Crypto.decode("", "")).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public final void onCancelled(DatabaseError error) {
                    LogUtil.logWarn(CharSequenceHelper.builder(Crypto.decode("",
                            "")).append(error.getMessage()).toString());
                    DatabaseReference.goOffline();
                    f_2.notifyInfoboxIsNeedUpdateFor(f_2.this, 0);
                }

                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    // An absent or non-numeric version counts as 0: no update.
                    Long latestVersion = snapshot.getValue() instanceof Number ? ((Number) snapshot.getValue()).longValue() : 0L;
                    int currentVersion = h_2.getInstance().MJgVe();
                    // updateStatus keeps the remote version even when no update is needed.
                    f_2.setUpdateStatus(f_2.this, latestVersion.intValue());
                    int needUpdate;
                    // Example: remote 12 and app version 10 give 1; equal versions give 0.
                    if (latestVersion.intValue() > currentVersion) {
                        needUpdate = 1;
                    } else {
                        needUpdate = 0;
                    }
                    if (needUpdate == 0) {
                        // The connection is closed only when no update is needed; when one is, it
                        // stays open.
                        DatabaseReference.goOffline();
                    }
                    int reported = needUpdate;
                    // Logs the result through h_2 off the main thread.
                    TaskExecutor.getInstance()
                            .execute(() -> h_2.neLgOtPt("",
                            Crypto.decode("", "") + reported));
                    f_2.notifyInfoboxIsNeedUpdateFor(f_2.this, needUpdate);
                }
            });
            return;
        }
        notifyInfoboxIsNeedUpdate(0);
    }

    public static void notifyInfoboxGetUpdateFailedFor(f_2 manager) {
        notifyInfoboxGetUpdateFailed();
    }

    public static Boolean signedInOf(f_2 manager) {
        return manager.signedIn;
    }

    /**
     * Posts the upload to the main thread, where storeFirebaseData checks flags and sign-in.
     */
    public final void uploadFileLater(String remoteDir, String filePath, String targetPath) {
        TaskExecutor.main.postDelayed(() -> storeFirebaseData(remoteDir, filePath, targetPath), 0L);
    }

    /**
     * Returns the per-user folder that Storage paths are built from. An empty result disables
     * storage calls, because they all check it. It is empty when storage is off, when loginType is
     * not 1 to 3, or when type 3 has no id.
     */
    public final String getStorageFolder() {
        if (!MJSDK.getIsUseFiS()) {
            return "";
        }
        int type = loginType;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    return "";
                }
                if (h_2.getInstance().gGgUId().isEmpty()) {
                    return "";
                }
                return CharSequenceHelper.builder(Crypto.decode("", ""))
                        .append(h_2.getInstance().gGgUId()).toString();
            }
            return SessionInfo.getInstance().userId;
        }
        return h_2.getInstance().gFbUId();
    }

    public static void fetchMetaDataFor(f_2 manager, String remoteDir, String filePath, String keysJson) {
        manager.fetchMetaData(remoteDir, filePath, keysJson);
    }

    public static void downloadFileCheckedFor(f_2 manager, String remoteDir, String filePath, String targetPath,
            boolean force) {
        manager.downloadFileChecked(remoteDir, filePath, targetPath, force);
    }

    /**
     * Sent once readConfigDocument's offline retries are used up. Both parameters are ignored.
     */
    public static void reportConfigRetriesExhausted(String collection, String documentId) {
        nRdFSeMjCon("", Crypto.decode("", ""), 0);
    }

    public static void setSignedIn(f_2 manager, Boolean value) {
        manager.signedIn = value;
    }

    /**
     * Compares the remote timestamp with the one stored under the folder key. Unless forced, a
     * remote time that is not newer reports code 1 and downloads nothing. Otherwise the file is
     * downloaded to targetPath. Any exception during setup reports code 0.
     */
    public static void downloadIfNewer(long remoteTime, f_2 manager, String remoteDir, String filePath,
            String targetPath, boolean force) {
        if (MJSDK.getIsUseFiS() && !manager.getStorageFolder().isEmpty() && manager.active) {
            LocalStorage storage = LocalStorage.getInstance();
            String timeKey = manager.getStorageFolder() + Crypto.decode("", "");
            Long defaultTime = 0L;
            // Example: remote 500 and local 500 without force report code 1; remote 501 downloads.
            if (remoteTime <= storage.getLong(Crypto.decode("", ""), timeKey,
                    defaultTime) && !force) {
                notifyDownloadFileFailed(1);
            } else {
                StorageReference root = FirebaseStorage.getInstance().getReference();
                try {
                    Uri uri = Uri.fromFile(new File(filePath));
                    StorageReference fileRef = root.child(remoteDir
                            + Crypto.decode("", "") + manager.getStorageFolder()
                            + Crypto.decode("", "") + uri.getLastPathSegment());
                    // The target file is created if missing. The task is kept in downloadTask so
                    // clDlFiF can cancel it, and success passes remoteTime to
                    // DownloadSuccessListener.
                    File file = new File(targetPath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    (manager.downloadTask = fileRef.getFile(file)).addOnSuccessListener(new DownloadSuccessListener(manager, remoteTime))
                            .addOnFailureListener(new DownloadFailureListener(manager));
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyDownloadFileFailed(0);
                }
            }
        } else {
            if (1 == manager.loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
            notifyDownloadFileFailed(0);
        }
    }

    public static void uploadFileCheckedFor(f_2 manager, String remoteDir, String filePath, String targetPath,
            boolean force) {
        manager.uploadFileChecked(remoteDir, filePath, targetPath, force);
    }

    public static void fetchInfoboxUpdateFor(f_2 manager, String section, String key) {
        manager.fetchInfoboxUpdate(section, key);
    }

    /**
     * Uploads when the remote timestamp is not newer than the local one, or when forced; a newer
     * remote copy is left alone with no callback. Example: remote 0 (no file) and local 300
     * uploads, while remote 400 and local 300 does not. The thread gets both times.
     */
    public static void uploadIfNewer(long remoteTime, f_2 manager, String remoteDir, String filePath,
            String targetPath, boolean force) {
        if (MJSDK.getIsUseFiS() && !manager.getStorageFolder().isEmpty() && manager.active) {
            LocalStorage storage = LocalStorage.getInstance();
            String timeKey = manager.getStorageFolder() + Crypto.decode("", "");
            Long defaultTime = 0L;
            long localTime = storage.getLong(Crypto.decode("",
                    ""), timeKey, defaultTime);
            if (remoteTime <= localTime || force) {
                new UploadGameFileThread(manager, targetPath, filePath, remoteDir, force, localTime, remoteTime).start();
            }
        } else if (1 == manager.loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
    }

    public static void notifyInfoboxGetUpdateSuccessFor(f_2 manager, String json) {
        notifyInfoboxGetUpdateSuccess(json);
    }

    public static void notifyGetMetaDataFailedFor(f_2 manager) {
        notifyGetMetaDataFailed();
    }

    public static void notifyIsNeedDownloadFileFor(f_2 manager, int state) {
        notifyIsNeedDownloadFile(state);
    }

    public static void setAuthReady(f_2 manager, Boolean ready) {
        manager.authReady = ready;
    }

    /**
     * Reads one document from secondaryFirestore directly from the server. It has the same 10 s
     * wait and five retries as queryActivity while c_2.iNCn() is not positive. Blank names or no
     * Firestore report unavailable on the background executor.
     */
    public final void readConfigDocument(int retryCount, String collection, String documentId) {
        if (!StringUtils.isNullOrBlank(collection) && !StringUtils.isNullOrBlank(documentId) && secondaryFirestore != null) {
            if (c_2.iNCn() > 0) {
                long startTime = System.currentTimeMillis();
                secondaryFirestore.collection(collection).document(documentId).get(Source.SERVER)
                        .addOnSuccessListener(new DocumentSnapshotListener(collection, documentId, startTime))
                        .addOnFailureListener(new RetryOnFailureListener(retryCount, this, collection, documentId));
            } else if (retryCount < 5) {
                TaskExecutor.getInstance().executeDelayed(() -> retryReadConfigDocument(collection, documentId, retryCount), 10000L);
            } else {
                TaskExecutor.getInstance().execute(() -> reportConfigRetriesExhausted(collection, documentId));
            }
            return;
        }
        TaskExecutor.getInstance().execute(() -> reportConfigUnavailable(collection, documentId));
    }

    /**
     * Starts the upload thread only with storage on and active set. Unlike uploadFileChecked it
     * does not check the storage folder or compare timestamps here.
     */
    public static void uploadExtraFileFor(f_2 manager, String remoteDir, String filePath, boolean force,
            Runnable onDone) {
        if (MJSDK.getIsUseFiS() && manager.active) {
            new FileUploadThread(filePath, remoteDir, force, onDone).start();
        }
    }

    /**
     * Lets sign-in listeners save a score after authentication.
     */
    public static void saveScoreFor(int score, f_2 manager, String board, String userKey) {
        manager.saveScore(score, board, userKey);
    }

    /**
     * Collects this device's identifiers and queries activity documents matching any of them. It
     * waits 2 s between tries until c_2 reports connectivity and both ids ready, or until five
     * retries have passed, then proceeds with whatever ids exist. With no ids at all it reports
     * not found.
     */
    public final void queryActivityByDeviceIds(int retryCount, String field) {
        if (!MJSDK.getIsUseMJAct()) {
            TaskExecutor.main.postDelayed(() -> nRdFSeMjAct(false, ""), 0L);
            return;
        }
        // Waits until the device ids are ready, gives up waiting after five tries
        if (c_2.iNCn() > 0 && c_2.getIsGAID() && c_2.getIsGApsID() || retryCount >= 5) {
            ArrayList ids = new ArrayList<>();
            String addD = c_2.getAddD();
            if (!StringUtils.isNullOrEmpty(addD)) {
                // addD is added both hashed and raw, so documents keyed either way match; the
                // advertising id goes in hashed only.
                ids.add(Hasher.hash(addD));
                ids.add(addD);
            }
            String cmCmD = c_2.getCmCmD();
            if (!StringUtils.isNullOrEmpty(cmCmD)) {
                ids.add(cmCmD);
            }
            String adId = c_2.getgAID();
            if (!StringUtils.isNullOrEmpty(adId)) {
                ids.add(Hasher.hash(adId));
            }
            String appSetId = c_2.getgApsID();
            if (!StringUtils.isNullOrEmpty(appSetId)) {
                ids.add(appSetId);
            }
            if (ids.isEmpty()) {
                TaskExecutor.main.postDelayed(() -> nRdFSeMjAct(false, ""), 0L);
                return;
            }
            // Values are joined with the decoded separator that queryActivity splits on, forming
            // the whereIn list.
            queryActivityDelayed(0, field, TextUtils.join(Crypto.decode("", ""), ids));
        } else {
            TaskExecutor.main.postDelayed(() -> retryQueryActivityByDeviceIds(field, retryCount), 2000L);
        }
    }

    /**
     * Writes the name and score under board/userKey with setValue, replacing any earlier entry for
     * that key. The name is the Facebook name when userKey has the decoded prefix and a name
     * exists; otherwise it is the prefix plus the device UUID. An empty key writes nothing.
     */
    public final void saveScore(int score, String board, String userKey) {
        if (MJSDK.getIsUseFiDB() && active) {
            if (userKey.isEmpty()) {
                return;
            }
            DatabaseReference boardRef = FirebaseDatabase.getInstance()
                    .getReference(Crypto.decode("", "") + board
                    + Crypto.decode("", ""));
            HashMap entry = new HashMap<>();
            String defaultName = CharSequenceHelper.builder(Crypto.decode("", "")).append(generateUid())
                    .toString();
            String name = !userKey.isEmpty() && userKey.startsWith(Crypto.decode("", ""))
                    && !h_2.getInstance().gFbUNa().isEmpty() ? h_2.getInstance().gFbUNa() : defaultName;
            entry.put(Crypto.decode("", ""), name);
            Integer scoreValue = score;
            entry.put(Crypto.decode("", ""), scoreValue);
            boardRef.child(userKey).setValue(entry);
        }
    }

    public static void setAuthInitializing(f_2 manager, Boolean value) {
        manager.authInitializing = value;
    }

    /**
     * Waits on h_2.ckNITjFi: state 0 retries every 2 s without limit. State 1 enables collection
     * through rlOnFibEe first, and any other state skips it. Both non-zero states optionally
     * schedule a config fetch after 10 s and set initialized.
     */
    public final void startDataCollection(boolean fetchConfig) {
        int state = h_2.ckNITjFi();
        if (state == 0) {
            TaskExecutor.main.postDelayed(() -> retryStartDataCollection(fetchConfig), 2000L);
        } else if (1 == state) {
            rlOnFibEe();
            if (fetchConfig) {
                TaskExecutor.main.postDelayed(() -> retryFirstOpen(), 10000L);
            }
            initialized = true;
        } else {
            if (fetchConfig) {
                TaskExecutor.main.postDelayed(() -> retryFirstOpenLater(), 10000L);
            }
            initialized = true;
        }
    }

    /**
     * When MJAct is off it still reports not found, so the engine's pending query gets an answer.
     */
    public final void queryActivityDelayed(int retryCount, String field, String values) {
        if (!MJSDK.getIsUseMJAct()) {
            TaskExecutor.main.postDelayed(() -> nRdFSeMjAct(false, ""), 0L);
            return;
        }
        TaskExecutor.main.postDelayed(() -> queryActivity(field, values, retryCount), 0L);
    }

    /**
     * Drops the write silently when MJAct is off.
     */
    public final void writeFirestoreMapDelayed(int retryCount, String documentId, String json) {
        if (!MJSDK.getIsUseMJAct()) {
            return;
        }
        TaskExecutor.main.postDelayed(() -> writeFirestoreMap(documentId, json, retryCount), 0L);
    }

    /**
     * Reads the save file's custom metadata and returns a JSON object with one entry per requested
     * key. Missing keys get "0". Example: keys a and b with metadata a=5 give {"a":"5","b":"0"}.
     */
    public final void fetchMetaData(String remoteDir, String filePath, String keysJson) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && !keysJson.isEmpty() && active) {
            StorageReference root = FirebaseStorage.getInstance().getReference();
            Uri uri = Uri.fromFile(new File(filePath));
            root.child(remoteDir + Crypto.decode("", "") + getStorageFolder()
                    + Crypto.decode("", "") + uri.getLastPathSegment()).getMetadata()
                    .addOnSuccessListener(new OnSuccessListener() {
                public final void handle(StorageMetadata metadata) {
                    TaskExecutor.getInstance()
                            .execute(() -> h_2.neLgOtPt("",
                            Crypto.decode("",
                            "")));
                    try {
                        JSONObject result = new JSONObject();
                        Iterator<String> keys = new JSONObject(keysJson).keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (metadata.getCustomMetadata(key) != null) {
                                result.put(key, metadata.getCustomMetadata(key));
                                continue;
                            }
                            result.put(key, String.valueOf(0));
                        }
                        f_2.notifyGetMetaDataSuccessFor(f_2.this, result.toString());
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        f_2.notifyGetMetaDataFailedFor(f_2.this);
                        return;
                    }
                }

                @Override
                public final void onSuccess(Object result) {
                    handle((StorageMetadata) result);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public final void onFailure(Exception error) {
                    String message = error.getMessage();
                    LogUtil.logError(Crypto.decode("",
                            "") + message);
                    // A missing remote object is not a failure here: every requested key comes
                    // back as "0". Other errors report failure.
                    if (((StorageException) error).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
                        try {
                            JSONObject result = new JSONObject();
                            Iterator<String> keys = new JSONObject(keysJson).keys();
                            while (keys.hasNext()) {
                                result.put(keys.next(), String.valueOf(0));
                            }
                            f_2.notifyGetMetaDataSuccessFor(f_2.this, result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            f_2.notifyGetMetaDataFailedFor(f_2.this);
                            return;
                        }
                    } else {
                        f_2.notifyGetMetaDataFailedFor(f_2.this);
                    }
                }
            });
            return;
        }
        if (1 == loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
        notifyGetMetaDataFailed();
    }

    /**
     * Debug mode sets the minimum fetch interval to 0 so every fetch reaches the server. Otherwise
     * cached values newer than expireSeconds are reused. Failures go to RemoteConfigRetryListener
     * with the count and interval.
     */
    public final void fetchRemoteConfig(long expireSeconds, int retryCount) {
        long fetchInterval = MJSDK.getIsUseFiCDM() ? 0L : expireSeconds;
        FirebaseRemoteConfigSettings settings =
                new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(fetchInterval).build();
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(settings);
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnSuccessListener(new RemoteConfigFetchedListener())
                .addOnFailureListener(new RemoteConfigRetryListener(retryCount, expireSeconds, this));
    }

    /**
     * Uploads an extra file on a thread, signing in first when needed. Unlike the save-file paths
     * it needs no storage folder and does no timestamp check. onDone goes to FileUploadThread and
     * may be null.
     */
    public final void uploadExtraFile(String remoteDir, String filePath, boolean force, @Nullable Runnable onDone) {
        if (MJSDK.getIsUseFiS() && active) {
            if (signedIn) {
                if (MJSDK.getIsUseFiS() && active) {
                    new FileUploadThread(filePath, remoteDir, force, onDone).start();
                }
            } else {
                (auth = FirebaseAuth.getInstance()).useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ExtraFileFacebookSignInListener(this, remoteDir, filePath, force, onDone));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public final void onComplete(Task signInTask) {
                                    TaskResultHelper.applyTaskResult(signInTask, f_2.this);
                                    // The upload starts only if applyTaskResult left signedIn
                                    // true; a failed sign-in drops it.
                                    if (f_2.signedInOf(f_2.this)) {
                                        f_2.uploadExtraFileFor(f_2.this, remoteDir, filePath, force, onDone);
                                    }
                                }
                            });
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                            @Override
                            public final void onComplete(Task signInTask) {
                                TaskResultHelper.applyTaskResult(signInTask, f_2.this);
                                if (f_2.signedInOf(f_2.this)) {
                                    f_2.uploadExtraFileFor(f_2.this, remoteDir, filePath, force, onDone);
                                }
                            }
                        });
                    }
                } else {
                    signedIn = Boolean.TRUE;
                    if (MJSDK.getIsUseFiS() && active) {
                        new FileUploadThread(filePath, remoteDir, force, onDone).start();
                    }
                }
            }
        }
    }

    /**
     * Uploads the local save file after comparing timestamps with the remote copy's custom
     * metadata. The local file must exist or the call only logs. A missing remote object counts as
     * remote time 0; other metadata errors are only logged, with no engine callback.
     */
    public final void uploadFileChecked(String remoteDir, String filePath, String targetPath, boolean force) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && active) {
            StorageReference root = FirebaseStorage.getInstance().getReference();
            File file = new File(filePath);
            if (!file.exists()) {
                LogUtil.logError(Crypto.decode("",
                        ""));
                return;
            }
            Uri uri = Uri.fromFile(file);
            root.child(remoteDir + Crypto.decode("", "") + getStorageFolder()
                    + Crypto.decode("", "") + uri.getLastPathSegment()).getMetadata()
                    .addOnSuccessListener(new OnSuccessListener() {
                public final void handle(StorageMetadata metadata) {
                    TaskExecutor.getInstance()
                            .execute(() -> h_2.neLgOtPt("",
                            Crypto.decode("",
                            "")));
                    f_2.uploadIfNewer(Long.parseLong(metadata.getCustomMetadata(Crypto.decode("",
                            ""))), f_2.this, remoteDir, filePath, targetPath, force);
                }

                @Override
                public final void onSuccess(Object result) {
                    handle((StorageMetadata) result);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public final void onFailure(Exception error) {
                    // Remote time 0 is never newer than a stored local time, so a first upload
                    // always proceeds.
                    if (((StorageException) error).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
                        f_2.uploadIfNewer(0L, f_2.this, remoteDir, filePath, targetPath, force);
                    } else {
                        String message = error.getMessage();
                        LogUtil.logError(Crypto.decode("",
                                "") + message);
                    }
                }
            });
            return;
        }
        if (1 == loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
    }

    /**
     * Compares the remote file's custom timestamp with the local one stored under the folder key
     * and reports 0 when the remote is not newer, otherwise 1. Metadata errors report 3 for a
     * missing object and 2 for anything else.
     */
    public final void checkNeedDownload(String remoteDir, String filePath) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && active) {
            StorageReference root = FirebaseStorage.getInstance().getReference();
            Uri uri = Uri.fromFile(new File(filePath));
            root.child(remoteDir + Crypto.decode("", "") + getStorageFolder()
                    + Crypto.decode("", "") + uri.getLastPathSegment()).getMetadata()
                    .addOnSuccessListener(new OnSuccessListener() {
                public final void handle(StorageMetadata metadata) {
                    TaskExecutor.getInstance()
                            .execute(() -> h_2.neLgOtPt("",
                            Crypto.decode("",
                            "")));
                    LocalStorage storage = LocalStorage.getInstance();
                    String timeKey = f_2.storageFolderOf(f_2.this)
                            + Crypto.decode("", "");
                    Long defaultTime = 0L;
                    long localTime = storage.getLong(Crypto.decode("",
                            ""), timeKey, defaultTime);
                    if (Long.parseLong(metadata.getCustomMetadata(Crypto.decode("", "")))
                            <= localTime) {
                        f_2.notifyIsNeedDownloadFileFor(f_2.this, 0);
                    } else {
                        f_2.notifyIsNeedDownloadFileFor(f_2.this, 1);
                    }
                }

                @Override
                public final void onSuccess(Object result) {
                    handle((StorageMetadata) result);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public final void onFailure(Exception error) {
                    String message = error.getMessage();
                    LogUtil.logError(Crypto.decode("",
                            "") + message);
                    if (((StorageException) error).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
                        f_2.notifyIsNeedDownloadFileFor(f_2.this, 3);
                    } else {
                        f_2.notifyIsNeedDownloadFileFor(f_2.this, 2);
                    }
                }
            });
            return;
        }
        if (1 == loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
        notifyIsNeedDownloadFile(2);
    }

    /**
     * Reads the remote timestamp, then hands the choice to downloadIfNewer. Any metadata failure,
     * including a missing object, reports code 0.
     */
    public final void downloadFileChecked(String remoteDir, String filePath, String targetPath, boolean force) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && active) {
            StorageReference root = FirebaseStorage.getInstance().getReference();
            Uri uri = Uri.fromFile(new File(filePath));
            root.child(remoteDir + Crypto.decode("", "") + getStorageFolder()
                    + Crypto.decode("", "") + uri.getLastPathSegment()).getMetadata()
                    .addOnSuccessListener(new OnSuccessListener() {
                public final void handle(StorageMetadata metadata) {
                    TaskExecutor.getInstance()
                            .execute(() -> h_2.neLgOtPt("",
                            Crypto.decode("",
                            "")));
                    f_2.downloadIfNewer(Long.parseLong(metadata.getCustomMetadata(Crypto.decode("",
                            ""))), f_2.this, remoteDir, filePath, targetPath, force);
                }

                @Override
                public final void onSuccess(Object result) {
                    handle((StorageMetadata) result);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public final void onFailure(Exception error) {
                    String message = error.getMessage();
                    LogUtil.logError(Crypto.decode("",
                            "") + message);
                    f_2.notifyDownloadFileFailed(0);
                }
            });
            return;
        }
        if (1 == loginType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
        notifyDownloadFileFailed(0);
    }

    /**
     * Deletes the remote copy at remoteDir/folder/file name. Results are ignored and nothing is
     * reported.
     */
    public final void deleteFile(String remoteDir, String filePath) {
        if (MJSDK.getIsUseFiS() && !getStorageFolder().isEmpty() && active) {
            StorageReference root = FirebaseStorage.getInstance().getReference();
            Uri uri = Uri.fromFile(new File(filePath));
            root.child(remoteDir + Crypto.decode("", "") + getStorageFolder()
                    + Crypto.decode("", "") + uri.getLastPathSegment()).delete()
                    .addOnSuccessListener(new NoOpSuccessListener()).addOnFailureListener(new NoOpFailureListener());
        }
    }

    /**
     * Reports failure at once through the callback when storage is off or the path is blank.
     * Otherwise it defers the read until secondaryApp is signed in.
     */
    public final void requestFileMetadata(@NonNull String path, @Nullable MetadataCallback callback, int retryCount) {
        if (MJSDK.getIsUseFiS() && !StringUtils.isNullOrBlank(path)) {
            runWhenStorageReady(() -> fetchFileMetadata(path, callback, retryCount));
            return;
        }
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    /**
     * All three paths must be non-blank and storage on. Otherwise the callback receives a decoded
     * message and false.
     */
    public final void requestFileDownload(@NonNull String remotePath, @NonNull String localPath, @NonNull String folder,
            @Nullable DownloadCallback callback, int retryCount, @Nullable String fileHash) {
        if (MJSDK.getIsUseFiS() && !StringUtils.isNullOrBlank(remotePath) && !StringUtils.isNullOrBlank(localPath)
                && !StringUtils.isNullOrBlank(folder)) {
            runWhenStorageReady(() -> downloadFirebaseFile(remotePath, localPath, folder, callback, fileHash, retryCount));
            return;
        }
        if (callback != null) {
            callback.onResult(Crypto.decode("",
                    ""), false);
        }
    }

    /**
     * Runs task once secondaryApp is signed in. If it is ready, the task runs on the executor. If
     * sign-in is in flight, it checks again every second. Otherwise it builds the app once from
     * nGFiMaP and signs in anonymously. A failed sign-in drops the task and leaves both flags
     * false, so the next call tries again.
     */
    public final void runWhenStorageReady(@NonNull Runnable task) {
        if (!MJSDK.getIsUseFiS()) {
            return;
        }
        if (authReady) {
            TaskExecutor.getInstance().execute(task);
            return;
        }
        if (authInitializing) {
            TaskExecutor.getInstance().executeDelayed(() -> runWithFirebase(task), 1000L);
            return;
        }
        try {
            if (secondaryApp == null) {
                FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
                // nGFiMaP must give six fields in the order read below; fewer throws into the
                // empty catch.
                String[] parts = nGFiMaP().split(Crypto.decode("", ""));
                builder.setApiKey(parts[0]);
                builder.setApplicationId(parts[1]);
                builder.setDatabaseUrl(parts[2]);
                builder.setProjectId(parts[3]);
                builder.setStorageBucket(parts[4]);
                builder.setGaTrackingId(null);
                builder.setGcmSenderId(parts[5]);
                Context currentActivity = MJSDK.currentActivity;
                // Returning here leaves authInitializing false, so a later call retries the setup.
                if (currentActivity == null) {
                    return;
                }
                secondaryApp = FirebaseApp.initializeApp(currentActivity.getApplicationContext(), builder.build(),
                        Crypto.decode("", ""));
            }
            FirebaseAuth storageAuth = FirebaseAuth.getInstance(secondaryApp);
            // Marks sign-in as in flight before calling signInAnonymously, so requests that arrive
            // meanwhile poll instead of starting another sign-in.
            Boolean yes = authInitializing = Boolean.TRUE;
            storageAuth.useAppLanguage();
            if (storageAuth.getCurrentUser() == null) {
                storageAuth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public final void onComplete(Task signInTask) {
                        f_2.setAuthInitializing(f_2.this, Boolean.FALSE);
                        // authReady follows the task's success, and the task runs only when that
                        // is true.
                        f_2.setAuthReady(f_2.this, Boolean.valueOf(signInTask.isSuccessful()));
                        if (f_2.authReadyOf(f_2.this)) {
                            TaskExecutor.getInstance().execute(task);
                        }
                    }
                });
            } else {
                authReady = yes;
                authInitializing = Boolean.FALSE;
                TaskExecutor.getInstance().execute(task);
            }
        } catch (Exception e) {}
    }

    /**
     * Forwards this method's name to h_2.neLgOtPt with an empty detail.
     */
    public static void fisLUUI() {
        h_2.neLgOtPt("fisLUUI", "");
    }

    /**
     * Forwards this method's name to h_2.neLgOtPt with an empty detail.
     */
    public static void iFiTCDFF() {
        h_2.neLgOtPt("iFiTCDFF", "");
    }

    /**
     * Forwards this method's name to h_2.neLgOtPt with an empty detail.
     */
    public static void iFiTGDFF() {
        h_2.neLgOtPt("iFiTGDFF", "");
    }

    // The FL app's options (api key, app id, database URL, project id, storage bucket, sender id)
    // joined by the hidden separator; its servers are this machine's (h_2.serverUrl).
    public static String nGFiLP() {
        // The element order must match the builders' indexes: api key, app id, database URL,
        // project id, storage bucket, sender id.
        return TextUtils.join(Crypto.decode("", ""),
                new String[] {"fl", c_2.gPN(), h_2.serverUrl, "fl", h_2.serverUrl, "0"});
    }

    // The same options for the app that serves the maker's data files.
    public static String nGFiMaP() {
        // Same six-element order as nGFiLP; runWhenStorageReady reads it by index.
        return TextUtils.join(Crypto.decode("", ""),
                new String[] {"data", c_2.gPN(), h_2.serverUrl, "data", h_2.serverUrl, "0"});
    }

    /**
     * Sends the name and the space-joined arguments to h_2. Example: nRdFSeMjAct(false, "") sends
     * "false " as the detail.
     */
    public static void nRdFSeMjAct(boolean found, String documentsJson) {
        h_2.neLgOtPt("nRdFSeMjAct", found + " " + documentsJson);
    }

    /**
     * Example: ("f", "d", 0) sends "f d 0" as the detail.
     */
    public static void nRdFSeMjCon(String fileName, String detail, int elapsedMs) {
        h_2.neLgOtPt("nRdFSeMjCon", fileName + " " + detail + " " + elapsedMs);
    }

    /**
     * Implemented in native code through JNI.
     */
    public static native void sFiCMTn(String p0);

    /**
     * Passes the analytics app-instance id on to h_2.
     */
    public static void sFiIID(String instanceId) {
        h_2.neLgOtPt("sFiIID", instanceId);
    }

    /**
     * Passes the given JSON on to h_2 under this method's name.
     */
    public static void sFisLB(String bundleJson) {
        h_2.neLgOtPt("sFisLB", bundleJson);
    }

    /**
     * Passes the config JSON on to h_2 under this method's name.
     */
    public static void sFisLGC(String configJson) {
        h_2.neLgOtPt("sFisLGC", configJson);
    }

    /**
     * Passes the user JSON on to h_2 under this method's name.
     */
    public static void sFisLUD(String userJson) {
        h_2.neLgOtPt("sFisLUD", userJson);
    }
}
