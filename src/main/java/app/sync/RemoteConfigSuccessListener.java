/*
 * Handles a Firestore query result on the TaskExecutor. It stores the data of the documents with
 * ids bundle_android and cfg_android in f_2 as JSON text, through sFisLB and sFisLGC, and then
 * calls f_2.fisLUUI.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import util.TaskExecutor;

public final class RemoteConfigSuccessListener implements OnSuccessListener {

    public static void applyRemoteConfig(QuerySnapshot querySnapshot) {
        // A null snapshot posts nothing, so fisLUUI is not called either.
        if (querySnapshot != null) {
            TaskExecutor.instance.postDelayed(() -> {
                for (DocumentSnapshot snapshot : (List<DocumentSnapshot>) querySnapshot.getDocuments()) {
                    // Ids must match exactly, and other documents are skipped. A matching document
                    // with no data stores "" instead of JSON.
                    if (snapshot.getId().contentEquals("bundle_android")) {
                        Map map = snapshot.getData();
                        if (map != null) {
                            f_2.sFisLB(new JSONObject(map).toString());
                        } else {
                            f_2.sFisLB("");
                        }
                    } else if (snapshot.getId().contentEquals("cfg_android")) {
                        Map map = snapshot.getData();
                        if (map != null) {
                            f_2.sFisLGC(new JSONObject(map).toString());
                        } else {
                            f_2.sFisLGC("");
                        }
                    }
                }
                // Runs once after the loop, even when neither document was present.
                f_2.fisLUUI();
            }, 0L);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // The success result is taken to be a QuerySnapshot.
        applyRemoteConfig((QuerySnapshot) result);
    }
}
