/*
 * Failure callback for a config-document read. It either retries through
 * manager.readConfigDocument with a higher attempt number or gives up and reports. Retries carry
 * the same path and content. The final report goes to f_2.nRdFSeMjCon with "fail with:" and the
 * exception message, posted to TaskExecutor.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnFailureListener;

import text.CharSequenceHelper;
import util.TaskExecutor;

public final class RetryOnFailureListener implements OnFailureListener {
    public final f_2 manager;
    public final int attempt;
    public final String path;
    public final String content;

    public RetryOnFailureListener(int attempt, f_2 helper, String path, String content) {
        this.manager = helper;
        this.attempt = attempt;
        this.path = path;
        this.content = content;
    }

    private void retryWrite(final String tag, final String value, final int attempts) {
        // Passes attempts + 1. If the next read fails again with a listener built from that
        // number, attempt 4 becomes 5, and a failure at 5 reports instead of retrying.
        this.manager.readConfigDocument(attempts + 1, tag, value);
    }

    @Override
    public final void onFailure(Exception e) {
        // Retry after ten seconds until five attempts were made, then report the failure.
        if (this.attempt < 5) {
            TaskExecutor instance = TaskExecutor.INSTANCE;
            final String retryPath = this.path;
            final String retryContent = this.content;
            final int retryAttempt = this.attempt;
            instance.postDelayed(() -> {
                RetryOnFailureListener.this.retryWrite(retryPath, retryContent, retryAttempt);
            }, 10000);
            return;
        }
        final Exception exception = e;
        TaskExecutor instance2 = TaskExecutor.INSTANCE;
        instance2.postDelayed(() -> {
            // The empty first argument and the 0 match the other failure reports sent to
            // nRdFSeMjCon.
            f_2.nRdFSeMjCon("", CharSequenceHelper.newBuilder("fail with:").append(exception.getMessage()).toString(), 0);
        }, 0);
    }
}
