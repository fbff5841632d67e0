/*
 * Accepts any failure and does nothing with it.
 */
package app.sync;

import com.google.android.gms.tasks.OnFailureListener;

public final class NoOpFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
    }
}
