/*
 * A CookieStore that holds nothing: each lookup, parse and filter returns a new empty array, both
 * format methods return null, matches always returns false, and both add methods discard their
 * input.
 */
package cookie;

import java.util.Collection;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.cookie.CookieOrigin;

public class EmptyCookieStore implements CookieStore {
    @Override
    public Cookie[] getMatchingCookies(String protocol, int port, String filePath, boolean check, CookieOrigin cookieOrigin) {
        // An empty array rather than null lets callers loop over the result without a null check.
        return new Cookie[0];
    }

    @Override
    public String formatCookie(Cookie cookie) {
        // Callers that write this result out must handle null, because it is not an empty string.
        return null;
    }

    @Override
    public boolean matches(String hostName, int port, String fileHref, boolean check, Cookie location) {
        return false;
    }

    @Override
    public void addCookies(Collection cookieCollection) {
        // Do nothing
    }

    @Override
    public Cookie[] parseCookies(String protocol, int port, String filePath, boolean check, String currentUrl) {
        return new Cookie[0];
    }

    @Override
    public String formatCookies(Cookie[] hostCookies) {
        return null;
    }

    @Override
    public Cookie[] filterMatchingCookies(String protocol, int port, String filePath, boolean check, Cookie[] cookies) {
        return new Cookie[0];
    }

    @Override
    public void addCookie(String protocol, int port, String filePath, boolean check, Cookie location) {
        // Do nothing
    }
}
