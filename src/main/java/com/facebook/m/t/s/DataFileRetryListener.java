/*
 * Retries a failed data-file download by posting manager.requestFileDownload on the main handler
 * two seconds later with retryCount plus one. Once the count reaches 3, the callback gets the
 * error message and false.
 */
package com.facebook.m.t.s;

import com.google.android.gms.tasks.OnFailureListener;

import callbacks.DownloadCallback;
import util.TaskExecutor;

/**
 * A failed data file download is tried again after two seconds, three times, then reported to
 * the callback as failed with the error's message.
 */
public final class DataFileRetryListener implements OnFailureListener {
    public final int retryCount;
    public final DownloadCallback callback;
    public final f_2 manager;
    public final String remotePath;
    public final String localPath;
    public final String md5;
    public final String fileHash;

    public DataFileRetryListener(int retryCount, DownloadCallback callback, f_2 manager, String remotePath, String localPath,
            String md5, String fileHash) {
        this.retryCount = retryCount;
        this.callback = callback;
        this.manager = manager;
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.md5 = md5;
        this.fileHash = fileHash;
    }

    @Override
    public final void onFailure(Exception e) {
        // Counts 0, 1 and 2 schedule another try, so a chain started at 0 makes three more
        // attempts.
        if (retryCount < 3) {
            TaskExecutor.main.postDelayed(() -> manager.requestFileDownload(remotePath, localPath, md5, callback,
                    retryCount + 1, fileHash), 2000L);
        } else if (callback != null) {
            // String.valueOf turns a null message into the text "null". With a null callback, the
            // final failure goes unreported.
            callback.onResult(String.valueOf(e.getMessage()), false);
        }
    }
}
