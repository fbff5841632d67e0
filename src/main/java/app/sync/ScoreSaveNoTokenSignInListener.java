package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Applies the task result, then calls f_2.saveScoreFor with version and key only if f_2.signedInOf is
 * true. Otherwise nothing is retried.
 */
public final class ScoreSaveNoTokenSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String key;
    public final int version;

    public ScoreSaveNoTokenSignInListener(f_2 manager, String key, int version) {
        this.manager = manager;
        this.key = key;
        this.version = version;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            f_2 manager = this.manager;
            String key = this.key;
            String storageKey = f_2.rankingIdFor(manager);
            f_2.saveScoreFor(version, manager, key, storageKey);
        }
    }
}
