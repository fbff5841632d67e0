/*
 * Replaces a document's data with the stored value, with transform results merged on top, either
 * in a local view or on a document confirmed by the server. The local path checks the
 * precondition, computes transforms from the local write time and flags local mutations. The
 * remote path skips the precondition, takes transform results and the version from the
 * MutationResult, and flags committed mutations.
 */
package core.mutation;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.model.ObjectValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A mutation that replaces the value of a document with the given value, with any field
 * transforms applied on top of it.
 */
public final class SetMutation extends Mutation {
  private final ObjectValue value;

  public SetMutation(DocumentKey key, ObjectValue value, Precondition precondition) {
    this(key, value, precondition, new ArrayList<>());
  }

  public SetMutation(
      DocumentKey key, ObjectValue value, Precondition precondition, List fields) {
    super(key, precondition, fields);
    this.value = value;
  }

  public ObjectValue getValue() {
    return value;
  }

  @Override
  public LocalWriteResult getFieldTransform() {
    return null;
  }

  @Override
  public LocalWriteResult applyToLocalView(
      MutableDocument document,
      LocalWriteResult baseDoc,
      Timestamp localWriteTime) {
    verifyKeyMatches(document);
    if (!getPrecondition().isSatisfiedBy(document)) {
      // The precondition does not hold, so the document is left unchanged.
      return baseDoc;
    }

    Map transformResults =
        computeTransformedFields(localWriteTime, document);

    // Transform results are written into value.clone(), not into value itself.
    ObjectValue newData = value.clone();
    newData.setAll(transformResults);
    document.convertToFoundDocument(document.getVersion(), newData).setHasLocalMutations();
    // Null signals that the write was applied; baseDoc is returned only when the precondition
    // fails.
    return null;
  }

  @Override
  public void applyToRemoteDocument(
      MutableDocument document, MutationResult mutationResult) {
    verifyKeyMatches(document);

    ObjectValue newData = value.clone();
    Map transformResults =
        computeTransformedFieldsFromResults(document, mutationResult.getTransformResults());

    newData.setAll(transformResults);
    // The server's version replaces the document's version, unlike the local path, which keeps
    // document.getVersion().
    document.convertToFoundDocument(mutationResult.getVersion(), newData).setHasCommittedMutations();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SetMutation that = (SetMutation) o;
    return baseEquals(that)
        && value.equals(that.value)
        && getFieldTransforms().equals(that.getFieldTransforms());
  }

  @Override
  public int hashCode() {
    int result = baseHashCode();
    // Field transforms are left out of the hash. This still agrees with equals, since equal
    // mutations share the base and value parts.
    result = 31 * result + value.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "SetMutation{" + baseString() + ", value=" + value + "}";
  }
}
