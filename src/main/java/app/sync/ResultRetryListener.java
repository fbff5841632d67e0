package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ResultRetryListener implements OnCompleteListener {
    public final f_2 manager;
    public final String tag;

    public ResultRetryListener(f_2 manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    /**
     * The task result is applied before the signedInOf check. On false, notifyInfoboxIsNeedUpdateFor is called with 0 and
     * tag is not used.
     */
    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, manager);
        if (f_2.signedInOf(manager)) {
            f_2.checkInfoboxUpdateFor(manager, tag);
        } else {
            f_2.notifyInfoboxIsNeedUpdateFor(manager, 0);
        }
    }
}
