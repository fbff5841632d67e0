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
     * If signedInOf is false after the first task, one more task from authOf(manager).signInAnonymously() is awaited.
     * A second failure ends in notifyInfoboxIsNeedUpdateFor with 0 and is not retried.
     */
    @Override
    public final void onComplete(Task priorTask) {
        TaskResultHelper.applyTaskResult(priorTask, manager);
        if (f_2.signedInOf(manager)) {
            f_2.checkInfoboxUpdateFor(manager, tag);
        } else {
            f_2.authOf(manager).signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task retryTask) {
                    TaskResultHelper.applyTaskResult(retryTask, manager);
                    if (f_2.signedInOf(manager)) {
                        f_2.checkInfoboxUpdateFor(manager, tag);
                    } else {
                        f_2.notifyInfoboxIsNeedUpdateFor(manager, 0);
                    }

                }
            });
        }

    }
}
