/*
 * Gates a need-download check on Firebase sign-in: when the sign-in task completes, the manager's
 * signed-in state chooses between checking the stored file and reporting state 2.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Success calls f_2.checkNeedDownloadFor with path and content. Failure calls f_2.notifyIsNeedDownloadFileFor with 2, with no
 * retry.
 */
public final class NeedDownloadSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String path;
    public final String content;

    public NeedDownloadSignInListener(f_2 helper, String path, String content) {
        this.manager = helper;
        this.path = path;
        this.content = content;
    }

    @Override
    public final void onComplete(Task task) {
        // Runs before the signedInOf check, so whatever it records from this task is in place when
        // the branch is chosen.
        TaskResultHelper.applyTaskResult(task, this.manager);
        // The branch goes by the manager's state, not by task.isSuccessful() directly.
        if (f_2.signedInOf(this.manager)) {
            f_2.checkNeedDownloadFor(this.manager, this.path, this.content);
        } else {
            f_2.notifyIsNeedDownloadFileFor(this.manager, 2);
        }
    }
}
