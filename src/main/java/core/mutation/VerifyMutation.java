/*
 * Represents a check of a document's precondition with no data change. It carries only a key and a
 * precondition, and both apply methods throw, so calling either one ends in an error. Equality,
 * hashing and the string form rely only on the shared base fields.
 */
package core.mutation;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.MutableDocument;

import checks.Invariants;

/**
 * A mutation that verifies the document at the given key against the provided precondition.
 *
 * <p>The verify operation is only used in Transactions.
 */
public final class VerifyMutation extends Mutation {
  public VerifyMutation(DocumentKey key, Precondition precondition) {
    super(key, precondition);
  }

  @Override
  public LocalWriteResult getFieldTransform() {
    return null;
  }

  @Override
  public LocalWriteResult applyToLocalView(
      MutableDocument maybeDoc,
      LocalWriteResult baseDoc,
      Timestamp localWriteTime) {
    // Invariants.fail supplies the error thrown here, so any attempt to apply this mutation
    // locally aborts.
    throw Invariants.fail("VerifyMutation should only be used in Transactions.");
  }

  @Override
  public void applyToRemoteDocument(
      MutableDocument maybeDoc, MutationResult mutationResult) {
    throw Invariants.fail("VerifyMutation should only be used in Transactions.");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    VerifyMutation that = (VerifyMutation) o;
    return baseEquals(that);
  }

  @Override
  public int hashCode() {
    return baseHashCode();
  }

  @Override
  public String toString() {
    return "VerifyMutation{" + baseString() + "}";
  }
}
