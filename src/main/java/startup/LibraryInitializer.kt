package startup

import android.content.Context
import com.squareup.picasso.Picasso

/**
 * Starts the libraries that need the application context before the first screen. Picasso takes
 * its context from its content provider, which only a packaged app gets; the app sets its single
 * instance here so every Picasso.get() call works wherever the app runs.
 */
object LibraryInitializer {
    fun init(context: Context) {
        try {
            Picasso.setSingletonInstance(Picasso.Builder(context.applicationContext).build())
        } catch (e: IllegalStateException) {
            // A host that creates the Application more than once in one process (the JVM test
            // host) finds the instance of the first start already set; that one stays.
        }
    }
}
