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
     * The task result is applied first. On true, first and second go to fetchInfoboxUpdateFor in that order;
     * otherwise notifyInfoboxGetUpdateFailedFor gets manager alone.
     */
    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, manager);
        if (f_2.signedInOf(manager)) {
            f_2.fetchInfoboxUpdateFor(manager, first, second);
        } else {
            f_2.notifyInfoboxGetUpdateFailedFor(manager);
        }
    }
}
