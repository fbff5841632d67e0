package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's Source: where a read is served from. The stand-in has one store.
 */
public enum Source {
    SERVER
}
