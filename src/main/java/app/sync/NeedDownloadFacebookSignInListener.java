package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Facebook sign-in gate of the need-download check: a failed sign-in gets one anonymous try
 * through f_2.authOf(manager).signInAnonymously(), then goes on as ResultHandlerListener (check, or state 2).
 */
public final class NeedDownloadFacebookSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String key;
    public final String value;

    public NeedDownloadFacebookSignInListener(f_2 manager, String key, String value) {
        this.manager = manager;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, manager);
        if (f_2.signedInOf(manager)) {
            f_2.checkNeedDownloadFor(manager, key, value);
        } else {
            f_2.authOf(manager).signInAnonymously().addOnCompleteListener(new ResultHandlerListener(manager, key, value));
        }
    }
}
