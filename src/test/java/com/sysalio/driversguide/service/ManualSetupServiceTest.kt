/*
 * Sets a manual up through ManualSetupService against StandInServer's sample manual. metadata()
 * fetches and parses the status XML for one VIN. The first and third tests give that metadata
 * straight to the service through StartedServices.run and watch progress through the service's
 * download manager. The second test goes through ManualSetupActivity, forces a write failure and
 * retries from the error dialog. The checks cover the progress sequence, the parts stored in the
 * database, the files left on disk and the separate frame download service.
 */
package com.sysalio.driversguide.service

import account.ManualRepository
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.brand.VehicleFiles
import app.storage.ManualsDatabase
import app.ui.screens.ErrorDialogFragment
import app.xml.XmlParserFactory
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.ManualMetadata
import com.sysalio.driversguidecore.model.parser.metadata.ManualMetadataHandler
import com.sysalio.driversguidecore.service.SmartviewImageDownloadService
import host.StartedServices
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/**
 * Setting a manual up against the stand-in's full sample manual: the service run on the test thread,
 * and the setup screen through an error and its retry.
 */
@RunWith(RobolectricTestRunner::class)
class ManualSetupServiceTest {
    /**
     * Read once per test instance, so each test sees the application Robolectric created for it.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val vin = "WMWXR3C08K2H12345"

    /**
     * Starts the server on every call and fetches the status XML with a plain OkHttpClient, then
     * parses it with the brand, flag and locale given here.
     */
    private fun metadata(): ManualMetadata {
        StandInServer.start()
        val request = Request.Builder().url("https://manual.example/bamobile/manual/v1.2/status?vin=$vin").build()
        val xml = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        return ManualMetadataHandler(Brand.MINI, true, "en-US", XmlParserFactory()).parse(xml)
    }

    @Test
    fun setupStoresTheManualWithItsPartsAndWritesItsHtml() {
        val metadata = metadata()
        // A service is created here only to reach its mDownloadManager, which issues the uuid; the
        // test then expects the run under that uuid to report progress to this manager.
        val downloads = Robolectric.buildService(ManualSetupService::class.java).create().get().mDownloadManager
        val uuid = downloads.createUuid()
        // Subscribed before the run so every emitted value is recorded.
        val progress = downloads.observeProgress(uuid)!!.test()

        StartedServices.run(ManualSetupService.createIntent(app, uuid, vin, metadata))

        progress.assertNoErrors()
        val values = progress.values()
        assertEquals(1000, values.last())
        // Progress ends at 1000 and never goes down, since the values equal their sorted copy.
        assertEquals(values.sorted(), values)

        val manual = ManualRepository(ManualsDatabase(app)).findManualByVin(vin).blockingGet()!!
        assertTrue(manual.manualEntries.isNotEmpty())
        assertTrue(manual.tableOfContents.isNotEmpty())
        // The exact counts for indexes and PDF metadata come from the sample manual the server
        // holds.
        assertEquals(6, manual.indexes.size)
        assertTrue(manual.manualLinks.isNotEmpty())
        assertTrue(manual.pictureSearchEntries.isNotEmpty())
        assertTrue(manual.animations.isNotEmpty())
        assertEquals(1, manual.pdfMetadata.size)

        val vehicleDir = VehicleFiles.getVehicleDir(app, vin)
        assertTrue(File(VehicleFiles.getHtmlDir(vehicleDir), "lights.html").isFile)
        // After setup the xml folder is gone, while the html folder holds the pages.
        assertFalse(VehicleFiles.getXmlDir(vehicleDir).exists())
        assertTrue(VehicleFiles.getVehicle2021File(vehicleDir).length() > 0)

        // The 360-degree frames come from a service of their own.
        val frames = shadowOf(app).nextStartedService
        assertEquals(SmartviewImageDownloadService::class.java.name, frames.component!!.className)
        StartedServices.run(frames)
        // The frame for angle 90 is one of the files this run is expected to write.
        assertTrue(VehicleFiles.getAngleImageFile(VehicleFiles.getCosyDir(vehicleDir), "90").length() > 0)
    }

    /** Runs the services the screen started (Robolectric only records them). */
    private fun runStartedServices() {
        shadowOf(Looper.getMainLooper()).idle()
        StartedServices.runAll()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFailedDownloadOffersRetryAndTheRetryEndsOnTheHomeScreen() {
        val metadata = metadata()
        // A file where the vehicle folder goes: the content zip can't be written.
        val vehicleDir = VehicleFiles.getVehicleDir(app, vin)
        // A plain file at the vehicle folder's path makes that folder impossible to create, so the
        // setup fails.
        vehicleDir.writeText("in the way")
        val activity = Robolectric.buildActivity(ManualSetupActivity::class.java,
            ManualSetupActivity.createIntent(app, vin, metadata)).setup().get()
        runStartedServices()

        val error = activity.supportFragmentManager.findFragmentByTag("download_error") as ErrorDialogFragment
        val dialog = error.dialog as AlertDialog
        assertTrue(dialog.isShowing)
        // Nothing is stored for the VIN after the failure.
        assertTrue(ManualRepository(ManualsDatabase(app)).findManualByVin(vin).isEmpty.blockingGet())

        // The file is removed before the retry so the second run can write the folder.
        vehicleDir.delete()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runStartedServices()

        // After a successful retry, the screen opens HomeActivity and finishes itself.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUpdateSwapsItsTemporaryFolderInAndReplacesTheStoredManual() {
        val metadata = metadata()
        val downloads = Robolectric.buildService(ManualSetupService::class.java).create().get().mDownloadManager
        StartedServices.run(ManualSetupService.createIntent(app, downloads.createUuid(), vin, metadata))
        val vehicleDir = VehicleFiles.getVehicleDir(app, vin)
        // A file added after the first setup and not part of the manual; its removal shows the
        // update replaced the whole folder.
        val stale = File(VehicleFiles.getHtmlDir(vehicleDir), "stale.html").apply { writeText("old") }

        val uuid = downloads.createUuid()
        val progress = downloads.observeProgress(uuid)!!.test()
        StartedServices.run(ManualSetupService.createIntent(app, uuid, vin, metadata))

        assertEquals(1000, progress.values().last())
        assertFalse(stale.exists())
        // The -tmp sibling folder used during the update is gone afterwards.
        assertFalse(File(vehicleDir.parent, vehicleDir.name + "-tmp").exists())
        assertTrue(File(VehicleFiles.getHtmlDir(vehicleDir), "lights.html").isFile)
        val manuals = ManualRepository(ManualsDatabase(app)).getManualsSingle().blockingGet()
        // Still one manual for the VIN, so the update replaced the stored record instead of adding
        // a second one.
        assertEquals(listOf(vin), manuals.map { it.vin })
        assertEquals(6, manuals[0].indexes.size)
    }
}
