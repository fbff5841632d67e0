package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The sign-in outcome goes to f_2.setSignedIn first. On failure, signInAnonymously() is called once and its task
 * result is applied, with no further retry.
 */
public final class FacebookSignInListener implements OnCompleteListener {
    public final f_2 manager;

    public FacebookSignInListener(f_2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task task) {
        f_2.setSignedIn(manager, Boolean.valueOf(task.isSuccessful()));
        if (!task.isSuccessful()) {
            f_2.authOf(manager).signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    TaskResultHelper.applyTaskResult(task, FacebookSignInListener.this.manager);
                }
            });
        }
    }
}
