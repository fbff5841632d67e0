/*
 * Applies a finished Google task's result to f_2, then decides by f_2.signedInOf whether to check
 * the download state for key and value.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Unlike DeleteFacebookSignInListener, it makes no signInAnonymously() attempt. When f_2.signedInOf is false it calls f_2.notifyIsNeedDownloadFileFor
 * with 2 instead.
 */
public final class ResultHandlerListener implements OnCompleteListener {
    public final f_2 manager;
    public final String key;
    public final String value;

    public ResultHandlerListener(f_2 manager, String key, String value) {
        this.manager = manager;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onComplete(Task task) {
        // The result is applied before signedInOf is read.
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            // key and value are passed exactly as given to the constructor.
            f_2.checkNeedDownloadFor(this.manager, key, value);
        } else {
            f_2.notifyIsNeedDownloadFileFor(this.manager, 2);
        }
    }
}
