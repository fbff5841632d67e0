package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's FileDownloadTask: a download to a file.
 */
public class FileDownloadTask extends StorageTask<Void> {
}
