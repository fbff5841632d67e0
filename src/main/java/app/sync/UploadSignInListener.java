package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Sign-in gate of a game file upload (force: whatever the stored version): once signed in,
 * uploads; a failed sign-in is not reported. With retry (the Facebook sign-in) a failed sign-in
 * first gets one anonymous try through f_2.authOf(manager).signInAnonymously().
 */
public final class UploadSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String path;
    public final String name;
    public final String content;
    public final boolean force;
    public final boolean retry;

    public UploadSignInListener(f_2 manager, String path, String name, String content, boolean force, boolean retry) {
        this.manager = manager;
        this.path = path;
        this.name = name;
        this.content = content;
        this.force = force;
        this.retry = retry;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, manager);
        if (f_2.signedInOf(manager)) {
            f_2.uploadFileCheckedFor(manager, path, name, content, force);
        } else if (retry) {
            f_2.authOf(manager).signInAnonymously().addOnCompleteListener(new UploadSignInListener(manager, path, name, content, force, false));
        }
    }
}
