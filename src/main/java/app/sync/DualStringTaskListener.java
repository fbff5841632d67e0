package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DualStringTaskListener implements OnCompleteListener {
    public final f_2 manager;
    public final String first;
    public final String second;

    public DualStringTaskListener(f_2 manager, String first, String second) {
        this.manager = manager;
        this.first = first;
        this.second = second;
    }

    /**
     * The task result is applied before signedInOf is checked. On true, both strings go to fetchInfoboxUpdateFor;
     * otherwise notifyInfoboxGetUpdateFailedFor gets only manager.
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
