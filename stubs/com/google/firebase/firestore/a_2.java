package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's Blob (obfuscated name a_2): bytes kept in a document; h() gives them.
 */
public class a_2 {
    private final byte[] bytes;

    public a_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] h() {
        return bytes.clone();
    }
}
