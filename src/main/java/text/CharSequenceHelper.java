/*
 * Creates a StringBuilder holding the given text; builderOf and newBuilder delegate to builder.
 */
package text;

/**
 * Starts a StringBuilder with the given text.
 */
public class CharSequenceHelper {
    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return builder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return builder(text);
    }
}
