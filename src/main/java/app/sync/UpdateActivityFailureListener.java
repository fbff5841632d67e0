package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnFailureListener;

import util.TaskExecutor;

/**
 * As RetryUploadFailureListener, for a failed update of an "MJAct" document: retried through
 * manager.updateFirestoreMapDelayed up to five times, ten seconds apart, then dropped.
 */
public final class UpdateActivityFailureListener implements OnFailureListener {
    public final f_2 manager;
    public final int retries;
    public final String path;
    public final String name;

    public UpdateActivityFailureListener(int retries, f_2 manager, String path, String name) {
        this.manager = manager;
        this.retries = retries;
        this.path = path;
        this.name = name;
    }

    @Override
    public final void onFailure(Exception e) {
        if (retries < 5) {
            TaskExecutor.instance.postDelayed(() -> manager.updateFirestoreMapDelayed(retries + 1, path, name), 10000L);
        }
    }
}
