package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ChainedRetryListener implements OnCompleteListener {
    public final f_2 manager;
    public final String tag;

    public ChainedRetryListener(f_2 manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    /**
     * If OooO0O0 is false after the first task, one more task from OooO0o(manager).j() is awaited.
     * A second failure ends in OooO00o with 0 and is not retried.
     */
    @Override
    public final void onComplete(Task priorTask) {
        TaskResultHelper.applyTaskResult(priorTask, manager);
        if (f_2.OooO0O0(manager)) {
            f_2.OooO0O0(manager, tag);
        } else {
            f_2.OooO0o(manager).j().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task retryTask) {
                    TaskResultHelper.applyTaskResult(retryTask, manager);
                    if (f_2.OooO0O0(manager)) {
                        f_2.OooO0O0(manager, tag);
                    } else {
                        f_2.OooO00o(manager, 0);
                    }

                }
            });
        }

    }
}
