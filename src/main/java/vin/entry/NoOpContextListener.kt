/*
 * ContextListener whose apply ignores the given Context and does nothing.
 */
package vin.entry

import android.content.Context

class NoOpContextListener : ContextListener {
    override fun apply(context: Context) = Unit
}
