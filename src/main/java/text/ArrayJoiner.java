package text;

/**
 * Joins an array of text with a separator.
 */
public class ArrayJoiner {
    public static String join(String separator, String[] parts) {
        return String.join(separator, parts);
    }
}
