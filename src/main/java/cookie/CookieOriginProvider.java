package cookie;

import org.apache.commons.httpclient.cookie.CookieOrigin;

/**
 * Cookie origin
 */
public interface CookieOriginProvider {
    /**
     * The cookie origin
     *
     * @return The CookieOrigin for this object
     */
    CookieOrigin getOrigin();

    /**
     * The port is read separately from the origin returned by getOrigin.
     */
    public int getPort();
}
