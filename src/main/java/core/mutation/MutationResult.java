package core.mutation;

import com.google.firebase.Timestamp;

import java.util.List;

/** The server's answer to a mutation: the document's new version and the transform results. */
public final class MutationResult {
    private final Timestamp version;
    private final List transformResults;

    public MutationResult(Timestamp version, List transformResults) {
        this.version = version;
        this.transformResults = transformResults;
    }

    public Timestamp getVersion() {
        return version;
    }

    public List getTransformResults() {
        return transformResults;
    }
}
