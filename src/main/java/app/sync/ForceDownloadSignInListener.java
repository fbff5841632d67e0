/*
 * Ends a sign-in task for a forced download: the outcome is recorded on the manager, then each
 * completion makes one call, either the checked download or the failure notice.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Same flow as DownloadSignInListener but passes true to f_2.downloadFileCheckedFor. A failed check calls
 * f_2.notifyDownloadFileFailedFor without retry.
 */
public final class ForceDownloadSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String path;
    public final String name;
    public final String content;

    public ForceDownloadSignInListener(f_2 helper, String path, String name, String content) {
        this.manager = helper;
        this.path = path;
        this.name = name;
        this.content = content;
    }

    @Override
    public final void onComplete(Task task) {
        // Recorded first, so the signedInOf check below follows this task.
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            // Same arguments as DownloadSignInListener except the final true.
            f_2.downloadFileCheckedFor(this.manager, this.path, this.name, this.content, true);
        } else {
            f_2.notifyDownloadFileFailedFor(this.manager);
        }
    }
}
