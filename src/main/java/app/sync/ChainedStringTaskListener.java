package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ChainedStringTaskListener implements OnCompleteListener {
    public final f_2 manager;
    public final String first;
    public final String second;

    public ChainedStringTaskListener(f_2 manager, String first, String second) {
        this.manager = manager;
        this.first = first;
        this.second = second;
    }

    /**
     * If signedInOf is false after the first task, one more task from authOf(manager).signInAnonymously() is awaited.
     * Either success passes first and second to fetchInfoboxUpdateFor, and a second failure ends in
     * notifyInfoboxGetUpdateFailedFor(manager) with no further retry.
     */
    @Override
    public final void onComplete(Task priorTask) {
        TaskResultHelper.applyTaskResult(priorTask, manager);
        if (f_2.signedInOf(manager)) {
            f_2.fetchInfoboxUpdateFor(manager, first, second);
        } else {
            f_2.authOf(manager).signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    TaskResultHelper.applyTaskResult(task, manager);
                    if (f_2.signedInOf(manager)) {
                        f_2.fetchInfoboxUpdateFor(manager, first, second);
                    } else {
                        f_2.notifyInfoboxGetUpdateFailedFor(manager);
                    }
                }
            });
        }
    }
}
