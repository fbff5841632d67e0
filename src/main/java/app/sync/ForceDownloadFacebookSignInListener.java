/*
 * Gates a forced download on a sign-in task. The outcome is applied to the manager, and if
 * signedInOf holds, the download starts with path, name and content unchanged. If not, an
 * anonymous sign-in is chained; its own completion applies its outcome and either downloads or
 * reports failure.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Same retry shape as DownloadFacebookSignInListener, but both attempts pass true to f_2.downloadFileCheckedFor.
 */
public final class ForceDownloadFacebookSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String path;
    public final String name;
    public final String content;

    public ForceDownloadFacebookSignInListener(f_2 helper, String path, String name, String content) {
        this.manager = helper;
        this.path = path;
        this.name = name;
        this.content = content;
    }

    @Override
    public final void onComplete(Task task) {
        // Applied before the check so signedInOf follows this task.
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            f_2.downloadFileCheckedFor(this.manager, this.path, this.name, this.content, true);
        } else {
            // A single retry through f_2.authOf(manager).signInAnonymously(). A second failure ends in
            // f_2.notifyDownloadFileFailedFor.
            f_2.authOf(this.manager).signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    // This applies the anonymous task's outcome, so the check below reflects the
                    // second attempt, not the first.
                    TaskResultHelper.applyTaskResult(task, ForceDownloadFacebookSignInListener.this.manager);
                    if (f_2.signedInOf(ForceDownloadFacebookSignInListener.this.manager)) {
                        f_2.downloadFileCheckedFor(ForceDownloadFacebookSignInListener.this.manager, ForceDownloadFacebookSignInListener.this.path, ForceDownloadFacebookSignInListener.this.name, ForceDownloadFacebookSignInListener.this.content, true);
                    } else {
                        // Reached only when both sign-ins have left signedInOf false.
                        f_2.notifyDownloadFileFailedFor(ForceDownloadFacebookSignInListener.this.manager);
                    }
                }
            });
        }
    }
}
