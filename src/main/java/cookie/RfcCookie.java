/*
 * Adds RFC 2965 state to the httpclient Cookie: a discard flag, an array of allowed ports, a
 * comment URL, and flags recording whether the version, port and comment URL attributes were
 * given. Each flag is set apart from its value, so setting ports leaves portSet false. Text output
 * comes from the library's rfc2965 cookie spec.
 */
package cookie;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.cookie.CookiePolicy;

import java.util.Date;

/**
 * Extended Cookie with methods to manage the RFC2965 Cookies.
 */
public class RfcCookie extends Cookie {
    private boolean discard = false;
    private boolean versionSet = false;
    private boolean portSet = false;
    private boolean commentUrlSet = false;
    private int[] ports;
    private String commentUrl;

    public RfcCookie() {
        super(null, "noname", null, null, null, false);
    }

    /**
     * Creates a RFC2965 compliant cookie.
     */
    public RfcCookie(String domain, String name, String value, String path, Date expires, boolean secure, int[] ports) {
        super(domain, name, value, path, expires, secure);
        // The array is stored by reference, so later changes to the caller's array show through
        // getPorts.
        setPorts(ports);
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public void setDiscard(boolean discard) {
        this.discard = discard;
    }

    public void setPortSet(boolean portSet) {
        this.portSet = portSet;
    }

    public void setVersionSet(boolean versionSet) {
        this.versionSet = versionSet;
    }

    public void setPorts(int[] ports) {
        this.ports = ports;
    }

    public void setCommentUrlSet(boolean commentUrlSet) {
        this.commentUrlSet = commentUrlSet;
    }

    @Override
    public boolean isPersistent() {
        // Persistence needs both an expiry date and discard false, so an expiring cookie after
        // setDiscard(true) reports false, as does any cookie without an expiry date.
        return getExpiryDate() != null && !discard;
    }

    @Override
    public String toExternalForm() {
        return CookiePolicy.getCookieSpec("rfc2965").formatCookie(this);
    }

    /**
     * @return an integer array, list of the ports to which this cookie can be sent.
     */
    public int[] getPorts() {
        return ports;
    }

    public boolean isPortSet() {
        return portSet;
    }

    public boolean isVersionSet() {
        return versionSet;
    }

    public boolean isCommentUrlSet() {
        return commentUrlSet;
    }
}
