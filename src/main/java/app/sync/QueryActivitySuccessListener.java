package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import params.ParamMap;
import util.TaskExecutor;

/**
 * Reports the "MJAct" documents a query found (where field is one of values) as one JSON object,
 * each document's data under its id.
 */
public final class QueryActivitySuccessListener implements OnSuccessListener {
    public final String field;
    public final String values;

    public QueryActivitySuccessListener(String field, String values) {
        this.field = field;
        this.values = values;
    }

    @Override
    public final void onSuccess(Object result) {
        ParamMap documents = new ParamMap();
        for (DocumentSnapshot snapshot : ((QuerySnapshot) result).getDocuments()) {
            documents.put(new ParamMap(snapshot.getData()), snapshot.getId());
        }
        TaskExecutor.INSTANCE.postDelayed(() -> f_2.nRdFSeMjAct(true, documents.toJson()), 0L);
    }
}
