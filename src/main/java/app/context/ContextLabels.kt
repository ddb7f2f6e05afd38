/*
 * Returns no context label; contextLabel answers null for every context it is given.
 */
package app.context

import android.content.Context

object ContextLabels {

    @JvmStatic
    fun contextLabel(@Suppress("UNUSED_PARAMETER") context: Context): String? {
        return null
    }
}
