/*
 * Takes a task's success result, casts it to Void and discards it.
 */
package app.sync;

import com.google.android.gms.tasks.OnSuccessListener;

public final class NoOpSuccessListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object o) {
        Void result = (Void) o;
    }
}
