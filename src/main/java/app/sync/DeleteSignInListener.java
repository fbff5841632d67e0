package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Deletes through f_2.deleteFileFor only when f_2.signedInOf is true after the result is applied. Otherwise
 * the delete is dropped, with no signInAnonymously() retry.
 */
public final class DeleteSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String remoteDir;
    public final String filePath;

    public DeleteSignInListener(f_2 manager, String remoteDir, String filePath) {
        this.manager = manager;
        this.remoteDir = remoteDir;
        this.filePath = filePath;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            f_2.deleteFileFor(this.manager, remoteDir, filePath);
        }
    }
}
