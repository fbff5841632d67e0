package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TripleStringRetryListener implements OnCompleteListener {
    public final f_2 manager;
    public final String first;
    public final String second;
    public final String third;

    public TripleStringRetryListener(f_2 manager, String first, String second, String third) {
        this.manager = manager;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The task result is applied first. On true, first, second and third go to fetchMetaDataFor in that
     * order; otherwise notifyGetMetaDataFailedFor receives manager only.
     */
    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, manager);
        if (f_2.signedInOf(manager)) {
            f_2.fetchMetaDataFor(manager, first, second, third);
        } else {
            f_2.notifyGetMetaDataFailedFor(manager);
        }
    }
}
