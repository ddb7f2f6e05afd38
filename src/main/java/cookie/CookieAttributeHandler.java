/*
 * Declares the per-attribute contract: parseAttribute sets one attribute on a cookie from text,
 * validate checks it against a CookieSpec and may throw MalformedCookieException, and match tests
 * it against that spec.
 */
package cookie;

import org.apache.commons.httpclient.cookie.CookieSpec;
import org.apache.commons.httpclient.cookie.MalformedCookieException;

import org.apache.commons.httpclient.Cookie;

/**
 * Parses, validates and matches a single cookie attribute.
 */
public interface CookieAttributeHandler {
    void parseAttribute(Cookie cookie, String str);

    void validate(Cookie cookie, CookieSpec cookieSpec) throws MalformedCookieException;

    boolean match(Cookie cookie, CookieSpec cookieSpec);
}
