/*
 * Tests the vehicle selection that the splash offers once a new account signs in with two manuals
 * stored. openSelection makes the RxJava io schedulers trampoline, stores both manuals, signs in,
 * and starts HomeActivity until the selection fragment has its view. One test unticks a vehicle
 * and checks the stores and the account. The other checks that a loading dialog does not survive
 * recreation. resetSchedulers undoes the scheduler handlers after each test.
 */
package vehicleselection

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.storage.PreferencesStore
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.account.newAccountCode
import com.sysalio.driversguide.ui.account.waitFor
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguidecore.model.data.Manual
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VehicleSelectionTest {

    private val app = RuntimeEnvironment.getApplication() as DriversGuideApplication

    /**
     * Both RxJava versions are reset because openSelection sets a handler in each, and a handler
     * left set would carry into the next test.
     */
    @After
    fun resetSchedulers() {
        io.reactivex.rxjava3.plugins.RxJavaPlugins.reset()
        io.reactivex.plugins.RxJavaPlugins.reset()
    }

    /**
     * Lists the view and all its descendants, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** Signs a new account in with KEEP and DROP stored: the splash offers both for selection. */
    private fun openSelection(): ActivityController<HomeActivity> {
        // Trampoline runs io work on the calling thread, so store and account calls finish before
        // the next line runs.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setIoSchedulerHandler { io.reactivex.rxjava3.schedulers.Schedulers.trampoline() }
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler { io.reactivex.schedulers.Schedulers.trampoline() }
        PreferencesStore(app).setLastDateShown(false)
        PreferencesStore(app).disableAnalyticsPrompt()
        listOf(KEEP, DROP).forEach { app.mManualStore.addManual(Manual.Builder().withVin(it).withDescription("MINI").build(), app) }
        DriversGuideApplication.getApplicationComponent(app).customerAccountManager().login(newAccountCode())
        // The activity starts only once the customer is stored, so the splash sees a signed-in
        // account.
        waitFor { app.mCustomerStore.customer != null }

        val controller = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        waitFor { controller.get().supportFragmentManager.fragments.any { it is VehicleSelectionFragment && it.view != null } }
        return controller
    }

    @Test
    fun afterSignInTheChosenVehiclesAreAddedToTheAccountAndTheRestDeleted() {
        val home = openSelection().get()
        val selection = home.supportFragmentManager.fragments.filterIsInstance<VehicleSelectionFragment>().single()
        val list = views(selection.requireView()).filterIsInstance<RecyclerView>().single()
        // Without a measure and a layout the RecyclerView creates no row views, so there would be
        // no row to untick. A size of 1080 by 2000 leaves room for both rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // There is one row per stored manual: KEEP and DROP.
        assertEquals(2, list.adapter!!.itemCount)

        // untick the row showing DROP, then continue and confirm that the unticked one goes
        views(list).single { it is ViewGroup && it.parent == list && views(it).any { v -> v is TextView && v.text == DROP } }
            .let { row -> views(row).filterIsInstance<CheckBox>().single().performClick() }
        selection.requireView().findViewById<View>(R.id.continue_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Deletion may finish after the click returns, so the test waits before asserting.
        waitFor { !app.mManualStore.isManualPresent(DROP).blockingGet() }
        assertFalse(app.mManualStore.isManualPresent(DROP).blockingGet())
        assertTrue(app.mManualStore.isManualPresent(KEEP).blockingGet())
        // The account keeps only the ticked vehicle's VIN.
        assertEquals(listOf(KEEP), app.mCustomerStore.customer!!.vehicles!!.vehicles!!.map { it.vin })
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun aLoadingDialogRecreatedByTheSystemCloses() {
        val controller = openSelection()
        val selection = controller.get().supportFragmentManager.fragments.filterIsInstance<VehicleSelectionFragment>().single()
        // both vehicles stay ticked, so the selection is saved at once behind the loading dialog
        selection.requireView().findViewById<View>(R.id.continue_button).performClick()
        // Idling lets the fragment transaction run, so the loading fragment is added before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("loading tag"))

        // recreate destroys and rebuilds the activity as the system does, restoring its fragments.
        // The restored loading fragment must then remove itself.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("loading tag"))
    }

    companion object {
        /**
         * These are two VINs of seventeen characters each; each is stored as a manual and shown in
         * its own row.
         */
        const val KEEP = "WMWYU5C39L3J98765"
        const val DROP = "WMW21GB02M2P24680"
    }
}
