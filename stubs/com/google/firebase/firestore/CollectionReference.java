package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's CollectionReference: x(id) is a document in it.
 */
public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore store, String collection) {
        super(store, collection, null, null);
    }

    public DocumentReference x(String id) {
        return new DocumentReference(store, collection + "/" + id);
    }
}
