package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Storage's StorageTask: a transfer that cancel() cancels while it is
 * under way; a cancelled transfer fails with error -13040.
 */
public class StorageTask<T> extends Task<T> {
    public synchronized boolean cancel() {
        if (isComplete()) {
            return false;
        }
        setException(new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled."));
        return true;
    }
}
