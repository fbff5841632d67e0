/*
 * Wraps Google Play Games sign-in, achievements and leaderboards for one activity, and reports
 * leaderboard results back to the host engine. attach stores the activity weakly, builds the
 * sign-in client and starts resolving the player id. A successful sign-in, from onActivityResult
 * or SilentSignInTask, reaches initClients, which creates the achievement and leaderboard clients
 * and sets signedIn. The show methods need signedIn and a live activity, and otherwise post
 * InteractiveSignInTask. The three score loaders report through notifyScoresCallback: code 1 with
 * a JSON payload on success, or 0 with an empty string on failure or cancel.
 */
package game.center;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import text.CharSequenceHelper;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.LocalStorage;
import util.TaskExecutor;

/**
 * Process-wide singleton obtained through getInstance. Its fields are public, and the static
 * helpers below let SilentSignInTask read and change them.
 */
public final class GameCenterManager {

    /**
     * Created lazily on the first getInstance call.
     */
    public static GameCenterManager instance;

    /**
     * Built in attach only when c_2.getManifestMetaDataString() is non-empty. SilentSignInTask
     * calls silentSignIn on it, so attach must have taken that branch first.
     */
    public GoogleSignInClient signInClient;
    /**
     * Set by initClients together with signedIn and cleared with it, so the show methods
     * dereference these clients only while signedIn is true.
     */
    public AchievementsClient achievementsClient;
    public LeaderboardsClient leaderboardsClient;

    /**
     * Weak, so the manager does not keep a finished activity alive. It starts as an empty
     * reference, which is why most methods check get() for null before using it.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Becomes true in initClients and false again on a failed sign-in, either in the catch of
     * onActivityResult or through clearClients.
     */
    public boolean signedIn = false;
    /**
     * Holds "gc_" followed by the Play Games player id once known. Empty means not yet resolved,
     * which is what lets initClients trigger loadPlayerId.
     */
    public String playerId = "";

    /**
     * Logs the exception and returns its ApiException status code, or 0 for any other exception
     * type, so callers can branch on it; the show methods check for 4.
     */
    public static int logException(Exception e) {
        int status = 0;
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }
        Log.e("mjsdk_PlayGame", CharSequenceHelper.newBuilder("exception ").append(e.getMessage()).append(" status:").append(status).toString());
        return status;
    }

    public static GameCenterManager getInstance() {
        if (instance == null) {
            instance = new GameCenterManager();
        }
        return instance;
    }

    /**
     * These static helpers take the manager as an explicit argument so that SilentSignInTask can
     * reach its fields and methods.
     */
    public static GoogleSignInClient getSignInClient(GameCenterManager manager) {
        return manager.signInClient;
    }

    public static void handleAccount(GameCenterManager manager, GoogleSignInAccount account) {
        manager.initClients(account);
    }

    /**
     * The manager argument is ignored; only the exception is logged.
     */
    public static void logTaskException(GameCenterManager manager, Exception e) {
        logException(e);
    }

    public static void setPlayerId(GameCenterManager manager, String playerId) {
        manager.playerId = playerId;
    }

    public static WeakReference<Activity> getActivityRef(GameCenterManager manager) {
        return manager.activityRef;
    }

    public static boolean isSignedIn(GameCenterManager manager) {
        return manager.signedIn;
    }

    public static LeaderboardsClient getLeaderboardsClient(GameCenterManager manager) {
        return manager.leaderboardsClient;
    }

    /**
     * Does the same reset as the catch in onActivityResult, keeping signInClient and playerId.
     */
    public static void clearClients(GameCenterManager manager) {
        manager.achievementsClient = null;
        manager.leaderboardsClient = null;
        manager.signedIn = false;
    }

    public static AchievementsClient getAchievementsClient(GameCenterManager manager) {
        return manager.achievementsClient;
    }

    /**
     * Target of the delayed retry in refreshPlayerId. Because refreshPlayerId re-checks storage
     * readiness each time, the retry repeats every second until LocalStorage is ready.
     */
    private void scheduleRefresh() {
        refreshPlayerId();
    }

    /**
     * Other request codes are ignored, including 5001, which the achievement and leaderboard
     * screens are started with.
     */
    public void onActivityResult(int requestCode, Intent data) {
        // 9001: result of the Google sign-in intent
        if (requestCode == 9001) {
            // Uses the same gate as attach: when c_2.getManifestMetaDataString() returns an empty
            // string, the sign-in result is dropped.
            if (!c_2.getManifestMetaDataString().isEmpty()) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult rethrows a failed or cancelled sign-in as an ApiException, so
                    // those cases land in the catch and reset the state.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    initClients(account);
                } catch (ApiException ex) {
                    achievementsClient = null;
                    leaderboardsClient = null;
                    signedIn = false;
                    logException(ex);
                }
            }
        }
    }

    /**
     * Must run before the other methods, since it supplies the activity they need. Calling it
     * again replaces the activity and rebuilds the sign-in client.
     */
    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (!c_2.getManifestMetaDataString().isEmpty()) {
            // Default games sign-in options. loadPlayerId builds the same options with the
            // games-lite scope added, to check permissions.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
            signInClient = GoogleSignIn.getClient(activity, gso);
            // Starts resolving the cached or current player id right away; the resolution waits
            // until storage is ready.
            refreshPlayerId();
        }
    }

    public void initClients(GoogleSignInAccount account) {
        // While the activity is gone this does nothing, and signedIn keeps its old value.
        if (activityRef.get() != null) {
            achievementsClient = Games.getAchievementsClient(activityRef.get(), account);
            leaderboardsClient = Games.getLeaderboardsClient(activityRef.get(), account);
            // The events client is created but not kept.
            Games.getEventsClient(activityRef.get(), account);
            PlayersClient playersClient = Games.getPlayersClient(activityRef.get(), account);
            signedIn = true;
            // The display name is read and discarded; failures are only logged.
            playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
                @Override
                public void onComplete(Task<Player> task) {
                    if (task.isSuccessful()) {
                        task.getResult().getDisplayName();
                    } else {
                        Exception ex = task.getException();
                        logException(ex);
                    }
                }
            });
            // Fetches only when no id is known yet. The return value is discarded here, because
            // the fetch updates playerId later from its success listener.
            if (playerId.isEmpty()) {
                loadPlayerId();
            }
        }
    }

    /**
     * Returns the id cached in LocalStorage under "gamecenterid" for the user string from h_2, or
     * an empty string when none is cached. If the last signed-in account already holds the
     * games-lite scope, it also asks Play Games for the current player. The returned value is the
     * one stored before this call; the fresh id arrives later. Any exception returns an empty
     * string.
     */
    public String loadPlayerId() {
        try {
            if (c_2.getManifestMetaDataString().isEmpty() || activityRef.get() == null) {
                return "";
            }
            String userName = h_2.getInstance().gUILFN();
            String gcId = LocalStorage.getInstance().getString(userName, "gamecenterid", "");
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Games.SCOPE_GAMES_LITE).build();
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activityRef.get());
            // With no account or a missing scope, no request is made and only the cached value is
            // returned.
            if (account != null && GoogleSignIn.hasPermissions(account, options.getScopeArray())) {
                Task<Player> currentPlayer = Games.getPlayersClient(activityRef.get(), account).getCurrentPlayer();
                currentPlayer.addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        // The player is handled through TaskExecutor with zero delay rather than
                        // directly in the listener.
                        TaskExecutor.instance.postDelayed(() -> {
                            // The cache is always overwritten with the fresh id, for example
                            // player id abc is stored as gc_abc. playerId, however, is replaced
                            // only when nothing was cached before this call.
                            LocalStorage.getInstance().putString(userName, "gamecenterid", CharSequenceHelper.newBuilder("gc_").append(player.getPlayerId()).toString());
                            if (gcId.isEmpty()) {
                                playerId = CharSequenceHelper.newBuilder("gc_").append(player.getPlayerId()).toString();
                            }
                            try {
                                // Player id, display name and name are passed to e_2.sTaGCUPes as
                                // a JSON string; any error while building or passing it is
                                // ignored.
                                JSONObject object = new JSONObject();
                                object.put("id", player.getPlayerId());
                                object.put("displayname", player.getDisplayName());
                                object.put("name", player.getName());
                                e_2.sTaGCUPes(object.toString());
                            } catch (Exception ex) {
                            }
                        }, 0L);
                    }
                });
                currentPlayer.addOnFailureListener(new PlayerLoadFailureListener());
            }
            return gcId;
        } catch (Exception ex) {
            return "";
        }
    }

    // Starts the intent only when there is one.
    private static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        // Logs the call before the null check, so the log appears even when no intent is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Needs a live activity and signedIn. When the call is not signed in, it posts the same
     * InteractiveSignInTask runnable as a status-4 failure. When it is signed in but the activity is
     * gone, nothing happens.
     */
    public void showAchievements() {
        if (activityRef.get() != null && signedIn) {
            // The intent arrives asynchronously and is started with request code 5001. If the
            // activity is gone by then, the resulting exception is caught and ignored.
            achievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    try {
                        startActivityForResultSafely(activityRef.get(), intent, 5001);
                    } catch (Exception ex) {
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Only status 4 triggers interactive sign-in; other failures are just logged.
                    int status = logException(e);
                    // 4: sign-in required
                    if (status == 4 && activityRef.get() != null) {
                        activityRef.get().runOnUiThread(new InteractiveSignInTask(GameCenterManager.this));
                    }
                }
            });
        } else if (!signedIn && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new InteractiveSignInTask(this));
        }
    }

    /**
     * Mirrors showAchievements for the all-leaderboards screen. It needs a live activity and
     * signedIn, falls back to InteractiveSignInTask when not signed in or on status 4, and does
     * nothing when the activity is gone.
     */
    public void showLeaderboards() {
        if (activityRef.get() != null && signedIn) {
            leaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    try {
                        startActivityForResultSafely(activityRef.get(), intent, 5001);
                    } catch (Exception ex) {
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    int status = logException(e);
                    // 4: sign-in required
                    if (status == 4 && activityRef.get() != null) {
                        activityRef.get().runOnUiThread(new InteractiveSignInTask(GameCenterManager.this));
                    }
                }
            });
        } else if (!signedIn && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new InteractiveSignInTask(this));
        }
    }

    /**
     * Ignores the manager argument and forwards to notifyScoresCallback.
     */
    public static void dispatchScores(final int code, final GameCenterManager manager, final String scoresJson) {
        notifyScoresCallback(code, scoresJson);
    }

    public static void notifyScoresCallback(int resultCode, String payload) {
        // Taken before posting, so the elapsed time passed to e_2.tgFiTCBPE covers both the
        // queueing and the delivery.
        long startTime = System.currentTimeMillis();
        TaskExecutor.instance.postDelayed(() -> {
            // callType 2 delivers to Cocos, 3 to the Unity callback and 4 to the JS callback
            // registered under "onGetGameCenterScores". Any other value only logs. When no
            // receiver exists, the result is dropped after logging.
            if (MJSDK.callType == 2) {
                CallBackInterfaceForCocos.nativGetGameCenterScores(resultCode, payload);
            } else if (MJSDK.callType == 3) {
                if (MJSDK.callbackUnity != null) {
                    MJSDK.callbackUnity.onGetGameCenterScoresListener(resultCode, payload);
                } else {
                    LogUtil.logError("gamecenter unity MJSDK.callbackUnity == null");
                }
            } else if (MJSDK.callType == 4) {
                if (MJSDK.callbackJS != null) {
                    if (MJSDK.mapCallbackJS != null) {
                        String name = MJSDK.mapCallbackJS.get("onGetGameCenterScores");
                        if (name != null) {
                            // JS receives the code and payload joined by "::::", so code 1 with
                            // payload [] becomes "1::::[]".
                            MJSDK.callbackJS.onGetGameCenterScores(name, resultCode + "::::" + payload);
                        } else {
                            LogUtil.logWarn("gamecenter js not regist onGetGameCenterScores");
                        }
                    } else {
                        LogUtil.logError("gamecenter js MJSDK.callbackJS == null");
                    }
                } else {
                    LogUtil.logError("gamecenter js MJSDK.callbackJS == null");
                }
            } else {
                LogUtil.logError("gamecenter NO CALL TYPE");
            }
            // Runs after every branch, including those that found no receiver.
            e_2.tgFiTCBPE(startTime, "loadGameCenterScoresCallback");
        }, 0L);
    }

    /**
     * Loads the signed-in player's own score on the given leaderboard. It reports a single JSON
     * object with score, name and rank, or code 1 with an empty payload when the score data is
     * null, or code 0 with an empty payload on failure.
     */
    public void loadCurrentPlayerScore(String leaderboardId) {
        try {
            if (this.activityRef.get() == null) {
                notifyScoresCallback(0, "");
                return;
            }
            // Uses the last signed-in account, not signedIn or the stored leaderboardsClient.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.activityRef.get());
            if (account == null) {
                Log.e("mjsdk_PlayGame", "please signin google first.");
                // Without an account it posts SilentSignInTask to the UI thread but still reports
                // failure immediately, so the caller has to retry once sign-in completes.
                if (!c_2.getManifestMetaDataString().isEmpty() && this.activityRef.get() != null) {
                    this.activityRef.get().runOnUiThread(new SilentSignInTask(this));
                }
                notifyScoresCallback(0, "");
                return;
            }
            // The listeners are registered against the activity, so the Tasks API drops them when
            // that activity stops, and no result is reported in that case.
            Games.getLeaderboardsClient(this.activityRef.get(), account).loadCurrentPlayerLeaderboardScore(leaderboardId, 2, 0).addOnFailureListener(this.activityRef.get(), new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.getMessage();
                    notifyScoresCallback(0, "");
                }
            }).addOnCanceledListener(this.activityRef.get(), new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    notifyScoresCallback(0, "");
                }
            }).addOnSuccessListener(this.activityRef.get(), new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                @Override
                public void onSuccess(AnnotatedData<LeaderboardScore> scoreAnnotatedData) {
                    try {
                        // Null data is still reported as success (code 1), with an empty payload.
                        if (scoreAnnotatedData != null && scoreAnnotatedData.get() != null) {
                            JSONObject scoreJson = new JSONObject();
                            long rank = scoreAnnotatedData.get().getRank();
                            long score = scoreAnnotatedData.get().getRawScore();
                            String displayName = scoreAnnotatedData.get().getScoreHolderDisplayName();
                            try {
                                // A JSONException while filling the object is only printed, and
                                // the partly filled object is still sent.
                                scoreJson.put("score", score);
                                scoreJson.put("name", displayName);
                                scoreJson.put("rank", rank);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dispatchScores(1, GameCenterManager.this, scoreJson.toString());
                        } else {
                            dispatchScores(1, GameCenterManager.this, "");
                        }
                    } catch (Exception e) {
                        dispatchScores(0, GameCenterManager.this, "");
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyScoresCallback(0, "");
        }
    }

    /**
     * Same flow as loadCurrentPlayerScore, but it fetches up to 25 scores around the player and
     * reports a JSON array of objects with score, name and rank, such as
     * [{"score":120,"name":"A","rank":3}].
     */
    public void loadCenteredScores(String leaderboardId) {
        try {
            if (this.activityRef.get() == null) {
                notifyScoresCallback(0, "");
                return;
            }
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.activityRef.get());
            if (account == null) {
                Log.e("mjsdk_PlayGame", "please signin google first.");
                if (!c_2.getManifestMetaDataString().isEmpty() && this.activityRef.get() != null) {
                    this.activityRef.get().runOnUiThread(new SilentSignInTask(this));
                }
                notifyScoresCallback(0, "");
                return;
            }
            Games.getLeaderboardsClient(this.activityRef.get(), account).loadPlayerCenteredScores(leaderboardId, 2, 0, 25, false).addOnFailureListener(this.activityRef.get(), new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.getMessage();
                    notifyScoresCallback(0, "");
                }
            }).addOnCanceledListener(this.activityRef.get(), new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    notifyScoresCallback(0, "");
                }
            }).addOnSuccessListener(this.activityRef.get(), new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                @Override
                public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboardScoresAnnotatedData) {
                    try {
                        JSONArray scoresJson = new JSONArray();
                        // The count and each entry are read through the buffer, which must not yet
                        // be released. An exception here skips the release below and reports code
                        // 0.
                        int scoreSize = leaderboardScoresAnnotatedData.get().getScores().getCount();
                        for (int i = 0; i < scoreSize; i++) {
                            JSONObject scoreJson = new JSONObject();
                            long rank = leaderboardScoresAnnotatedData.get().getScores().get(i).getRank();
                            long score = leaderboardScoresAnnotatedData.get().getScores().get(i).getRawScore();
                            String displayName = leaderboardScoresAnnotatedData.get().getScores().get(i).getScoreHolderDisplayName();
                            try {
                                scoreJson.put("score", score);
                                scoreJson.put("name", displayName);
                                scoreJson.put("rank", rank);
                                scoresJson.put(scoreJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        dispatchScores(1, GameCenterManager.this, scoresJson.toString());
                        // Frees the score buffer only after the JSON has been built and
                        // dispatched.
                        leaderboardScoresAnnotatedData.get().release();
                    } catch (Exception e) {
                        dispatchScores(0, GameCenterManager.this, "");
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyScoresCallback(0, "");
        }
    }

    /**
     * Identical to loadCenteredScores, except that it requests up to 25 of the top scores instead
     * of scores centered on the player.
     */
    public void loadTopScores2(String leaderboardId) {
        try {
            if (this.activityRef.get() == null) {
                notifyScoresCallback(0, "");
                return;
            }
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.activityRef.get());
            if (account == null) {
                Log.e("mjsdk_PlayGame", "please signin google first.");
                if (!c_2.getManifestMetaDataString().isEmpty() && this.activityRef.get() != null) {
                    this.activityRef.get().runOnUiThread(new SilentSignInTask(this));
                }
                notifyScoresCallback(0, "");
                return;
            }
            Games.getLeaderboardsClient(this.activityRef.get(), account).loadTopScores(leaderboardId, 2, 0, 25, false).addOnFailureListener(this.activityRef.get(), new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.getMessage();
                    notifyScoresCallback(0, "");
                }
            }).addOnCanceledListener(this.activityRef.get(), new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    notifyScoresCallback(0, "");
                }
            }).addOnSuccessListener(this.activityRef.get(), new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                @Override
                public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboardScoresAnnotatedData) {
                    try {
                        JSONArray scoresJson = new JSONArray();
                        int scoreSize = leaderboardScoresAnnotatedData.get().getScores().getCount();
                        for (int i = 0; i < scoreSize; i++) {
                            JSONObject scoreJson = new JSONObject();
                            long rank = leaderboardScoresAnnotatedData.get().getScores().get(i).getRank();
                            long score = leaderboardScoresAnnotatedData.get().getScores().get(i).getRawScore();
                            String displayName = leaderboardScoresAnnotatedData.get().getScores().get(i).getScoreHolderDisplayName();
                            try {
                                scoreJson.put("score", score);
                                scoreJson.put("name", displayName);
                                scoreJson.put("rank", rank);
                                scoresJson.put(scoreJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // An empty leaderboard yields "[]" with code 1, not an empty string.
                        dispatchScores(1, GameCenterManager.this, scoresJson.toString());
                        leaderboardScoresAnnotatedData.get().release();
                    } catch (Exception e) {
                        dispatchScores(0, GameCenterManager.this, "");
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyScoresCallback(0, "");
        }
    }

    /**
     * Once LocalStorage is ready, sets playerId to the cached value returned by loadPlayerId; the
     * fresh value from Play Games may replace it later.
     */
    public void refreshPlayerId() {
        if (LocalStorage.getInstance().ready) {
            playerId = loadPlayerId();
        } else {
            // storage not ready yet, retry in a second
            TaskExecutor.instance.postDelayed(() -> scheduleRefresh(), 1000L);
        }
    }
}
