/*
 * Saves a score for key through f_2.saveScoreFor after a sign-in task finishes. Each completion
 * first applies its task result to the manager and then tests f_2.signedInOf. Only the first
 * completion can start the single signInAnonymously() attempt.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Calls f_2.saveScoreFor with retries, key and f_2.rankingIdFor(manager) when f_2.signedInOf is true. Otherwise it
 * calls signInAnonymously() once and makes the call only if signedInOf becomes true.
 */
public final class ScoreSaveFacebookSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String key;
    public final int retries;

    public ScoreSaveFacebookSignInListener(f_2 manager, String key, int retries) {
        this.manager = manager;
        this.key = key;
        this.retries = retries;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            f_2 manager = this.manager;
            String keyValue = key;
            // The ranking id is read when the save happens, not when the listener is built.
            String storageKey = f_2.rankingIdFor(manager);
            // retries is passed on unchanged, as the first argument, ahead of the manager, key and
            // ranking id.
            f_2.saveScoreFor(retries, manager, keyValue, storageKey);
        } else {
            // If signedInOf is still false after signInAnonymously(), nothing further happens.
            f_2.authOf(this.manager).signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    // The anonymous sign-in result is applied before signedInOf is tested again,
                    // as in the outer path.
                    TaskResultHelper.applyTaskResult(task, ScoreSaveFacebookSignInListener.this.manager);
                    if (f_2.signedInOf(ScoreSaveFacebookSignInListener.this.manager)) {
                        ScoreSaveFacebookSignInListener listener = ScoreSaveFacebookSignInListener.this;
                        f_2 manager = listener.manager;
                        String keyValue = listener.key;
                        String storageKey = f_2.rankingIdFor(manager);
                        // Uses the same retries, key and manager as the outer path, so both routes
                        // issue the same call.
                        f_2.saveScoreFor(ScoreSaveFacebookSignInListener.this.retries, manager, keyValue, storageKey);
                    }
                }
            });
        }
    }
}
