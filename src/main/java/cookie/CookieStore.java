/*
 * Declares the cookie store contract: parse cookie header text, add one cookie or a collection,
 * select or filter the cookies that match a protocol, port and file path, and format one cookie or
 * an array as text. PATH_SEPARATOR holds the slash character.
 */
package cookie;

import java.util.Collection;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.cookie.CookieOrigin;

/**
 * Interface of all cookie stores.
 */
public interface CookieStore {

    // Public constants
    /** The path delimiter */
    public static final char PATH_SEPARATOR = "/".charAt(0);

    Cookie[] getMatchingCookies(String protocol, int port, String filePath, boolean check, CookieOrigin origin);

    String formatCookie(Cookie cookie);

    boolean matches(String hostName, int port, String fileHref, boolean check, Cookie cookie);

    void addCookies(Collection cookieCollection);

    Cookie[] parseCookies(String protocol, int port, String filePath, boolean check, String cookieString);

    String formatCookies(Cookie[] cookies);

    Cookie[] filterMatchingCookies(String protocol, int port, String filePath, boolean check, Cookie[] cookies);

    void addCookie(String protocol, int port, String filePath, boolean check, Cookie cookie);
}
