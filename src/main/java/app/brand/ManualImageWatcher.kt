package app.brand

/**
 * Told by ManualImageLoader when a manual's vehicle picture is loaded or found in its cache.
 */
interface ManualImageWatcher {
    fun onManualImageChanged()
}
