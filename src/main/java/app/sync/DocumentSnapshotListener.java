/*
 * Handles a successful Firestore document read by checking the stored body and reporting the
 * result through f_2.nRdFSeMjCon, posted to TaskExecutor with zero delay. A document with a valid
 * body reports its time field and the milliseconds elapsed since startTime. A missing document, an
 * invalid body or an exception while reading the fields each pass an empty first argument, a
 * message and 0.
 */
package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Blob;

import java.util.Map;

import text.CharSequenceHelper;
import util.ResponseChecker;
import util.TaskExecutor;

public final class DocumentSnapshotListener implements OnSuccessListener {
    public final String path;
    public final String content;
    public final long startTime;

    public DocumentSnapshotListener(String path, String content, long startTime) {
        this.path = path;
        this.content = content;
        this.startTime = startTime;
    }

    public final void handleSnapshot(final DocumentSnapshot documentSnapshot) {
        TaskExecutor instance = TaskExecutor.INSTANCE;
        // Elapsed time is measured when the posted task runs, not when the snapshot arrived.
        final long requestTime = this.startTime;
        instance.postDelayed(() -> {
            if (documentSnapshot.exists()) {
                Map<String, Object> data = documentSnapshot.getData();
                try {
                    // A missing or non-Blob body throws and lands in the catch. A missing time
                    // field is passed on as null.
                    Blob body = (Blob) data.get("body");
                    String uploadTime = (String) data.get("time");
                    if (ResponseChecker.isValid(body.toBytes())) {
                        // Example: startTime 1000 and a current time of 1350 report 350. The int
                        // cast wraps once the gap passes about 24 days.
                        f_2.nRdFSeMjCon("tmpEVSS.dat", uploadTime, (int) (System.currentTimeMillis() - requestTime));
                    } else {
                        f_2.nRdFSeMjCon("", "save fail", 0);
                    }
                } catch (Exception e) {
                    f_2.nRdFSeMjCon("", CharSequenceHelper.newBuilder("exception:").append(e.getMessage()).toString(), 0);
                }
            } else {
                f_2.nRdFSeMjCon("", "doc not exist", 0);
            }
        }, 0);
    }

    @Override
    public final void onSuccess(Object obj) {
        handleSnapshot((DocumentSnapshot) obj);
    }
}
