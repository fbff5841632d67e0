package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for a signed-in Google account: an id, a display name and the scopes granted to the game. */
public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    final Set<Scope> grantedScopes = new HashSet<>();

    public GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
