package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import org.json.JSONObject;

import util.TaskExecutor;

/**
 * Hands the user's own document to f_2.sFisLUD as JSON, "" when it has no data.
 */
public final class UserDocumentSuccessListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object result) {
        Map map = ((DocumentSnapshot) result).getData();
        TaskExecutor.instance.postDelayed(() -> f_2.sFisLUD(map != null ? new JSONObject(map).toString() : ""), 0L);
    }
}
