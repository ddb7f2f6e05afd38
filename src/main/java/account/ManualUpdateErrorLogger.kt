package account

import df.a_2

/**
 * Every manual update failure is passed on with one fixed message.
 */
internal object ManualUpdateErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) = a_2.g(e, "Failed to update manual")
}
