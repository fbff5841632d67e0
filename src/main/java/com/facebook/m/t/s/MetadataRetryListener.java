package com.facebook.m.t.s;

import com.google.android.gms.tasks.OnFailureListener;

import callbacks.MetadataCallback;
import util.TaskExecutor;

/**
 * A failed metadata read of a data file is tried again after two seconds, three times, then
 * reported to the callback as failed.
 */
public final class MetadataRetryListener implements OnFailureListener {
    public final f_2 manager;
    public final String path;
    public final MetadataCallback callback;
    public final int retryCount;

    public MetadataRetryListener(f_2 manager, String path, MetadataCallback callback, int retryCount) {
        this.manager = manager;
        this.path = path;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public final void onFailure(Exception e) {
        if (retryCount < 3) {
            TaskExecutor.main.postDelayed(() -> manager.requestFileMetadata(path, callback, retryCount + 1), 2000L);
        } else if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
