/*
 * Holds one document change: its key, a precondition and an ordered list of field transforms.
 * Subclasses apply it to the local view at write time, where computeTransformedFields feeds each
 * field's current value and the local time into its transform. They also apply it to the remote
 * document, where computeTransformedFieldsFromResults pairs each transform with the server result
 * at the same index. verifyKeyMatches throws through Invariants.fail when the document's key
 * differs from this one.
 */
package core.mutation;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firestore.v1.Value;

import checks.Invariants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A change to the document under one key, with a precondition and field transforms. */
public abstract class Mutation {
    private final DocumentKey key;
    private final Precondition precondition;
    private final List<FieldTransform> fieldTransforms;

    protected Mutation(DocumentKey key, Precondition precondition) {
        // Without transforms the list starts empty, so both compute methods return empty maps.
        this(key, precondition, new ArrayList<>());
    }

    protected Mutation(DocumentKey key, Precondition precondition, List fieldTransforms) {
        this.key = key;
        this.precondition = precondition;
        // The list is stored without copying, so later changes the caller makes to it show through
        // getFieldTransforms.
        this.fieldTransforms = fieldTransforms;
    }

    public DocumentKey getKey() {
        return key;
    }

    public Precondition getPrecondition() {
        return precondition;
    }

    public List<FieldTransform> getFieldTransforms() {
        return fieldTransforms;
    }

    public abstract LocalWriteResult getFieldTransform();

    /** Returns the field mask after this mutation (null: the whole document). */
    public abstract LocalWriteResult applyToLocalView(
            MutableDocument document, LocalWriteResult baseDoc, Timestamp localWriteTime);

    public abstract void applyToRemoteDocument(MutableDocument document, MutationResult mutationResult);

    protected void verifyKeyMatches(MutableDocument document) {
        if (!document.getKey().equals(key)) {
            throw Invariants.fail("Can only apply a mutation to a document with the same key");
        }
    }

    /** The local result of each field transform, by field path. */
    protected Map<String, Value> computeTransformedFields(Timestamp localWriteTime, MutableDocument document) {
        Map<String, Value> results = new HashMap<>();
        // Two transforms on the same path both start from the field's original document value, and
        // the later result replaces the earlier one in the map.
        for (FieldTransform t : fieldTransforms) {
            Value previous = document.getData().get(t.fieldPath());
            results.put(t.fieldPath(), t.operation().applyLocalTransform(previous, localWriteTime));
        }
        return results;
    }

    /** The result of each field transform from the server's results, in the same order. */
    protected Map<String, Value> computeTransformedFieldsFromResults(MutableDocument document, List serverResults) {
        Map<String, Value> results = new HashMap<>();
        // Transform i is paired with serverResults element i, so the server list needs at least as
        // many entries as there are transforms, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < fieldTransforms.size(); i++) {
            FieldTransform t = fieldTransforms.get(i);
            Value previous = document.getData().get(t.fieldPath());
            results.put(t.fieldPath(), t.operation().applyRemoteTransform(previous, (Value) serverResults.get(i)));
        }
        return results;
    }

    protected boolean baseEquals(Mutation other) {
        // Field transforms are left out of this comparison, so mutations that differ only in their
        // transforms compare equal here.
        return key.equals(other.key) && precondition.equals(other.precondition);
    }

    protected int baseHashCode() {
        // Multiplying by 31 before adding keeps the key and the precondition from contributing
        // symmetrically to the hash.
        return 31 * key.hashCode() + precondition.hashCode();
    }

    protected String baseString() {
        return "key=" + key + ", precondition=" + precondition;
    }
}
