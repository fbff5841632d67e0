package core.mutation;

import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.Timestamp;

/**
 * What a document must be for a mutation to apply: at the given update time, or existing (or not);
 * {@link #NONE} holds for any document.
 */
public record Precondition(Timestamp updateTime, Boolean exists) {
    public static final Precondition NONE = new Precondition(null, null);

    public boolean isSatisfiedBy(MutableDocument document) {
        if (updateTime != null) {
            return document.isFoundDocument() && document.getVersion().equals(updateTime);
        }
        return exists == null || exists == document.isFoundDocument();
    }
}
