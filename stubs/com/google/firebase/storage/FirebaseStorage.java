package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage under its library name: the default app's storage, whose
 * implementation is e_2.
 */
public abstract class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        return e_2.f();
    }

    public abstract StorageReference getReference();
}
