/*
 * Holds a required resource name and a shared flag, plus an atomic reference counter and two
 * volatile timestamps that all start at zero.
 */
package resourcecache;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public final class NamedResource {
    private final String resourceName;
    private final boolean shared;
    private final AtomicInteger refCount = new AtomicInteger(0);
    private volatile long lastAccessTime = 0;
    private volatile long lastUpdateTime = 0;

    public NamedResource(final String resourceName) {
        // Delegates so that a resource is not shared unless the caller says so.
        this(resourceName, false);
    }

    public NamedResource(final String resourceName, final boolean shared) {
        // Rejects a null name as well as a zero-length one before any field is set.
        if (TextUtils.isEmpty(resourceName)) {
            throw new IllegalArgumentException("resourceName cannot be empty or null!");
        }
        this.resourceName = resourceName;
        this.shared = shared;
    }
}
