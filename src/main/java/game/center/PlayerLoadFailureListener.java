package game.center;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed current-player lookup; the saved player id stays as it is. */
public final class PlayerLoadFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        GameCenterManager.logException(e);
    }
}
