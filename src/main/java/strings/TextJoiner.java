package strings;

/**
 * Joins three pieces of text.
 */
public class TextJoiner {
    public static String join(CharSequence first, String second, String third) {
        return first + second + third;
    }
}
