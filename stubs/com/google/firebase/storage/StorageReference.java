package com.google.firebase.storage;

import android.net.Uri;

/**
 * Stand-in for Firebase Storage's StorageReference under its library name; i_2 implements it.
 */
public abstract class StorageReference {
    public abstract StorageReference child(String path);

    public abstract UploadTask putFile(Uri file, StorageMetadata metadata);
}
