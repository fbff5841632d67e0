package text;

/**
 * Stands where the SDK's hidden strings are read. The hidden values are not recovered: both forms
 * return their first argument unchanged.
 */
public class TextLookup {
    public static String lookup(String value, String key) {
        return value;
    }

    public static String decode(String value, String key) {
        return value;
    }
}
