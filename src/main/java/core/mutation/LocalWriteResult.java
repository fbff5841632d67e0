package core.mutation;

/** The field mask of a local write; a mutation hands it on or, writing the whole document, gives null. */
public final class LocalWriteResult {
}
