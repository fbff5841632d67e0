package app.sync;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnFailureListener;

import util.TaskExecutor;

/**
 * Reschedules a failed upload through manager.writeFirestoreMapDelayed. The retry count travels with each attempt.
 */
public final class RetryUploadFailureListener implements OnFailureListener {
    public final f_2 manager;
    public final int retries;
    public final String path;
    public final String name;

    public RetryUploadFailureListener(int retries, f_2 manager, String path, String name) {
        this.manager = manager;
        this.retries = retries;
        this.path = path;
        this.name = name;
    }

    private void retryUpload(String path, String name, int retries) {
        f_2 manager = this.manager;
        f_2 instance = f_2.instance;
        // Passes retries + 1, so the count rises with every attempt until it reaches the limit
        // below.
        manager.writeFirestoreMapDelayed(retries + 1, path, name);
    }

    @Override
    public final void onFailure(Exception e) {
        // Retries up to five times, ten seconds apart.
        if (retries < 5) {
            TaskExecutor executor = TaskExecutor.instance;
            String path = this.path;
            String name = this.name;
            RetryUploadFailureListener listener = this;
            executor.postDelayed(() -> listener.retryUpload(path, name, retries), 10000L);
        } else {
            // Once the limit is reached, the failure is only logged.
            LogUtil.logError("adFSeMjAct failed" + e.getMessage());
        }
    }
}
