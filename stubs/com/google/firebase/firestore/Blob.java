package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's Blob: bytes kept in a document; fromBytes(bytes) makes one, toBytes()
 * gives them.
 */
public class Blob {
    private final byte[] bytes;

    private Blob(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static Blob fromBytes(byte[] bytes) {
        return new Blob(bytes);
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
