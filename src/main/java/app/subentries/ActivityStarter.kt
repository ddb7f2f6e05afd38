package app.subentries

import android.content.Intent

/**
 * A fun interface, so callers can pass a lambda as the starter.
 */
fun interface ActivityStarter {
    /**
     * Start the specified intent for result.
     *
     * @param intent The intent to start
     * @param requestCode The request code to use
     */
    fun startForResult(intent: Intent, requestCode: Int)
}
