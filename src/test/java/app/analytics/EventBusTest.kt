/*
 * Robolectric test that an event dispatched through EventBus while HomeActivity runs shows up in
 * the requests recorded by the server that StandInServer.start opens. The helper launches the
 * activity, dispatches the event, moves the activity to the background and then polls for the
 * request.
 */
package app.analytics

import android.content.Intent
import android.os.Looper
import app.imprint.SwitchFunctions
import com.sysalio.driversguide.ui.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EventBusTest {
    /**
     * Started for each test instance, before any activity is built.
     */
    private val server = StandInServer.start()

    /** Dispatches a legal-info event from the running app, sends it to the background and tells whether the stand-in got it. */
    private fun eventReachesTheStandIn(optOut: Boolean): Boolean {
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        if (optOut) {
            // Called with true only when optOut is set; the test shown passes false.
            SwitchFunctions.switchSetter(true, RuntimeEnvironment.getApplication())
        }
        // Requests recorded before the dispatch are counted so that only newer ones are searched.
        val before = server.countlyRequests().size
        EventBus.dispatch(GeneralEvent.LegalInfoEvent())
        // The activity is paused and stopped after the dispatch; the loop below then waits for a
        // request whose events name general.legalInfo.
        home.pause().stop()
        val sent = { server.countlyRequests().drop(before).any { it["events"]?.contains("general.legalInfo") == true } }
        // Polls for up to 5 seconds, each round advancing the main looper by 100 ms and sleeping
        // 100 ms of real time so sending can progress.
        val deadline = System.currentTimeMillis() + 5_000
        while (!sent() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        return sent()
    }

    @Test
    fun aDispatchedEventReachesTheCountlyStandIn() {
        assertTrue(eventReachesTheStandIn(optOut = false))
    }

}
