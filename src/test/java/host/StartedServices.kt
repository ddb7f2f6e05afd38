package host

import android.app.IntentService
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Host part: Robolectric records the services the app starts and never runs them. This runs the
 * recorded IntentServices on the calling thread, one after the other, as the system would run each
 * on its worker thread.
 */
object StartedServices {

    /** Runs every service started since the last call (and those they start); returns their intents. */
    fun runAll(): List<Intent> {
        val app = RuntimeEnvironment.getApplication()
        return generateSequence { shadowOf(app).nextStartedService }.onEach { run(it) }.toList()
    }

    /** Creates the intent's IntentService and runs its work for that intent. */
    fun run(intent: Intent) {
        val type = Class.forName(intent.component!!.className).asSubclass(IntentService::class.java)
        val service = Robolectric.buildService(type, intent).create().get()
        IntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, intent)
    }
}
