package survey

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.feedback.DiscreteSeekBar
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguide.ui.home.SampleManual
import io.reactivex.subjects.Subject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandInServer
import java.time.Duration

/** Two launches before this one: the start that counts the third makes the survey due. */
class ThirdLaunchApp : DriversGuideApplication() {
    override fun onCreate() {
        // This is written before super.onCreate, and with commit rather than apply, so the start
        // reads 2 when it counts this launch as the third.
        getSharedPreferences("FEEDBACK_PREFS", MODE_PRIVATE).edit().putInt("LAUNCH_COUNT_KEY", 2).commit()
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
class NpsSurveyTest {
    private val server = StandInServer.start()

    /**
     * Idles the main looper in 100 ms steps until done holds or millis pass, and returns the last
     * check. A condition of false therefore just waits the full time.
     */
    private fun idleUntil(millis: Long, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        return done()
    }

    private fun startApp() = Robolectric.buildActivity(HomeActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

    /**
     * This is a getter because Robolectric builds a new Application for each test.
     */
    private val scheduler get() = (RuntimeEnvironment.getApplication() as DriversGuideApplication).mFeedbackTimer

    @Test
    @Config(application = ThirdLaunchApp::class)
    fun theSurveyShowsWhenDueAndTheRatingReachesTheStandIn() {
        val home = startApp()
        // The NPS widget is in and the timer runs once the activity listens for the prompt.
        assertTrue(idleUntil(10_000) { (scheduler.promptStream as Subject<*>).hasObservers() })
        // Emitting by hand takes the place of the timer, so the test need not wait for it.
        scheduler.emitPrompt()
        assertTrue(idleUntil(10_000) { home.get().supportFragmentManager.findFragmentByTag("feedback") != null })
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = (home.get().supportFragmentManager.findFragmentByTag("feedback") as NpsSurvey).dialog as AlertDialog
        SampleManual.findAll(dialog.window!!.decorView, DiscreteSeekBar::class.java).single().progress = 9
        // Only requests sent after the tap are searched, so an earlier event cannot pass the
        // check.
        val before = server.countlyRequests().size
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        home.pause().stop()

        assertTrue(idleUntil(5_000) {
            server.countlyRequests().drop(before).any { it["events"].orEmpty().let { e -> "[CLY]_nps" in e && "\"rating\":9" in e } }
        })
    }

    @Test
    fun theSurveyStaysAwayBeforeTheThirdLaunch() {
        val home = startApp()
        idleUntil(3_000) { false }
        scheduler.emitPrompt()
        idleUntil(1_000) { false }
        assertFalse(home.get().supportFragmentManager.findFragmentByTag("feedback") != null)
    }
}
