/*
 * Robolectric tests that the remote minimum app version, read through Countly's remote config,
 * decides whether launching HomeActivity opens RequiredUpdateActivity. Each application subclass
 * writes one minimum into a Countly settings file and hands it to StandInServer before the base
 * onCreate runs. startApp launches the home screen, waits until the config value is present, and
 * returns every activity started. After each test the settings file is set back to null.
 */
package com.sysalio.driversguide.ui.requiredupdate

import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.home.HomeActivity
import ly.count.android.sdk.Countly
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import java.nio.file.Files
import java.time.Duration

/**
 * The app fetches the remote config while it starts, so the stand-in's minimum is set before its
 * onCreate runs: one application per minimum.
 */
open class RemoteMinimumApp(private val minimum: String) : DriversGuideApplication() {
    /**
     * A new temp file per start holds a single remote-config key whose JSON gives the same minimum
     * for both brand keys.
     */
    override fun onCreate() {
        val settings = Files.createTempFile("countly", ".properties")
        Files.writeString(settings, "rc.minRequiredAppVersionAndroid={\"mini\": \"$minimum\", \"bmw\": \"$minimum\"}\n")
        StandInServer.start().useCountlySettings(settings)
        super.onCreate()
    }
}

/**
 * "99.0" lies above the app's version and "1.0" below it, which is what the two tests' outcomes
 * rest on.
 */
class MinimumAboveApp : RemoteMinimumApp("99.0")
class MinimumBelowApp : RemoteMinimumApp("1.0")

/** Starts the app from its launcher and returns the activities it started once the remote config is in. */
private fun startApp(): List<Intent> {
    val home = Robolectric.buildActivity(HomeActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    /**
     * Waits at most 10 s: each round advances the main looper 100 ms and sleeps 100 ms of real
     * time so the config request can complete; running out of time doesn't fail here, the callers'
     * assertions do.
     */
    val deadline = System.currentTimeMillis() + 10_000
    while (Countly.sharedInstance().remoteConfig().getValueForKey("minRequiredAppVersionAndroid") == null &&
        System.currentTimeMillis() < deadline
    ) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }
    shadowOf(Looper.getMainLooper()).idle()
    /**
     * Drains the recorded started activities in order until none is left.
     */
    return generateSequence { shadowOf(home).nextStartedActivity }.toList()
}

@RunWith(RobolectricTestRunner::class)
class RequiredUpdateTest {
    @After
    fun restoreSettings() = StandInServer.start().useCountlySettings(null)

    @Test
    @Config(application = MinimumAboveApp::class)
    fun remoteMinimumAboveTheAppsVersionOpensTheRequiredUpdateScreen() {
        // single throws unless exactly one started intent targets RequiredUpdateActivity.
        val started = startApp().single { it.component?.className == RequiredUpdateActivity::class.java.name }

        val screen = Robolectric.buildActivity(RequiredUpdateActivity::class.java, started).setup().get()
        screen.findViewById<Button>(R.id.store_button).performClick()

        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store button opens an ACTION_VIEW link whose id query ends in the app's package
        // name.
        assertTrue(store.dataString!!.endsWith("?id=com.mini.driversguide.usa"))
    }

    @Test
    @Config(application = MinimumBelowApp::class)
    fun remoteMinimumBelowTheAppsVersionLetsTheAppGoOn() {
        assertFalse(startApp().any { it.component?.className == RequiredUpdateActivity::class.java.name })
    }
}
