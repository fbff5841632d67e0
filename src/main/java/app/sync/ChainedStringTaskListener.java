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
     * If OooO0O0 is false after the first task, one more task from OooO0o(manager).j() is awaited.
     * Either success passes first and second to OooO0OO, and a second failure ends in
     * OooO00o(manager) with no further retry.
     */
    @Override
    public final void onComplete(Task priorTask) {
        TaskResultHelper.applyTaskResult(priorTask, manager);
        if (f_2.OooO0O0(manager)) {
            f_2.OooO0OO(manager, first, second);
        } else {
            f_2.OooO0o(manager).j().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    TaskResultHelper.applyTaskResult(task, manager);
                    if (f_2.OooO0O0(manager)) {
                        f_2.OooO0OO(manager, first, second);
                    } else {
                        f_2.OooO00o(manager);
                    }
                }
            });
        }
    }
}
