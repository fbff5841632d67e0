/*
 * Runnable that the score loaders post to the UI thread. When Google Play services is available,
 * it tries a silent sign-in and hands the account to initClients on success, or clears the clients
 * on failure.
 */
package game.center;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SilentSignInTask implements Runnable {
    public final GameCenterManager manager;

    public SilentSignInTask(GameCenterManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // Any other availability code skips sign-in. A missing activity or sign-in client
            // throws, and the exception is only printed.
            int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(GameCenterManager.getActivityRef(manager).get());
            if (code == ConnectionResult.SUCCESS) {
                // The completion listener is scoped to the activity, so it is dropped if the
                // activity stops first.
                GameCenterManager.getSignInClient(manager).silentSignIn().addOnCompleteListener(GameCenterManager.getActivityRef(manager).get(), new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            GoogleSignInAccount account = task.getResult();
                            GameCenterManager.handleAccount(manager, account);
                        } else {
                            // The failure cause is read but neither logged nor kept.
                            task.getException();
                            GameCenterManager.clearClients(manager);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
