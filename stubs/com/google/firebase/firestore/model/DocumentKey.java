package com.google.firebase.firestore.model;

/** Stands in for Firestore's document key: the document's path. */
public record DocumentKey(String path) {
}
