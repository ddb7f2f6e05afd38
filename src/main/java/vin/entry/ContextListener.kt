/*
 * Callback contract: implementations receive an Android Context and act on it.
 */
package vin.entry

import android.content.Context

interface ContextListener {
    fun apply(context: Context)
}
