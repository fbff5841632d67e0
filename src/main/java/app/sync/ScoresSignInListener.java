package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Sign-in gate of the leaderboard reads: once signed in, reads the board (userPath null) or one
 * user's entry; otherwise reports the read failed. With retry (the Facebook sign-in) a failed
 * sign-in first gets one anonymous try through f_2.authOf(manager).signInAnonymously().
 */
public final class ScoresSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String board;
    public final String userPath;
    public final boolean retry;

    public ScoresSignInListener(f_2 manager, String board, String userPath, boolean retry) {
        this.manager = manager;
        this.board = board;
        this.userPath = userPath;
        this.retry = retry;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, manager);
        if (f_2.signedInOf(manager)) {
            if (userPath == null) {
                f_2.fetchScoresFor(manager, board);
            } else {
                f_2.fetchUserScoresFor(manager, board, userPath);
            }
        } else if (retry) {
            f_2.authOf(manager).signInAnonymously().addOnCompleteListener(new ScoresSignInListener(manager, board, userPath, false));
        } else {
            f_2.notifyGetScoresFailedFor(manager, userPath == null ? "" : userPath);
        }
    }
}
