package checks;

/** Stands in for Firestore's invariant checks: the error for a broken invariant. */
public final class Invariants {
    public static IllegalStateException fail(String message) {
        return new IllegalStateException(message);
    }
}
