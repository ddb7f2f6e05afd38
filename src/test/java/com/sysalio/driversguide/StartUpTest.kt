/*
 * Starts HomeActivity the way the system would and checks the start-up wiring. The tests cover the
 * manifest's application class, a first fragment in the container, injected fields that are the
 * very objects the application holds, a deep link setting the shared current VIN, and an analytics
 * session reaching StandInServer.
 */
package com.sysalio.driversguide

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import vin.entry.VinHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    /**
     * setup() runs create, start, resume and visible, which the RESUMED check relies on.
     */
    private fun launch(intent: Intent) = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()

    private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Test
    fun appStartsFromTheManifestIntoHomeWithItsFirstScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is DriversGuideApplication)

        val home = launch(launcherIntent())

        assertEquals(Lifecycle.State.RESUMED, home.lifecycle.currentState)
        assertNotNull(home.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }

    @Test
    fun injectedFieldsAreTheGraphsSingletons() {
        val app = RuntimeEnvironment.getApplication() as DriversGuideApplication

        val home = launch(launcherIntent())

        // assertSame checks identity, so each field must be the graph's single instance, not an
        // equal copy.
        assertSame(app.mPreferencesManager, home.preferencesManager)
        assertSame(app.mFeedbackTimer, home.mFeedbackTimer)
    }

    @Test
    fun openDeepLinkMakesItsVinTheCurrentOne() {
        // VinHolder.shared outlives a single test, so it is cleared first; the assertion then
        // shows the deep link set the VIN.
        VinHolder.shared.clear()
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("minidriversguide://open?vin=WMWXR3C08K2H12345")))

        assertEquals("WMWXR3C08K2H12345", VinHolder.shared.getVin())
    }

    @Test
    fun firstActivityStartsAnAnalyticsSessionOnTheCountlyHost() {
        val server = StandInServer.start()

        launch(launcherIntent())

        // Polls for up to 10 seconds, idling the looper and sleeping 100 ms each round, until a
        // Countly request with begin_session is recorded; the final assertion reports a timeout.
        val deadline = System.currentTimeMillis() + 10_000
        while (server.countlyRequests().none { it.containsKey("begin_session") } &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        assertTrue(server.countlyRequests().any { it.containsKey("begin_session") })
    }
}
