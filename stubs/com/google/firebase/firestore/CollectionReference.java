package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's CollectionReference: document(id) is a document in it.
 */
public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore store, String collection) {
        super(store, collection, null, null);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(store, collection + "/" + id);
    }
}
