package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore's Query: the documents directly in one collection, optionally those
 * whose field holds one of some values (whereIn). get() and get(source) get them.
 */
public class Query {
    final FirebaseFirestore store;
    final String collection;
    private final String field;
    private final List<?> values;

    Query(FirebaseFirestore store, String collection, String field, List<?> values) {
        this.store = store;
        this.collection = collection;
        this.field = field;
        this.values = values;
    }

    /**
     * Replaces any earlier filter instead of adding to it as the library does.
     */
    public Query whereIn(String field, List<?> values) {
        return new Query(store, collection, field, values);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        String prefix = collection + "/";
        for (Map.Entry<String, Map<String, Object>> entry : store.documents().entrySet()) {
            String path = entry.getKey();
            Map<String, Object> data = entry.getValue();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0
                    && (field == null || values.contains(data.get(field)))) {
                found.add(new DocumentSnapshot(path.substring(prefix.length()), data));
            }
        }
        return Task.forResult(new QuerySnapshot(found));
    }

    /**
     * Ignores the source; every read comes from the in-memory store.
     */
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }
}
