/*
 * Completion callback for a sign-in attempt that gates the metadata fetch. It records the task
 * result first, then checks f_2.signedInOf to choose between fetching and starting a new anonymous
 * sign-in. The nested listener repeats the same record-then-check order with the same three stored
 * strings. If that second attempt also fails, it calls f_2.notifyGetMetaDataFailedFor. Each
 * callback therefore starts at most one extra sign-in.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Success calls the four-argument f_2.fetchMetaDataFor. A failure retries once through
 * f_2.authOf(manager).signInAnonymously().
 */
public final class DownloadCompleteListener implements OnCompleteListener {
    public final f_2 manager;
    public final String path;
    public final String name;
    public final String content;

    public DownloadCompleteListener(f_2 helper, String path, String name, String content) {
        this.manager = helper;
        this.path = path;
        this.name = name;
        this.content = content;
    }

    @Override
    public final void onComplete(Task task) {
        // This must run before signedInOf so that the check reflects this task's outcome.
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            f_2.fetchMetaDataFor(this.manager, this.path, this.name, this.content);
        } else {
            f_2.authOf(this.manager).signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    TaskResultHelper.applyTaskResult(task, DownloadCompleteListener.this.manager);
                    if (f_2.signedInOf(DownloadCompleteListener.this.manager)) {
                        f_2.fetchMetaDataFor(DownloadCompleteListener.this.manager, DownloadCompleteListener.this.path, DownloadCompleteListener.this.name, DownloadCompleteListener.this.content);
                    } else {
                        f_2.notifyGetMetaDataFailedFor(DownloadCompleteListener.this.manager);
                    }
                }
            });
        }
    }
}
