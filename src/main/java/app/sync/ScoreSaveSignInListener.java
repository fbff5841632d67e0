package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Applies the task result, then calls f_2.saveScoreFor with the score and board only if f_2.signedInOf is
 * true. Otherwise nothing is retried.
 */
public final class ScoreSaveSignInListener implements OnCompleteListener {
    public final int score;
    public final f_2 manager;
    public final String board;

    public ScoreSaveSignInListener(f_2 helper, String board, int score) {
        this.manager = helper;
        this.board = board;
        this.score = score;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            // The score passes through unchanged. A failed check does nothing.
            f_2.saveScoreFor(this.score, this.manager, this.board, f_2.rankingIdFor(this.manager));
        }
    }
}
