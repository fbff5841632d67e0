package model;

/** Stands in for Firestore's document key: the document's path. */
public record DocumentKey(String path) {
}
