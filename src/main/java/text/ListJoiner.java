/*
 * Concatenates two strings, with concat delegating to join, so a null piece appears as the text
 * "null".
 */
package text;

/**
 * Joins two pieces of text.
 */
public class ListJoiner {
    public static String join(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second) {
        return join(first, second);
    }
}
