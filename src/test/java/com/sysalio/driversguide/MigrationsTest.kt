/*
 * Runs the app's start-up migrations end to end under Robolectric. The first test writes a
 * serialized legacy vehicle list and its unpacked files, starts HomeActivity, follows the setup
 * intent that start produces, and checks that the VIN, HTML and bookmark reach the new store and
 * the old files are removed. The image tests start with a stored manual that has no vehicle image.
 * They check either that the image gets stored or, with the retry limits already passed, that the
 * migration marks itself complete without it, as read from its shared preferences.
 */
package com.sysalio.driversguide

import account.BookmarkRepository
import account.ManualRepository
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.brand.VehicleFiles
import app.legacy.LegacyBookmark
import app.legacy.LegacyVehicle
import app.storage.ManualsDatabase
import app.storage.PreferencesStore
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity
import host.StartedServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.ObjectOutputStream
import java.time.Duration
import java.util.concurrent.TimeUnit
import manual.image.ManualMigration
import stubs.StandInServer

/** The migrations that run from the start: the legacy vins.xml list (splash) and the vehicle images. */
@RunWith(RobolectricTestRunner::class)
class MigrationsTest {
    /**
     * A getter, so every use asks Robolectric for the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    /** Starts the app past the disclaimer and analytics prompt; the splash's timers run. */
    private fun start(): HomeActivity {
        PreferencesStore(app).setLastDateShown(false)
        PreferencesStore(app).disableAnalyticsPrompt()
        // Each call builds a new HomeActivity, and the tests call start() twice to see what a
        // second start does.
        val home = Robolectric.buildActivity(
            HomeActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        // Thirty rounds of 100 ms real sleep plus 100 ms of looper time let the splash's timers
        // and background work finish.
        repeat(30) {
            Thread.sleep(100)
            mainLooper.idleFor(Duration.ofMillis(100))
        }
        return home
    }

    /**
     * Opens a new repository on the database for each read, so it sees what the app wrote.
     */
    private fun storedVins() = ManualRepository(ManualsDatabase(app)).getManualsSingle().blockingGet().map { it.vin }

    @Test
    fun aLegacyVinsListIsMigratedOnce() {
        // An earlier version's vehicle: its unpacked manual in a VIN-named folder, listed in vins.xml.
        val vin = "WMWYU5C39L3J98765"
        val legacyDir = File(app.filesDir, vin)
        File("stubs/manuals/mini-hatch/en-US/content").copyRecursively(legacyDir)
        // The content and graphic folders go into the same VIN-named folder.
        File("stubs/manuals/mini-hatch/graphic").copyRecursively(legacyDir)
        val vehicle = LegacyVehicle(
            vin, "XR31",
            arrayListOf(LegacyVehicle.Link("content", "https://manual.example/bamobile/manual/v1.2/package?type=content&vin=$vin")),
            arrayListOf(LegacyBookmark("Headlights", "lights.html", "headlights"))
        )
        // vins.xml holds a Java-serialized ArrayList of LegacyVehicle, not XML text.
        ObjectOutputStream(VehicleFiles.getVinsXmlFile(app).outputStream()).use { it.writeObject(arrayListOf(vehicle)) }

        // With a legacy list present, the start opens ManualSetupActivity. Robolectric only
        // records that intent, so the test builds the activity from it.
        val setup = shadowOf(start()).nextStartedActivity
        assertEquals(ManualSetupActivity::class.java.name, setup.component!!.className)
        val setupActivity = Robolectric.buildActivity(ManualSetupActivity::class.java, setup).setup().get()
        mainLooper.idle()
        // Services the setup screen started run here on the test thread, and the looper idles on
        // both sides to deliver their work and results.
        StartedServices.runAll()
        mainLooper.idle()

        assertEquals(HomeActivity::class.java.name, shadowOf(setupActivity).nextStartedActivity.component!!.className)
        assertEquals(listOf(vin), storedVins())
        assertTrue(File(VehicleFiles.getHtmlDir(VehicleFiles.getVehicleDir(app, vin)), "lights.html").isFile)
        val bookmarks = BookmarkRepository(ManualsDatabase(app)).getVinBookmarks(vin).blockingGet()!!
        // The bookmark's page and anchor are joined with # into one link.
        assertEquals(listOf("lights.html#headlights"), bookmarks.map { it.link })
        // Both the legacy VIN folder and vins.xml are deleted once migrated.
        assertFalse(legacyDir.exists())
        assertFalse(VehicleFiles.getVinsXmlFile(app).exists())

        // The next start finds nothing left to migrate.
        assertNull(shadowOf(start()).nextStartedActivity)
        // The second start adds no duplicate VIN.
        assertEquals(listOf(vin), storedVins())
    }

    private val imageVin = "WMWXR3C08K2H12345"
    /**
     * The image migration's preferences file, read here only for its counters and completion flag.
     */
    private val migrationPrefs get() = app.getSharedPreferences("COSY MIGRATION PREFS", Context.MODE_PRIVATE)
    private fun vehicleImage() = VehicleFiles.getVehicle2021File(VehicleFiles.getVehicleDir(app, imageVin))

    /** A manual stored before vehicle images existed, with the stand-in up; starts the app and waits up to [seconds]. */
    private fun startWithAManualWithoutImage(seconds: Int) {
        StandInServer.start()
        val app = app as DriversGuideApplication
        // The manual is added through the application's store before the start, so the migration
        // finds a stored VIN that has no image.
        app.mManualStore.addManual(Manual.Builder().withVin(imageVin).build(), app)
        start()
        // Polls until the image file appears or the given seconds run out; the give-up test passes
        // a short wait because it expects no file.
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!vehicleImage().exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            mainLooper.idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun theSplashStoresTheVehicleImageOfAStoredManual() {
        startWithAManualWithoutImage(10)

        assertTrue(vehicleImage().length() > 0)
        // The migration's messages value is expected to be the VIN it handled.
        assertEquals(imageVin, ManualMigration.messages.value)
        assertTrue(migrationPrefs.getBoolean("COSY MIGRATION COMPLETE", false))
    }

    @Test
    fun theVehicleImageMigrationGivesUpAfterFiveTriesAndTwoWeeks() {
        // A count of 5 and a first attempt 15 days back are preset, so both limits in the test
        // name, five tries and two weeks, are already reached.
        migrationPrefs.edit().putInt("COSY MIGRATION COUNT", 5)
            .putLong("COSY MIGRATION FIRST ATTEMPT DATE", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15)).apply()

        startWithAManualWithoutImage(2)

        assertFalse(vehicleImage().exists())
        assertTrue(migrationPrefs.getBoolean("COSY MIGRATION COMPLETE", false))
        start()
        // After one more start the stored count is 6, one above the preset value.
        assertEquals(6, migrationPrefs.getInt("COSY MIGRATION COUNT", 0))
    }
}
