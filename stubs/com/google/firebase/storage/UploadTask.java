package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's UploadTask and its TaskSnapshot.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    public static class TaskSnapshot {
    }
}
