package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DualStringRetryListener implements OnCompleteListener {
    public final f_2 manager;
    public final String first;
    public final String second;

    public DualStringRetryListener(f_2 manager, String first, String second) {
        this.manager = manager;
        this.first = first;
        this.second = second;
    }

    /**
     * The task result is applied first. On true, first and second go to OooO0OO in that order;
     * otherwise OooO00o gets manager alone.
     */
    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, manager);
        if (f_2.OooO0O0(manager)) {
            f_2.OooO0OO(manager, first, second);
        } else {
            f_2.OooO00o(manager);
        }
    }
}
