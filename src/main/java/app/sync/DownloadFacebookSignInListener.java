package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * If the first check fails, gets one second try through f_2.authOf(manager).signInAnonymously(). Both attempts
 * pass false.
 */
public final class DownloadFacebookSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String path;
    public final String name;
    public final String content;

    public DownloadFacebookSignInListener(f_2 helper, String path, String name, String content) {
        this.manager = helper;
        this.path = path;
        this.name = name;
        this.content = content;
    }

    @Override
    public final void onComplete(Task task) {
        // Recorded first, so the f_2.signedInOf check below follows this task.
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            f_2.downloadFileCheckedFor(this.manager, this.path, this.name, this.content, false);
            return;
        }
        // This is the second attempt. If it also fails, f_2.notifyDownloadFileFailedFor is called and no further retry
        // happens.
        f_2.authOf(this.manager).signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public final void onComplete(Task task) {
                TaskResultHelper.applyTaskResult(task, DownloadFacebookSignInListener.this.manager);
                if (f_2.signedInOf(DownloadFacebookSignInListener.this.manager)) {
                    f_2.downloadFileCheckedFor(DownloadFacebookSignInListener.this.manager, DownloadFacebookSignInListener.this.path, DownloadFacebookSignInListener.this.name, DownloadFacebookSignInListener.this.content, false);
                } else {
                    f_2.notifyDownloadFileFailedFor(DownloadFacebookSignInListener.this.manager);
                }
            }
        });
    }
}
