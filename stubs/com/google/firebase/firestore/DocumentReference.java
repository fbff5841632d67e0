package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firestore's DocumentReference: set(data) sets the document, update(data) updates
 * its fields (failing when it does not exist, as the library does), get() and get(source) read it.
 */
public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public Task<Void> set(Object data) {
        store.documents().put(path, new LinkedHashMap<>((Map<String, Object>) data));
        return Task.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> document = store.documents().get(path);
        if (document == null) {
            return Task.forException(new IllegalStateException("NOT_FOUND: No document to update: " + path));
        }
        document.putAll(data);
        return Task.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> document = store.documents().get(path);
        String id = path.substring(path.lastIndexOf('/') + 1);
        return Task.forResult(new DocumentSnapshot(id, document == null ? null : new LinkedHashMap<>(document)));
    }

    public Task<DocumentSnapshot> get(Source source) {
        return get();
    }
}
