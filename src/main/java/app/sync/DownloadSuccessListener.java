/*
 * Success callback for a game-file download. It posts a log line through TaskExecutor, copies the
 * timestamp given at construction into the f_2 instance's pendingTime, and then reports success
 * through the static f_2.notifyDownloadFileSuccess.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.tasks.OnSuccessListener;

import util.TaskExecutor;

public final class DownloadSuccessListener implements OnSuccessListener {
    public final f_2 manager;
    public final long timestamp;

    public DownloadSuccessListener(f_2 helper, long timestamp) {
        this.manager = helper;
        this.timestamp = timestamp;
    }

    /**
     * Only the log is posted. pendingTime is set and f_2.notifyDownloadFileSuccess() then runs directly, in that order.
     */
    public final void onDownloaded() {
        TaskExecutor.INSTANCE.postDelayed(() -> {
            // This log runs on TaskExecutor later, so it may appear after the success notice
            // below.
            h_2.neLgOtPt("", "downloadGameFile success");
        }, 0);
        this.manager.pendingTime = this.timestamp;
        f_2.notifyDownloadFileSuccess();
    }

    @Override
    public final void onSuccess(Object obj) {
        onDownloaded();
    }
}
