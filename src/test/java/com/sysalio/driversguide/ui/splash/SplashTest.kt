/*
 * Robolectric tests for the first-start splash flow in HomeActivity: a disclaimer overlay whose
 * accept button acts only once its checkbox is ticked, then a UsageAnalyticsActivity started for a
 * result. start() launches the home screen and lets the splash timer run out; views and find walk
 * the whole view tree to locate controls by type. PreferencesStore and Analytics are read
 * afterwards to check what was stored.
 */
package com.sysalio.driversguide.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import app.analytics2.Analytics
import app.storage.PreferencesStore
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun start(): HomeActivity {
        val home = Robolectric.buildActivity(
            HomeActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        // the splash overlay's timer runs on its own thread, then moves on on the main thread
        repeat(15) {
            // 15 rounds of a 100 ms real sleep plus 100 ms of looper time, about 1.5 s, so the
            // timer thread's work reaches the main thread.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return home
    }

    /**
     * Pre-order, depth-first: the view itself, then each child's subtree in child order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> find(view: View): List<T> = views(view).filterIsInstance<T>()

    /**
     * Matches the button by its text against the accept string, ignoring case, since the shown
     * text may differ in case; single throws if none or several match.
     */
    private fun acceptButton(home: HomeActivity) = find<Button>(home.window.decorView)
        .single { it.text.toString().equals(app.getString(R.string.start_disclaimer_accept), ignoreCase = true) }

    /**
     * Returns null when nothing was started for a result; each call uses up the intent it returns.
     */
    private fun nextStarted(home: HomeActivity) = shadowOf(home).nextStartedActivityForResult

    @Test
    fun firstStartShowsTheDisclaimerAndAcceptingItMovesOnToTheAnalyticsPrompt() {
        val home = start()
        val checkBox = find<CheckBox>(home.window.decorView).single()

        acceptButton(home).performClick()
        assertNull("accept does nothing before the box is ticked", nextStarted(home))

        checkBox.performClick()
        acceptButton(home).performClick()

        // Accepting with the box ticked records today, so wasLastShownBeforeToday turns false.
        val prompt = nextStarted(home)
        assertEquals(UsageAnalyticsActivity::class.java.name, prompt.intent.component?.className)
        assertFalse(PreferencesStore(app).wasLastShownBeforeToday())

        // the prompt's answer comes back to the home activity, which lets the splash go on
        shadowOf(home).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        // The prompt's result turns the analytics prompt off.
        assertFalse(PreferencesStore(app).isAnalyticsPromptEnabled())
        // no session yet, and this build has accounts: the login view
        assertNotNull(home.findViewById(R.id.login_button))
    }

    @Test
    fun aSecondStartOnTheSameDaySkipsTheDisclaimer() {
        // Stores a last-shown date before the start; with it, no checkbox appears and the prompt
        // opens straight away.
        PreferencesStore(app).setLastDateShown(false)

        val home = start()

        assertTrue(find<CheckBox>(home.window.decorView).isEmpty())
        assertEquals(UsageAnalyticsActivity::class.java.name, nextStarted(home).intent.component?.className)
    }

    @Test
    fun theAnalyticsAnswerIsStoredAndReadBackByAnalytics() {
        // Built on its own, without the home screen; the opt-out is false until decline is
        // clicked.
        val prompt = Robolectric.buildActivity(UsageAnalyticsActivity::class.java).setup().get()
        assertFalse(Analytics.getOptedOut(app))

        prompt.findViewById<Button>(R.id.decline_button).performClick()

        // Declining is stored where Analytics reads its opt-out, and the prompt still answers
        // RESULT_OK and finishes.
        assertTrue(Analytics.getOptedOut(app))
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).resultCode)
        assertTrue(prompt.isFinishing)
    }
}
