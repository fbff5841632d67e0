package tools;

/**
 * Checks a file name before it is joined to a folder path.
 */
public final class FileNameChecker {
    /** A plain name: not empty, no separator and no parent step. */
    public static boolean isAllowed(String name) {
        return name != null && !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.contains("..");
    }
}
