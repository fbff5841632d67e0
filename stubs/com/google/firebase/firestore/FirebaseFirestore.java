package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Stand-in for Firestore, one in-memory store per app: getInstance(app) an app's store,
 * collection(name) a collection, document(path) a document. Documents are kept under their paths
 * ("collection/id", or the path given to document(path)); answers come as Tasks on the main looper.
 */
public class FirebaseFirestore {
    private static final Map<FirebaseApp, FirebaseFirestore> STORES = new HashMap<>();
    private final Map<String, Map<String, Object>> documents = new ConcurrentSkipListMap<>();

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        return STORES.computeIfAbsent(app, key -> new FirebaseFirestore());
    }

    Map<String, Map<String, Object>> documents() {
        return documents;
    }

    public CollectionReference collection(String collection) {
        return new CollectionReference(this, collection);
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }
}
