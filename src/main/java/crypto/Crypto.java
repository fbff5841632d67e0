package crypto;

/**
 * Stands where the SDK's hidden strings are read. The hidden values are not recovered: decode
 * returns its first argument unchanged.
 */
public class Crypto {
    public static String decode(String value, String key) {
        return value;
    }
}
