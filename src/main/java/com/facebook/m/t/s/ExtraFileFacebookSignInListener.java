/*
 * Runs when a sign-in task completes, passes its result to the manager, and uploads the extra file
 * once the manager counts as signed in. Otherwise one anonymous sign-in is tried, which takes the
 * same path.
 */
package com.facebook.m.t.s;

import app.sync.TaskResultHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Facebook sign-in gate of the extra-file upload: a failed sign-in gets one anonymous try; once
 * signed in the file is uploaded, as the anonymous gate does.
 */
public final class ExtraFileFacebookSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String remoteDir;
    public final String filePath;
    public final boolean force;
    public final Runnable onDone;

    public ExtraFileFacebookSignInListener(f_2 manager, String remoteDir, String filePath, boolean force, Runnable onDone) {
        this.manager = manager;
        this.remoteDir = remoteDir;
        this.filePath = filePath;
        this.force = force;
        this.onDone = onDone;
    }

    @Override
    public final void onComplete(Task task) {
        // The result is applied before signedInOf is read, so the check sees this task's outcome.
        TaskResultHelper.applyTaskResult(task, manager);
        if (f_2.signedInOf(manager)) {
            f_2.uploadExtraFileFor(manager, remoteDir, filePath, force, onDone);
        } else {
            // The anonymous attempt has no further fallback: if it also leaves the manager signed
            // out, nothing is uploaded and onDone is not run here.
            f_2.authOf(manager).signInAnonymously().addOnCompleteListener(retryTask -> {
                TaskResultHelper.applyTaskResult(retryTask, manager);
                if (f_2.signedInOf(manager)) {
                    f_2.uploadExtraFileFor(manager, remoteDir, filePath, force, onDone);
                }
            });
        }
    }
}
