package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Records the task outcome and nothing else; success and failure are treated alike here.
 */
public final class ResultOnlyCompleteListener2 implements OnCompleteListener {
    public final f_2 manager;

    public ResultOnlyCompleteListener2(f_2 helper) {
        this.manager = helper;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
    }
}
