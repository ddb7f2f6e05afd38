package cookie;

import java.util.Comparator;

import org.apache.commons.httpclient.Cookie;

/**
 * Compares cookies according their path.
 * Cookies with a longer path name are ordered ahead cookies with
 * shorter path names.
 */
public class CookiePathComparator implements Comparator {

    /**
     * Path of the cookie
     * @return The path prefix of the cookie
     */
    private String normalizePath(final Cookie cookie)
    {
        String path = cookie.getPath();
        // A missing path counts as the root.
        if (path == null) {
            path = "/";
        }
        // A trailing slash stops "/foo" from counting as a prefix of "/foobar". After this step
        // they are compared as "/foo/" and "/foobar/".
        if (!path.endsWith("/")) {
            path = path + '/';
        }
        return path;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Cookie first = (Cookie) o1;
        Cookie second = (Cookie) o2;

        String path1 = normalizePath(first);
        String path2 = normalizePath(second);
        // Unrelated paths such as "/a/" and "/b/" compare as 0. Only prefix-related paths are
        // ordered, with the longer one first: "/a/b/" sorts before "/a/".
        if (path1.equals(path2)) {
            return 0;
        } else if (path1.startsWith(path2)) {
            return -1;
        } else if (path2.startsWith(path1)) {
            return 1;
        } else {
            return 0;
        }
    }

}
