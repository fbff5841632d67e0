package com.google.firebase.database;

/**
 * Stand-in for the Realtime Database's ValueEventListener: one read's data, or its error.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
