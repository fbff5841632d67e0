/*
 * Drives GameCenterManager through UnityPlayerActivity launches. It covers sign-in through the
 * sign-in screen or silently from a granted account, opening the leaderboard and achievement
 * screens, and score queries answered as SDKObj onGetGameCenterScoresListener messages.
 * GoogleSignIn.setGrantedAccount decides whether a sign-in finds an account.
 */
package game.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameCenterManagerTest {
    private static final GoogleSignInAccount ANN = new GoogleSignInAccount("p1", "Ann");
    private UnityPlayerActivity activity;

    /**
     * The singleton and the granted account are static, so without this they would carry over from
     * one test to the next.
     */
    @Before
    public void reset() {
        GameCenterManager.instance = null;
        GoogleSignIn.setGrantedAccount(null);
    }

    /**
     * The launch creates the manager; idleFor moves the main looper clock two seconds, so tasks
     * posted with delays up to that also run.
     */
    private GameCenterManager start() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume().get();
        idle();
        return GameCenterManager.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private IntentForResult nextScreen() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static List<String> scoresSince(int before) {
        List<String> all = UnityPlayer.getMessages();
        return all.subList(before, all.size()).stream()
                .filter(m -> m.startsWith("UnitySendMessage SDKObj onGetGameCenterScoresListener "))
                .map(m -> m.substring(54)).collect(Collectors.toList());
    }

    @Test
    public void signInThroughTheScreenThenSilentlyOnTheNextStart() {
        GameCenterManager manager = start();
        assertFalse(manager.signedIn);
        manager.showAchievements();
        idle();
        IntentForResult screen = nextScreen();
        // 9001 is the sign-in screen's request code; 5001 below is the leaderboards screen's.
        assertEquals(9001, screen.requestCode);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, screen.intent.getAction());
        // A cancelled result keeps the manager signed out; the same screen's OK result, once an
        // account is granted, signs it in and builds both clients.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(manager.signedIn);

        GoogleSignIn.setGrantedAccount(ANN);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(manager.signedIn);
        assertTrue(manager.leaderboardsClient != null && manager.achievementsClient != null);

        // Starting again with the account still granted signs in with no screen.
        GameCenterManager.instance = null;
        assertTrue(start().signedIn);
    }

    @Test
    public void playerIdIsStoredWithPrefixAndGivenBack() {
        GoogleSignIn.setGrantedAccount(ANN);
        GameCenterManager manager = start();
        assertEquals("gc_p1", manager.playerId);
        assertEquals("gc_p1", manager.loadPlayerId());
    }

    @Test
    public void showsOpenTheirScreensAndSignInOnceSignedOut() {
        GoogleSignIn.setGrantedAccount(ANN);
        GameCenterManager manager = start();
        manager.showLeaderboards();
        idle();
        IntentForResult screen = nextScreen();
        assertEquals(5001, screen.requestCode);
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, screen.intent.getAction());
        manager.showAchievements();
        idle();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, nextScreen().intent.getAction());

        // With the account revoked, showAchievements opens the sign-in screen instead of the
        // achievements screen.
        GoogleSignIn.setGrantedAccount(null);
        manager.showAchievements();
        idle();
        assertEquals(9001, nextScreen().requestCode);
    }

    @Test
    public void scoreQueriesReachUnityAndFailAtOnceSignedOut() {
        GoogleSignIn.setGrantedAccount(ANN);
        GameCenterManager manager = start();
        Games.getLeaderboardsClient(activity, ANN).submitScore("board", 50);
        Games.getLeaderboardsClient(activity, new GoogleSignInAccount("p2", "Bob")).submitScore("board", 80);
        int before = UnityPlayer.getMessages().size();
        manager.loadCurrentPlayerScore("board");
        manager.loadCenteredScores("board");
        manager.loadTopScores2("board");
        manager.loadCurrentPlayerScore("empty");
        idle();
        // Bob's 80 ranks 1 and Ann's 50 ranks 2. The current-player query gives only Ann's entry,
        // the centered and top queries give both, and the board with no scores gives 1:::: with
        // nothing after.
        String both = "[{\"score\":80,\"name\":\"Bob\",\"rank\":1},{\"score\":50,\"name\":\"Ann\",\"rank\":2}]";
        assertEquals(List.of("1::::{\"score\":50,\"name\":\"Ann\",\"rank\":2}", "1::::" + both, "1::::" + both, "1::::"),
                scoresSince(before));

        GoogleSignIn.setGrantedAccount(null);
        before = UnityPlayer.getMessages().size();
        manager.loadTopScores2("board");
        idle();
        // Signed out, the top-scores query answers 0:::: with no scores and leaves signedIn false.
        assertEquals(List.of("0::::"), scoresSince(before));
        assertFalse(manager.signedIn);
    }
}
