package util

import android.app.Activity
import android.view.View
import android.view.Window

/**
 * Status bar appearance of the app's screens.
 */
object SystemUi {
    /** Back to the theme's status bar: no light-status-bar flag. */
    fun resetSystemUi(activity: Activity) {
        setLightStatusBar(activity.window, false)
    }

    /** Dark status bar icons (for a light bar) when light is true. */
    fun setLightStatusBar(window: Window, light: Boolean) {
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
