package session;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The signed-in session: userId is the uid of the default Firebase Auth user ("" before the
 * sign-in), the cloud save folder of login type 2. It is read afresh by getInstance().
 */
public class SessionInfo {
    private static final SessionInfo INSTANCE = new SessionInfo();
    public volatile String userId = "";

    public static SessionInfo getInstance() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        INSTANCE.userId = user == null ? "" : user.getUid();
        return INSTANCE;
    }
}
