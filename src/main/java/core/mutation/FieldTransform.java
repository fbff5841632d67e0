package core.mutation;

/** A transform of the field at one path. */
public record FieldTransform(String fieldPath, TransformOperation operation) {
}
