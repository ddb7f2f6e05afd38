/*
 * Drives the VIN entry screen of NewOwnersManualActivity under Robolectric against StandInServer.
 * Each test gets a fresh server and activity from start(), types into the first EditText in the
 * view tree, clicks the first Button, and then polls with waitFor until the screen either records
 * a started activity or shows error text. The helpers walk the decor view in pre-order, so find
 * always returns the first view of a type in that order. The tests check the setup intent and its
 * extras, the 17-character input filter, the location and already-downloaded dialogs, and the two
 * error messages.
 */
package app.manual

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.brand.getStringWithAppName
import app.brand2.getWrongBrandMessage
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualActivity
import com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import java.time.Duration

/** The VIN screen (J4, J6) against the stand-in manual server. */
@RunWith(RobolectricTestRunner::class)
class VinScreenTest {

    /**
     * Built anew in start() before every test, and every view helper reads from its window.
     */
    private lateinit var activity: NewOwnersManualActivity

    @Before
    fun start() {
        // Started before the activity is built, so the server is up before any VIN is sent.
        StandInServer.start()
        activity = Robolectric.buildActivity(NewOwnersManualActivity::class.java).setup().get()
        idle()
    }

    /**
     * Runs the main-looper tasks that fall due within the next 50 ms of Robolectric's clock;
     * waitFor repeats it so replies posted later are still delivered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitFor(done: () -> Boolean) {
        // Polls done between looper steps and real 50 ms sleeps, and gives up quietly after 15
        // seconds. A timeout therefore shows up only as a failing assertion in the caller, not as
        // an exception here.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(50)
        }
    }

    /**
     * Pre-order and lazy: the view itself comes first, then each child's subtree in index order,
     * so find stops at its first match without walking the rest.
     */
    private fun views(view: View = activity.window.decorView): Sequence<View> = sequenceOf(view) +
        if (view is ViewGroup) (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) } else emptySequence()

    private inline fun <reified T : View> find(): T? = views().filterIsInstance<T>().firstOrNull()

    private fun typeVin(vin: String) {
        // setText passes through the field's input filters, so the stored text can be shorter than
        // vin, as the filter test expects.
        find<EditText>()!!.setText(vin)
        idle()
    }

    /**
     * Reads the first child of R.id.vin_error_row as a TextView; an empty string means no error is
     * shown.
     */
    private fun errorText() =
        (activity.findViewById<LinearLayout>(R.id.vin_error_row).getChildAt(0) as TextView).text.toString()

    private fun setupIntent(): Intent? {
        var intent: Intent? = null
        // Stops on the first recorded started activity, which is captured and taken off
        // Robolectric's queue, or on any error text. When the error comes first, intent stays
        // null, which the error tests assert.
        waitFor { shadowOf(activity).nextStartedActivity?.also { intent = it } != null || errorText().isNotEmpty() }
        return intent
    }

    private fun assertSetupIntentFor(intent: Intent?, vin: String) {
        // intent!! makes a wait that timed out fail here with a NullPointerException instead of an
        // assertion message.
        assertEquals("com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity", intent!!.component!!.className)
        assertEquals(vin, intent.getStringExtra("ManualSetupActivity.vin"))
        val metadata = intent.getSerializableExtra("ManualSetupActivity.manualMetadata") as ManualMetadata
        assertTrue(metadata.contentUrl!!.contains("vin=$vin"))
        assertEquals(ManualMetadata.LocalizationMatch.LOCALE_EXACT, metadata.localizationMatch)
    }

    @Test
    fun vinOfTheAppsBrandReachesTheSetupIntentWithItsMetadata() {
        typeVin("WMWXR3C08K2H12345")
        find<Button>()!!.performClick()

        assertSetupIntentFor(setupIntent(), "WMWXR3C08K2H12345")
    }

    @Test
    fun demoVehicleButtonOfTheFullScreenEntryDownloadsTheDemoVin() {
        // Pushes app.manual.NewOwnersManualFragment, not the imported class of the same name; with
        // true, the layout contains R.id.demo_vehicle_icon, and the click goes to that icon's
        // parent view.
        activity.pushFragment(app.manual.NewOwnersManualFragment.newInstance(true))
        idle()
        (activity.findViewById<View>(R.id.demo_vehicle_icon).parent as View).performClick()

        assertSetupIntentFor(setupIntent(), "WMWXR3C08K2H12345")
    }

    @Test
    fun filterKeepsSeventeenCharactersAndAShortVinCannotBeSent() {
        // Twenty characters are typed, the filter keeps the first seventeen, and a VIN of full
        // length enables the button.
        typeVin("WMWXR3C08K2H12345678")
        assertEquals("WMWXR3C08K2H12345", find<EditText>()!!.text.toString())
        assertTrue(find<Button>()!!.isEnabled)

        // Sixteen characters leave the button disabled.
        typeVin("WMWXR3C08K2H1234")
        assertFalse(find<Button>()!!.isEnabled)
    }

    @Test
    fun locationButtonShowsWhereTheVinIs() {
        activity.findViewById<View>(R.id.vin_location_button).performClick()
        idle()

        assertNotNull(activity.supportFragmentManager.findFragmentByTag("vin_location"))
    }

    @Test
    fun unknownVinShowsTheUnsupportedCarError() {
        typeVin("WMWXR3C04K2H00001")
        find<Button>()!!.performClick()

        // This call also waits: setupIntent returns only once the error row has text, so the next
        // assertion sees the message.
        assertNull(setupIntent())
        assertEquals(activity.getStringWithAppName(R.string.popup_unsupported_car_main_content), errorText())
    }

    @Test
    fun vinOfAnotherBrandShowsTheWrongBrandError() {
        typeVin("WBA5R1C09LAF13579")
        find<Button>()!!.performClick()

        assertNull(setupIntent())
        // The server's answer for this VIN leads to the wrong-brand text that getWrongBrandMessage
        // builds for Brand.BMW.
        assertEquals(getWrongBrandMessage(activity, Brand.BMW), errorText())
    }

    @Test
    fun vinAlreadyStoredIsRefused() {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NewOwnersManualFragment>().single()
        // The manual is put straight into the fragment's own store before typing, so the click
        // finds the VIN already stored.
        fragment.mManualStore.addManual(Manual.Builder().withVin("WMWXR3C08K2H12345").build(), activity)
        typeVin("WMWXR3C08K2H12345")
        find<Button>()!!.performClick()
        idle()

        assertNotNull(activity.supportFragmentManager.findFragmentByTag("vin_already_downloaded"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
