/*
 * Robolectric tests of the garage: listing stored manuals and choosing the active one, deleting a
 * selected download with its bookmarks, and checking for updates. They also cover updating older
 * manuals after the video migration prompt on home, and the vehicle image built from a 360 frame.
 * Each test starts from two manuals stored in @Before under FIRST and SECOND. The io schedulers of
 * RxJava 2 and RxJava 3 are both swapped for trampoline, so io work runs on the calling thread,
 * and both are reset after every test. Rows are reached by searching the fragment's views for its
 * RecyclerView and, where needed, laying it out so each row has a bound view holder.
 */
package com.sysalio.driversguide.ui.garage

import android.graphics.BitmapFactory
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.Manual
import org.junit.After
import app.brand2.DeviceInfo
import app.manual2.ManualViewModel
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.ui.home.illustration.SampleManual
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import app.manuals.links.validNames
import app.storage.PreferencesStore
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguide.ui.home.HomeFragment
import com.sysalio.driversguide.ui.videomigration.VideoMigrationActivity
import app.xml.XmlParserFactory
import com.sysalio.driversguide.service.ManualSetupService
import com.sysalio.driversguide.ui.account.waitFor
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.ManualMetadata
import com.sysalio.driversguidecore.model.parser.metadata.ManualMetadataHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class GarageTest {

    private val app = RuntimeEnvironment.getApplication() as DriversGuideApplication

    @Before
    fun storeTwoManuals() {
        // RxJava 2 and 3 each have their own plugin, so each is set; with trampoline, io work runs
        // at once on the calling thread.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setIoSchedulerHandler { io.reactivex.rxjava3.schedulers.Schedulers.trampoline() }
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler { io.reactivex.schedulers.Schedulers.trampoline() }
        app.mManualStore.addManual(Manual.Builder().withVin(FIRST).withDescription("MINI Hatch").build(), app)
        app.mManualStore.addManual(Manual.Builder().withVin(SECOND).withDescription("MINI Clubman").build(), app)
    }

    @After
    fun resetSchedulers() {
        // Resetting restores the default schedulers so the trampoline does not carry over into
        // later tests.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.reset()
        io.reactivex.plugins.RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun listsTheStoredManualsAndSelectingOneMakesItActive() {
        val garage = Robolectric.buildActivity(GarageActivity::class.java).setup().get()
        idle()
        // The RecyclerView sits somewhere below fragment_container; findRecycler returns the first
        // one in depth-first order.
        val list = garage.findViewById<android.view.View>(com.mini.driversguide.usa.R.id.fragment_container)
            .let { findRecycler(it) }
        assertEquals(2, list.adapter!!.itemCount)

        // Clicking each row in turn makes its manual the active one.
        val chosen = (0 until 2).map { position ->
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            idle()
            // blockingGet waits for the active manual; the value is null if none is active.
            app.mManualStore.activeManual.blockingGet()?.vin
        }
        // Compared as a set because the test does not fix the row order; two distinct VINs show
        // each row selected a different manual.
        assertEquals(setOf(FIRST, SECOND), chosen.toSet())
    }

    @Test
    fun deletingASelectedDownloadRemovesTheManualAndItsBookmarks() {
        val garage = Robolectric.buildActivity(GarageActivity::class.java).setup().get()
        idle()
        val fragment = garage.supportFragmentManager
            .findFragmentById(com.mini.driversguide.usa.R.id.fragment_container) as GarageFragment
        val bookmarks = fragment.mBookmarkStore
        // One bookmark per manual, so deletion must remove exactly the removed manual's bookmark.
        listOf(FIRST, SECOND).forEach { bookmarks.addBookmark(app.mManualStore.findManualByVin(it).blockingGet()!!, "Doors", "doors.html") }
        val list = findRecycler(fragment.requireView())

        // In edit mode a click selects the row instead of opening it.
        fragment.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(com.mini.driversguide.usa.R.id.menu_item_edit))
        idle()
        // An explicit 1080 by 4000 layout makes the second row exist;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // The delete dialog answers "delete the download".
        fragment.onActivityResult(0, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("delete_download", true))
        idle()

        // The test does not fix which manual sits at position 1, so the store is asked which VIN
        // remains, and exactly one must.
        val (kept, removed) = listOf(FIRST, SECOND).partition { app.mManualStore.isManualPresent(it).blockingGet() }
        assertEquals(1, kept.size)
        // The removed manual keeps no bookmarks, and the kept one keeps its single bookmark.
        assertEquals(0, bookmarks.getVinBookmarks(removed.single()).blockingGet()!!.size)
        assertEquals(1, bookmarks.getVinBookmarks(kept.single()).blockingGet()!!.size)
    }

    @Test
    fun anUpdateStartsTheSetupWhenTheMetadataChangedAndNotOtherwise() {
        // FIRST is stored as the stand-in's metadata describes it now; SECOND with no title, so it changed
        val current = metadata(FIRST)
        // FIRST is replaced by a manual carrying the fetched title and region, so its update check
        // should find no change; SECOND has no title, which counts as changed.
        app.mManualStore.removeManualByVin(app, FIRST)
        app.mManualStore.addManual(Manual.Builder().withVin(FIRST).withDescription("MINI Hatch")
            .withTitle(current.title).withRegion(current.region).build(), app)
        val garage = Robolectric.buildActivity(GarageActivity::class.java).setup().get()
        idle()
        val fragment = garage.supportFragmentManager
            .findFragmentById(com.mini.driversguide.usa.R.id.fragment_container) as GarageFragment
        val list = findRecycler(fragment.requireView())
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // The adapter is taken to list manuals in the store's order, so a VIN's index here selects
        // its row.
        val rows = app.mManualStore.getManualsSingle().blockingGet()!!.map { it.vin }
        fun update(vin: String) = list.findViewHolderForAdapterPosition(rows.indexOf(vin))!!.itemView
            .findViewById<android.view.View>(com.mini.driversguide.usa.R.id.garage_update_button).performClick()

        update(FIRST)
        // A manual with unchanged metadata shows the no_update_available dialog in the fragment's
        // child manager and starts nothing.
        waitFor { fragment.childFragmentManager.findFragmentByTag("no_update_available") != null }
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("no_update_available"))
        // nextStartedService reads and removes the intent, leaving the queue empty before SECOND's
        // update.
        assertNull(shadowOf(app).nextStartedService)

        update(SECOND)
        // peekNextStartedService leaves the intent queued, so the next line can take it.
        waitFor { shadowOf(app).peekNextStartedService() != null }
        val setup = shadowOf(app).nextStartedService
        assertEquals(ManualSetupService::class.java.name, setup.component?.className)
        // The setup service receives the changed manual's VIN.
        assertEquals(SECOND, setup.getStringExtra("ManualSetupService.vin"))
    }

    @Test
    fun afterTheVideoMigrationPromptTheGarageOnHomeUpdatesTheManualsStoredWithoutTbid() {
        StandInServer.start()
        // Both preference calls are stored before home is built; the test then expects the video
        // migration prompt as the first activity started for a result other than the policy
        // screen.
        PreferencesStore(app).setLastDateShown(false)
        PreferencesStore(app).disableAnalyticsPrompt()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // what the splash does for manuals stored before the tbid was kept: home with their VINs
        home.setRootFragment(HomeFragment.newInstanceWithVins(validNames(app.mManualStore.getManualsSingle().blockingGet()!!), home))
        // this user has no consents, so the home also sends it to the policy screen; that one is passed over
        var prompt: ShadowActivity.IntentForResult? = null
        waitFor {
            // The lazy sequence takes started-for-result activities in order until one is not
            // PolicyAcceptanceActivity; if a poll finds none, the prompt found earlier is kept.
            prompt = generateSequence { shadowOf(home).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className != PolicyAcceptanceActivity::class.java.name } ?: prompt
            prompt != null
        }
        assertEquals(VideoMigrationActivity::class.java.name, prompt!!.intent.component?.className)

        // Returning RESULT_OK for the prompt's own intent lets home go on to update the listed
        // manuals.
        shadowOf(home).receiveResult(prompt!!.intent, android.app.Activity.RESULT_OK, null)
        // the manual setup for each listed VIN (other services the app starts carry no VIN)
        val updated = mutableSetOf<String>()
        // Each poll takes one started service; services without a ManualSetupService.vin extra
        // give null and are dropped, and the set ignores a repeated VIN, so the wait ends once
        // both VINs have had a setup.
        waitFor { shadowOf(app).nextStartedService?.getStringExtra("ManualSetupService.vin")?.let { updated.add(it) }; updated.size == 2 }
        assertEquals(setOf(FIRST, SECOND), updated)
    }

    /**
     * Fetches the status XML for vin and parses it with ManualMetadataHandler for the MINI brand
     * and the device locale tag, which gives the title and region that are stored.
     */
    private fun metadata(vin: String): ManualMetadata {
        StandInServer.start()
        val request = Request.Builder().url("https://manual.example/bamobile/manual/v1.2/status?vin=$vin").build()
        // body!! fails the test if the response has no body.
        val xml = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        return ManualMetadataHandler(Brand.MINI, true, DeviceInfo.localeTag, XmlParserFactory()).parse(xml)
    }

    /**
     * Depth-first search for the first RecyclerView. A leaf that is not one fails the cast, and a
     * subtree without one fails first(); runCatching turns both into null so the search moves on.
     * Only the outermost call throws when no RecyclerView exists at all.
     */
    private fun findRecycler(view: android.view.View): RecyclerView {
        if (view is RecyclerView) return view
        val group = view as android.view.ViewGroup
        return (0 until group.childCount).asSequence().mapNotNull {
            runCatching { findRecycler(group.getChildAt(it)) }.getOrNull()
        }.first()
    }

    @Test
    fun aVehicleWithoutItsVinImageShowsItsFirst360FramePadded() {
        // FIRST is removed and SampleManual installed, so the row below is built for the sample
        // vehicle's VIN.
        app.mManualStore.removeManual(app, app.mManualStore.findManualByVin(FIRST).blockingGet()!!)
        SampleManual.install()
        val row = ManualViewModel(app, DriversGuideApplication.getApplicationComponent(app).customerAccountManager())
            .apply { manualStore = app.mManualStore; vin = SampleManual.VIN }
        // The frame is decoded from the first file that listFiles returns in the sample's cosy360
        // folder.
        val frame = BitmapFactory.decodeFile(File("stubs/manuals/mini-hatch/images/cosy360").listFiles()!!.first().path)
        // manualImage.get() runs on a separate single thread, and the test waits for its result.
        val shown = Executors.newSingleThreadExecutor().submit(Callable { row.manualImage.get() }).get()
        // Padding is added on both sides: for a frame 800 wide with a horizontal padding of 40,
        // the shown image must be 800 + 2 * 40 = 880 wide; the height check works the same way
        // with the vertical padding.
        assertEquals(frame.width + 2 * app.resources.getInteger(R.integer.cosy_image_horizontal_padding), shown.width)
        assertEquals(frame.height + 2 * app.resources.getInteger(R.integer.cosy_image_vertical_padding), shown.height)
    }

    companion object {
        const val FIRST = "WMWXR3C08K2H12345"
        const val SECOND = "WMWYU5C39L3J98765"
    }
}
