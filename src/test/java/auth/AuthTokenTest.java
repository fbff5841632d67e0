/*
 * Checks that AuthToken.parse reads the token and the auth map from text that starts with
 * "gauth|", returns null when the prefix is absent, and throws a RuntimeException when the text
 * after the prefix is not JSON.
 */
package auth;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuthTokenTest {
    @Test
    public void parsesGauthTokensOnly() {
        AuthToken token = AuthToken.parse("gauth|{\"token\":\"abc\",\"auth\":{\"uid\":\"u1\",\"n\":[1]}}");
        assertEquals("abc", token.getToken());
        assertEquals(Map.of("uid", "u1", "n", java.util.List.of(1)), token.getAuth());
        assertNull(AuthToken.parse("{\"token\":\"abc\"}"));
        assertThrows(RuntimeException.class, () -> AuthToken.parse("gauth|not json"));
    }
}
