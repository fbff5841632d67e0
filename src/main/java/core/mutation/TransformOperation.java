package core.mutation;

import com.google.firebase.Timestamp;
import com.google.firestore.v1.Value;

/** An operation that transforms the value of a single field. */
public interface TransformOperation {
  /**
   * Computes the local transform result for the given {@code previousValue}.
   *
   * @param previousValue The local value of this transform attribute
   * @param localWriteTime The local time of writing
   * @return The new transformed value
   */
  Value applyLocalTransform(Value previousValue, Timestamp localWriteTime);

  /**
   * Computes the base value of this transform for the given {@code previousValue}.
   *
   * @param previousValue The local value of this transform attribute
   * @return The base value
   */
  Value computeBaseValue(Value previousValue);

  /** Computes the transformed value from the previous value and the reported transform result. */
  Value applyRemoteTransform(Value previousValue, Value transformResult);
}
