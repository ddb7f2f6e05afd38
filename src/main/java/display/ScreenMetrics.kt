package display

import android.content.res.Resources

/**
 * The screen's size as the system reports it.
 */
object ScreenMetrics {

    /** The current screen width in density-independent pixels. */
    @JvmStatic
    fun getScreenWidthDp(): Float = Resources.getSystem().configuration.screenWidthDp.toFloat()
}
