/*
 * Builds an HTTP Basic Authorization header value: the username and password are joined with a
 * colon and encoded as ISO-8859-1 bytes, and "Basic " is put before the ByteString's a() result.
 */
package app.games;

import java.io.UnsupportedEncodingException;

import okio.ByteString;

public final class BasicAuth {

    public static String basicAuth(String username, String password) {
        try {
            String usernameAndPassword = username + ":" + password;
            byte[] data = usernameAndPassword.getBytes("ISO-8859-1");
            ByteString bs = ByteString.of(data);
            String encoded = bs.a();
            return "Basic " + encoded;
        } catch (UnsupportedEncodingException x) {
            // ISO-8859-1 must be supported by every Android release.
            throw new AssertionError();
        }
    }

}
