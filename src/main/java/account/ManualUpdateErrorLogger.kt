/*
 * Logs a throwable through Timber at error level, with a fixed message about a failed manual
 * update.
 */
package account

import timber.log.Timber

internal object ManualUpdateErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) = Timber.e(e, "Failed to update manual")
}
