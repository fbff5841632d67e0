package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Deletes the file through f_2.deleteFileFor when f_2.signedInOf is true. Otherwise it calls signInAnonymously() once
 * and deletes only if signedInOf is true after that.
 */
public final class DeleteFacebookSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String remoteDir;
    public final String filePath;

    public DeleteFacebookSignInListener(f_2 manager, String remoteDir, String filePath) {
        this.manager = manager;
        this.remoteDir = remoteDir;
        this.filePath = filePath;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            f_2.deleteFileFor(this.manager, remoteDir, filePath);
        } else {
            // If signedInOf is still false after signInAnonymously(), the delete is dropped silently.
            f_2.authOf(this.manager).signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    TaskResultHelper.applyTaskResult(task, DeleteFacebookSignInListener.this.manager);
                    if (f_2.signedInOf(DeleteFacebookSignInListener.this.manager)) {
                        DeleteFacebookSignInListener listener = DeleteFacebookSignInListener.this;
                        f_2.deleteFileFor(listener.manager, listener.remoteDir, listener.filePath);
                    }
                }
            });
        }
    }
}
