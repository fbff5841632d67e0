package helper;

/**
 * Joins two pieces of text.
 */
public class StringConcat {
    public static String join(String first, String second) {
        return first + second;
    }
}
