package realtime;

import com.google.firebase.database.a_2;

/**
 * Stand-in for the Realtime Database's ValueEventListener (under the name the code uses): one
 * read's data, or its error.
 */
public interface DataListener {
    void onData(a_2 snapshot);

    void onError(DataError error);
}
