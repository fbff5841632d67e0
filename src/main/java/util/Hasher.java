/*
 * Computes the lowercase hex MD5 of a string's UTF-8 bytes, giving the empty string for null or
 * empty input and when no MD5 provider exists.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 hex digest of an id; blank for no id.
 */
public class Hasher {
    public static String hash(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x gives two digits per byte even for negative bytes (-1 becomes "ff"), so the
                // 16-byte digest yields 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
