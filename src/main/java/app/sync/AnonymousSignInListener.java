/*
 * Completion callback that records on its f_2 instance whether a sign-in task succeeded, through
 * TaskResultHelper.applyTaskResult, and does nothing more.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AnonymousSignInListener implements OnCompleteListener {
    public final f_2 manager;

    public AnonymousSignInListener(f_2 helper) {
        this.manager = helper;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
    }
}
