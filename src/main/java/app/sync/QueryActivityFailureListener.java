package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnFailureListener;

import util.TaskExecutor;

/**
 * As RetryOnFailureListener, for a failed "MJAct" query: retried through
 * manager.queryActivityDelayed up to five times, ten seconds apart, then reported as failed.
 */
public final class QueryActivityFailureListener implements OnFailureListener {
    public final int attempt;
    public final f_2 manager;
    public final String field;
    public final String values;

    public QueryActivityFailureListener(int attempt, f_2 manager, String field, String values) {
        this.attempt = attempt;
        this.manager = manager;
        this.field = field;
        this.values = values;
    }

    @Override
    public final void onFailure(Exception e) {
        if (attempt < 5) {
            TaskExecutor.INSTANCE.postDelayed(() -> manager.queryActivityDelayed(attempt + 1, field, values), 10000L);
            return;
        }
        TaskExecutor.INSTANCE.postDelayed(() -> f_2.nRdFSeMjAct(false, ""), 0L);
    }
}
