/*
 * Robolectric tests of a manual's video list: where each video plays from, downloading all videos
 * through the list's menu, and deleting them. The @Before stores a manual with two animations and
 * a "Videos" link through a ManualViewModel's store, and every test reads back through that same
 * repository. The download test goes through openVideoList and then confirmDownloadAll, which
 * yields the service intent whose uuid keys the progress stream. The test then runs
 * AnimationDownloadService itself, since Robolectric only records started services. Menu and
 * dialog checks idle the main looper first, so posted work has run.
 */
package com.sysalio.driversguide.ui

import android.content.Intent
import android.os.Looper
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.brand.AnimationUriResolver
import app.brand.VehicleFiles
import app.manuals.ManualViewModel
import app.ui.screens.DownloadConfirmDialogFragment
import app.ui.screens.DownloadStatusFragment
import com.google.android.exoplayer2.ui.PlayerView
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.service.AnimationDownloadService
import com.sysalio.driversguide.ui.common.subentry.SubentriesActivity
import com.sysalio.driversguide.ui.common.subentry.SubentryFragment
import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.ui.ManualCategory
import manual.xml.buildAssetUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import stubs.StandInServer
import java.io.File
import java.io.IOException
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class VideosTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vin = "WMWXR3C08K2H12345"
    /**
     * The repository comes from a fresh ManualViewModel over the test application; tests use it
     * both to store the manual and to reread it after downloads or deletion.
     */
    private val repository = ManualViewModel(app).mManualStore
    private lateinit var manual: Manual

    @Before
    fun manualWithTheSampleVideos() {
        // StandInServer is started before anything resolves or fetches the animation URLs built
        // below.
        StandInServer.start()
        manual = Manual.Builder().withVin(vin).build()
        for (asset in listOf("mini_headlights", "mini_refuelling")) {
            // Each animation gets its URL from buildAssetUrl and a back-reference to the manual;
            // no file is set, so both start out as not downloaded.
            manual.animations.add(Animation().apply { title = asset; url = buildAssetUrl(asset); this.manual = this@VideosTest.manual })
        }
        // This is the manual's only link, which openVideoList takes with single() to open the
        // Videos category.
        manual.addLink(ManualLink(0, manual).apply { title = "Videos"; target = "animations" })
        repository.addManual(manual, app)
    }

    /**
     * Runs every task queued on the main looper, so posted fragment transactions, dialogs and menu
     * updates have happened before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The videos folder lies inside the vehicle folder for this test's VIN; downloads are expected
     * there, and deletion is expected to remove the folder.
     */
    private fun videosDir() = VehicleFiles.getVideosDir(VehicleFiles.getVehicleDir(app, vin))

    /**
     * Runs AnimationDownloadService's intent handling synchronously on the test thread for this
     * manual, without going through the UI.
     */
    private fun downloadAll(uuid: UUID) =
        Robolectric.buildIntentService(AnimationDownloadService::class.java, AnimationDownloadService.createIntent(app, uuid, manual))
            .create().handleIntent()

    /**
     * Starts VideoPlayerActivity with the path under the "Video Path" extra and returns the URI of
     * the media item its player was given, so a test can compare it with what the resolver
     * produced.
     */
    private fun playerUri(path: String): String {
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, Intent().putExtra("Video Path", path))
            .setup().get().findViewById<PlayerView>(R.id.video_player_view).player!!
        return player.currentMediaItem!!.playbackProperties!!.uri.toString()
    }

    @Test
    fun aDownloadedVideoPlaysFromItsFileOneNotDownloadedFromTheStandIn() {
        // Destructuring follows insertion order: the headlights video first, the refuelling video
        // second.
        val (downloaded, streamed) = manual.animations.toList()
        // Only the first animation is marked as downloaded; its file value is a relative path that
        // the resolver maps into videosDir.
        downloaded.file = "/videos/mini_headlights"

        val filePath = AnimationUriResolver.getAnimationUriPath(app, downloaded)!!
        assertEquals(File(videosDir(), "mini_headlights").absolutePath, filePath)
        assertEquals(filePath, playerUri(filePath))
        // With no file set, the second animation resolves to its remote URL, and the player is
        // expected to receive that same string unchanged.
        val url = AnimationUriResolver.getAnimationUriPath(app, streamed)!!
        assertEquals("http://media.example/is/content/mini_refuelling", url)
        assertEquals(url, playerUri(url))
    }

    /**
     * Opens the Videos category through the manual's only link and idles so the list fragment is
     * attached; single() fails if there are no SubentryFragments or several.
     */
    private fun openVideoList(): SubentryFragment {
        val list = Robolectric.buildActivity(SubentriesActivity::class.java,
            SubentriesActivity.createIntent(app, manual.manualLinks.single(), ManualCategory.VIDEOS)).setup().get()
        idle()
        return list.supportFragmentManager.fragments.filterIsInstance<SubentryFragment>().single()
    }

    /** Whether the list's own options menu, as the activity inflated it into the toolbar, shows the item. */
    private fun shows(list: SubentryFragment, itemId: Int): Boolean {
        idle()
        return list.requireActivity().findViewById<Toolbar>(R.id.toolbar_container).menu.findItem(itemId).isVisible
    }

    /** Picks "Download all" in the list's menu and confirms it; returns the download service's start. */
    private fun confirmDownloadAll(list: SubentryFragment): Intent {
        // The menu item goes straight to the fragment, bypassing the toolbar; the confirm dialog
        // is expected in the same fragment manager.
        list.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_download_videos))
        idle()
        val confirm = list.parentFragmentManager.fragments.filterIsInstance<DownloadConfirmDialogFragment>().single()
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the positive button the list starts the download service; nextStartedService
        // removes that intent from the shadow's queue as it returns it.
        idle()
        return shadowOf(list.requireActivity()).nextStartedService
    }

    @Test
    fun downloadAllFromTheVideoListAsksThenWritesEveryVideoWhileTheStatusDialogShowsProgressToTheEnd() {
        val list = openVideoList()
        val serviceIntent = confirmDownloadAll(list)
        // The uuid extra ties this run to its progress stream and status dialog.
        val uuid = serviceIntent.getSerializableExtra("AnimationDownloadService.uuid") as UUID
        val progress = mutableListOf<Int>()
        // Subscribing before the service runs ensures every emission the service makes is
        // collected.
        list.downloadManager!!.observeProgress(uuid)!!.subscribe { progress.add(it) }
        // The status dialog is expected as soon as the user confirms, before any download work.
        assertTrue(list.parentFragmentManager.fragments.any { it is DownloadStatusFragment })
        Robolectric.buildIntentService(AnimationDownloadService::class.java, serviceIntent).create().handleIntent()
        idle()

        // The last emission must be 1000, and the sorted check requires values never to go down:
        // 0, 500, 1000 passes, while 0, 600, 500, 1000 fails.
        assertEquals(1000, progress.last())
        assertEquals(progress.sorted(), progress)
        // Reaching the end closes the status dialog.
        assertFalse(list.parentFragmentManager.fragments.any { it is DownloadStatusFragment })
        // Each stored animation must now resolve to a non-empty file, so the service recorded a
        // file for it and wrote its data.
        for (animation in repository.findManualByVin(vin).blockingGet()!!.animations) {
            assertTrue(File(AnimationUriResolver.getAnimationUriPath(app, animation)!!).length() > 0)
        }
        // With everything downloaded, the menu offers deletion only.
        assertTrue(shows(list, R.id.menu_item_delete_videos))
        assertFalse(shows(list, R.id.menu_item_download_videos))
    }

    @Test
    fun aDownloadFailingWithAnErrorThatIsNotAMetadataErrorClosesTheStatusDialog() {
        val list = openVideoList()
        val uuid = confirmDownloadAll(list).getSerializableExtra("AnimationDownloadService.uuid") as UUID
        assertTrue(list.parentFragmentManager.fragments.any { it is DownloadStatusFragment })

        // An IOException is pushed into the download manager's stream for this uuid without
        // running the service; it is not a metadata error, so the dialog is expected to close.
        list.downloadManager!!.create(uuid).onError(IOException("connection reset"))
        idle()

        assertFalse(list.parentFragmentManager.fragments.any { it is DownloadStatusFragment })
    }

    @Test
    fun deleteAllFromTheVideoListRemovesTheVideos() {
        // Downloads outside the UI so the list opens with both files present, two entries in the
        // videos folder.
        downloadAll(UUID.randomUUID())
        assertEquals(2, videosDir().list()!!.size)

        val list = openVideoList()
        // Deletion must finish inside the menu handler, because the folder is checked without
        // idling first.
        list.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_delete_videos))

        assertFalse(videosDir().exists())
        // Every stored animation loses its file, so each again resolves to its remote URL.
        repository.findManualByVin(vin).blockingGet()!!.animations.forEach { assertNull(it.file) }
        assertTrue(shows(list, R.id.menu_item_download_videos))
        assertFalse(shows(list, R.id.menu_item_delete_videos))
    }
}
