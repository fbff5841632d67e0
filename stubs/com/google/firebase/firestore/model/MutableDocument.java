package com.google.firebase.firestore.model;

import com.google.firebase.Timestamp;

/**
 * Stands in for Firestore's mutable document: missing until {@code convertToFoundDocument} makes it
 * a found document with a version and value; {@code setHasLocalMutations()} marks local changes,
 * {@code setHasCommittedMutations()} changes the server has.
 */
public final class MutableDocument {
    private final DocumentKey key;
    private Timestamp version = new Timestamp(0, 0);
    private ObjectValue value = new ObjectValue();
    private boolean found;
    private boolean localMutations;
    private boolean committedMutations;

    public MutableDocument(DocumentKey key) {
        this.key = key;
    }

    public DocumentKey getKey() {
        return key;
    }

    public Timestamp getVersion() {
        return version;
    }

    public ObjectValue getData() {
        return value;
    }

    public boolean isFoundDocument() {
        return found;
    }

    public boolean hasLocalMutations() {
        return localMutations;
    }

    public boolean hasCommittedMutations() {
        return committedMutations;
    }

    public MutableDocument convertToFoundDocument(Timestamp version, ObjectValue value) {
        this.version = version;
        this.value = value;
        this.found = true;
        return this;
    }

    public MutableDocument setHasLocalMutations() {
        localMutations = true;
        return this;
    }

    public MutableDocument setHasCommittedMutations() {
        committedMutations = true;
        localMutations = false;
        return this;
    }
}
