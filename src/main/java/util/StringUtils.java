/*
 * Null-safe text checks: isEmpty counts only zero length, while isBlank trims first, so "  " is
 * blank but not empty.
 */
package util;

/**
 * Null-safe checks on text.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return isBlank(text);
    }
}
