package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth, one per app: useAppLanguage(), getCurrentUser() (or null),
 * signInAnonymously(), signInWithCredential(credential). No user is signed in until a sign-in
 * call; anonymous sign-in succeeds with a new uid, a credential gives the uid of its token. Results
 * come as Tasks on the main looper.
 */
public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> AUTHS = new HashMap<>();
    private volatile FirebaseUser user;

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        return AUTHS.computeIfAbsent(app, key -> new FirebaseAuth());
    }

    public void useAppLanguage() {
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    public Task<FirebaseUser> signInAnonymously() {
        return signIn(UUID.randomUUID().toString());
    }

    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        return signIn(UUID.nameUUIDFromBytes(credential.token.getBytes(StandardCharsets.UTF_8)).toString());
    }

    private Task<FirebaseUser> signIn(String uid) {
        user = new FirebaseUser(uid);
        return Task.forResult(user);
    }

    public void signOut() {
        user = null;
    }
}
