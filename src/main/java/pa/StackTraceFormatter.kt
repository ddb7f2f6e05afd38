/*
 * Renders a throwable and its causes as the stack trace text Android's Log prints.
 */
package pa

import android.util.Log

object StackTraceFormatter {
    fun format(throwable: Throwable): String = Log.getStackTraceString(throwable)
}
