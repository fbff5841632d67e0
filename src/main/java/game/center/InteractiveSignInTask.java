package game.center;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

/**
 * Posted to the UI thread when a show finds no signed-in player (or a status-4 failure). It opens
 * the interactive Google sign-in; the result comes back to GameCenterManager.onActivityResult as
 * 9001.
 */
public final class InteractiveSignInTask implements Runnable {
    public final GameCenterManager manager;

    public InteractiveSignInTask(GameCenterManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Activity activity = GameCenterManager.getActivityRef(manager).get();
        GoogleSignInClient client = GameCenterManager.getSignInClient(manager);
        if (activity != null && client != null) {
            activity.startActivityForResult(client.getSignInIntent(), 9001);
        }
    }
}
