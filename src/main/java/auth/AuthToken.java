package auth;

import java.io.IOException;
import java.util.Map;

/**
 * This is an auth object
 *
 *
 */
public class AuthToken {
    private final String token;
    private final Map auth;

    public AuthToken(String token, Map auth) {
        this.token = token;
        this.auth = auth;
    }

    /**
     * Parse an auth token
     *
     * @param serializedSecret The serialized secret
     * @return The auth token, or null if the "gauth|" prefix is missing
     */
    public static AuthToken parse(String serializedSecret) {
        // A null input throws here; only a missing prefix returns null.
        if (!serializedSecret.startsWith("gauth|")) {
            return null;
        }

        // Skips the six characters of the "gauth|" prefix checked above; the rest is parsed as a
        // JSON object.
        String content = serializedSecret.substring(6);
        Map secret;
        try {
            secret = JsonMapParser.parseMap(content);
            // A missing key leaves the field null, and a value of the wrong type throws
            // ClassCastException.
            String token = (String) secret.get("token");
            Map auth = (Map) secret.get("auth");

            return new AuthToken(token, auth);

        } catch (IOException e) {
            throw new RuntimeException("Failed to parse gauth token", e);
        }
    }

    public Map getAuth() {
        return auth;
    }

    public String getToken() {
        return token;
    }
}
