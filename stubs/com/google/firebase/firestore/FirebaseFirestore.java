package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Stand-in for Firestore, one in-memory store per app (obfuscated members: f(app) an app's store,
 * a(name) a collection, b(path) a document). Documents are kept under their paths
 * ("collection/id", or the path given to b); answers come as Tasks on the main looper.
 */
public class FirebaseFirestore {
    private static final Map<FirebaseApp, FirebaseFirestore> STORES = new HashMap<>();
    private final Map<String, Map<String, Object>> documents = new ConcurrentSkipListMap<>();

    public static synchronized FirebaseFirestore f(FirebaseApp app) {
        return STORES.computeIfAbsent(app, key -> new FirebaseFirestore());
    }

    Map<String, Map<String, Object>> documents() {
        return documents;
    }

    public CollectionReference a(String collection) {
        return new CollectionReference(this, collection);
    }

    public DocumentReference b(String path) {
        return new DocumentReference(this, path);
    }
}
