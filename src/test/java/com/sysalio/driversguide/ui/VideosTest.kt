package com.sysalio.driversguide.ui

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.brand.AnimationUriResolver
import app.brand.VehicleFiles
import app.manuals.ManualViewModel
import app.ui.screens.DownloadStatusFragment
import com.google.android.exoplayer2.ui.PlayerView
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.service.AnimationDownloadService
import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.data.Manual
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
import stubs.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideosTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vin = "WMWXR3C08K2H12345"
    private val repository = ManualViewModel(app).mManualStore
    private lateinit var manual: Manual

    @Before
    fun manualWithTheSampleVideos() {
        StandInServer.start()
        manual = Manual.Builder().withVin(vin).build()
        for (asset in listOf("mini_headlights", "mini_refuelling")) {
            manual.animations.add(Animation().apply { title = asset; url = buildAssetUrl(asset); this.manual = this@VideosTest.manual })
        }
        repository.addManual(manual, app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun videosDir() = VehicleFiles.getVideosDir(VehicleFiles.getVehicleDir(app, vin))

    private fun downloadAll(uuid: java.util.UUID) =
        Robolectric.buildIntentService(AnimationDownloadService::class.java, AnimationDownloadService.createIntent(app, uuid, manual))
            .create().handleIntent()

    private fun playerUri(path: String): String {
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, Intent().putExtra("Video Path", path))
            .setup().get().findViewById<PlayerView>(R.id.video_player_view).player!!
        return player.currentMediaItem!!.playbackProperties!!.uri.toString()
    }

    @Test
    fun aDownloadedVideoPlaysFromItsFileOneNotDownloadedFromTheStandIn() {
        val (downloaded, streamed) = manual.animations.toList()
        downloaded.file = "/videos/mini_headlights"

        val filePath = AnimationUriResolver.getAnimationUriPath(app, downloaded)!!
        assertEquals(File(videosDir(), "mini_headlights").absolutePath, filePath)
        assertEquals(filePath, playerUri(filePath))
        val url = AnimationUriResolver.getAnimationUriPath(app, streamed)!!
        assertEquals("http://media.example/is/content/mini_refuelling", url)
        assertEquals(url, playerUri(url))
    }

    @Test
    fun downloadAllWritesEveryVideoWhileTheStatusDialogShowsProgressToTheEnd() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val downloads = DownloadStatusFragment().also { DriversGuideApplication.getApplicationComponent(app).inject(it) }.mDownloadManager
        val uuid = downloads.createUuid()
        val progress = mutableListOf<Int>()
        downloads.observeProgress(uuid)!!.subscribe { progress.add(it) }
        DownloadStatusFragment.newInstance(uuid).show(host.supportFragmentManager, "status")
        idle()

        downloadAll(uuid)
        idle()

        assertEquals(1000, progress.last())
        assertEquals(progress.sorted(), progress)
        assertTrue(host.supportFragmentManager.findFragmentByTag("status") == null)
        val stored = repository.findManualByVin(vin).blockingGet()!!.animations
        for (animation in stored) {
            assertTrue(File(AnimationUriResolver.getAnimationUriPath(app, animation)!!).length() > 0)
        }
    }

    @Test
    fun deleteAllRemovesTheVideos() {
        downloadAll(DownloadStatusFragment().also { DriversGuideApplication.getApplicationComponent(app).inject(it) }.mDownloadManager.createUuid())
        assertEquals(2, videosDir().list()!!.size)

        repository.deleteManualFile(app, repository.findManualByVin(vin).blockingGet()!!)

        assertFalse(videosDir().exists())
        repository.findManualByVin(vin).blockingGet()!!.animations.forEach { assertNull(it.file) }
    }
}
