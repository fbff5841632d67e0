/*
 * Checks how SetMutation writes its value into a MutableDocument. Locally it marks the document
 * found with local mutations and returns null; from the server it takes the result's version and
 * marks it committed. A failed precondition returns the mask passed in. VerifyMutation throws when
 * applied either way.
 */
package core.mutation;

import static org.junit.Assert.*;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.model.ObjectValue;
import com.google.firestore.v1.Value;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class SetMutationTest {
    private static final DocumentKey KEY = new DocumentKey("users/u1");
    private static final Timestamp T1 = new Timestamp(100, 0), T5 = new Timestamp(500, 0);

    private static Value str(String s) { return Value.newBuilder().setStringValue(s).build(); }

    @Test
    public void setAppliesLocallyAndFromServerWithinItsPrecondition() {
        ObjectValue value = new ObjectValue();
        value.setAll(Map.of("name", str("Ann")));
        SetMutation set = new SetMutation(KEY, value, Precondition.NONE);
        MutableDocument doc = new MutableDocument(KEY);
        assertNull(set.applyToLocalView(doc, new LocalWriteResult(), T1));
        assertTrue(doc.isFoundDocument() && doc.hasLocalMutations());
        assertEquals(str("Ann"), doc.getData().get("name"));

        set.applyToRemoteDocument(doc, new MutationResult(T5, List.of()));
        assertEquals(T5, doc.getVersion());
        assertTrue(doc.hasCommittedMutations() && !doc.hasLocalMutations());

        LocalWriteResult mask = new LocalWriteResult();
        MutableDocument missing = new MutableDocument(KEY);
        // Precondition(null, true) fails on a document never found, so the mask comes back and the
        // document stays missing.
        assertSame(mask, new SetMutation(KEY, value, new Precondition(null, true)).applyToLocalView(missing, mask, T1));
        assertFalse(missing.isFoundDocument());
        // doc now has version T5, so a precondition on T1 fails and returns the mask, while one on
        // T5 holds and returns null.
        assertSame(mask, new SetMutation(KEY, value, new Precondition(T1, null)).applyToLocalView(doc, mask, T1));
        assertNull(new SetMutation(KEY, value, new Precondition(T5, null)).applyToLocalView(doc, mask, T1));

        // A document under another key is rejected with IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> set.applyToLocalView(new MutableDocument(new DocumentKey("users/u2")), mask, T1));
    }

    @Test
    public void verifyIsNeverApplied() {
        VerifyMutation verify = new VerifyMutation(KEY, new Precondition(null, true));
        MutableDocument doc = new MutableDocument(KEY);
        assertThrows(IllegalStateException.class, () -> verify.applyToLocalView(doc, null, T1));
        assertThrows(IllegalStateException.class, () -> verify.applyToRemoteDocument(doc, new MutationResult(T5, List.of())));
    }
}
