/*
 * Downloads every animation of the manual that matches a VIN into the vehicle's videos folder and
 * reports progress through a BehaviorSubject that DownloadManager creates for a caller-chosen
 * UUID. onHandleIntent reads the UUID and VIN, looks up the manual and calls runDownload.
 * runDownload clears the folder, downloads each animation in turn, stores each file's path
 * relative to the vehicle folder, saves the manual and emits 1000 at the end. An OkHttp network
 * interceptor feeds byte counts to onDownloadProgress, which maps them into the current file's
 * slice of 0..998. A cancel flag comes from DownloadManager.observe and is checked after each
 * file; success, I/O failure and cancellation each remove the UUID from DownloadManager.
 */
package com.sysalio.driversguide.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import account.ManualRepository
import app.brand.AnimationUriResolver
import app.brand.VehicleFiles
import app.network.ProgressResponseBody
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.AnimationItem
import com.sysalio.driversguidecore.model.data.Manual
import download.DownloadManager
import io.reactivex.subjects.BehaviorSubject
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AnimationDownloadService : IntentService("AnimationDownloadService") {
    private var baseDir: File? = null
    private var animationDir: File? = null
    private lateinit var mManual: Manual
    @Inject lateinit var mManualStore: ManualRepository
    private lateinit var mOkHttpClient: OkHttpClient
    private var progress: BehaviorSubject<Int>? = null
    @Volatile private var cancelled = false
    /**
     * Bounds of the current file's share of the progress scale, reassigned before each download
     * and read by publishProgress.
     */
    private var progressStart: Int = 0
    private var progressEnd: Int = 0
    @Inject lateinit var mDownloadManager: DownloadManager
    private lateinit var mUuid: UUID

    override fun onCreate() {
        super.onCreate()
        val app = DriversGuideApplication.getApplicationComponent(this@AnimationDownloadService)
        app.inject(this)

        val progressListener = ProgressResponseBody.ProgressListener { bytesRead: Long, contentLength: Long, done: Boolean ->
            onDownloadProgress(bytesRead, contentLength, done)
        }
        // The 60-second timeouts apply to each phase of a call, not to a whole file download.
        mOkHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addNetworkInterceptor { chain ->
                val response = chain.proceed(chain.request())
                // Wrapping the body makes onDownloadProgress run as downloadAnimations reads the
                // bytes; a response without a body passes through unchanged.
                response.body?.let { body ->
                    response.newBuilder().body(ProgressResponseBody(body, progressListener)).build()
                } ?: response
            }
            .build()
    }

    override fun onHandleIntent(intent: Intent?) {
        // getSerializableExtra gives null for a missing extra, and the nullable cast lets that
        // reach the check below.
        val uuid = intent?.getSerializableExtra(KEY_UUID) as UUID?
        if (uuid == null) {
            Logger.warn("animation download service must be given an UUID, found null")
            return
        }
        this.mUuid = uuid

        val vin = intent?.getStringExtra(KEY_MANUAL_VIN)
        if (vin == null) {
            Logger.warn("animation download requires a vin number")
            return
        }

        // The subject is created before the manual lookup, so the reportError call below has
        // somewhere to send its error.
        progress = mDownloadManager.create(this.mUuid)

        val manual = mManualStore.findManualByVin(vin).blockingGet()
        if (manual == null) {
            Logger.warn("animation download requires a manual, no manual found for vin")
            reportError(IllegalStateException("No manual found for vin"))
            return
        }
        this.mManual = manual

        runDownload()
    }

    @Suppress("TooGenericExceptionCaught")
    private fun runDownload() {
        // Each emitted Boolean overwrites cancelled, so a later false clears an earlier cancel
        // request.
        val downloadSub = mDownloadManager.observe(mUuid)
            ?.subscribe(
                { cancelled = it },
                { Logger.error(it, "Error retrieving download status") }
            )

        try {
            baseDir = VehicleFiles.getVehicleDir(this, mManual.vin)
            animationDir = prepareAnimationDir()
            val animations = buildDownloadList()

            // File progress stays within 0..998, and the final onNext(1000) marks completion.
            downloadAnimations(animations, progressStart = 0, progressEnd = 998)

            mManualStore.updateManual(mManual)
            progress?.onNext(1000) // Final update
            Logger.info("Successfully downloaded all animations")
            mDownloadManager.remove(mUuid)
        } catch (e: IOException) {
            Logger.error(e, "Failed to download animations")
            reportError(e)
        } catch (e: CancelledException) {
            Logger.info("Service has been cancelled, returning early")
            mDownloadManager.remove(mUuid)
        } finally {
            downloadSub?.dispose()
        }
    }

    private fun reportError(e: Exception) {
        progress?.onError(e)

        mDownloadManager.remove(mUuid)
    }

    private fun onDownloadProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // With an unknown length (-1), 6 MiB read gives 6/12 = 0.5; beyond 12 MiB the fraction
        // exceeds 1 and is clamped later.
        val length = if (contentLength == -1L) TWELVE_MEGABYTES else contentLength
        if (done) {
            updateProgressFraction(1f)
        } else {
            updateProgressFraction(bytesRead / length.toFloat())
        }
    }

    private fun updateProgressFraction(fraction: Float) {
        publishProgress(1f.coerceAtMost(fraction))
    }

    /**
     * @param fraction [0..1]
     */
    private fun publishProgress(fraction: Float) {
        // With start 249 and end 498, a fraction of 0.5 publishes 249 + 249 * 0.5 = 373 (truncated
        // to Int).
        progress?.onNext((progressStart + (progressEnd - progressStart) * fraction).toInt())
    }

    private fun prepareAnimationDir(): File {
        // An existing folder is handed to deleteRecursively to clear earlier files; only a missing
        // folder goes through mkdirs, a failure is only logged, and the folder is returned either
        // way.
        val folder = VehicleFiles.getVideosDir(baseDir)
        if (folder.exists()) {
            VehicleFiles.deleteRecursively(folder)
            Logger.info("Animation folder purged of past files")
        } else {
            val result = folder.mkdirs()
            if (result) {
                Logger.info("Animation folder created")
            } else {
                Logger.error("Animation folder could not be created")
            }
        }

        return folder
    }

    private fun buildDownloadList(): List<AnimationItem> {
        return mManual.animations.map { AnimationUriResolver.wrapAnimation(it) }
    }

    private fun downloadAnimations(list: List<AnimationItem>, progressStart: Int, progressEnd: Int) {
        // With no animations the method returns here, which also keeps the division below from
        // dividing by zero.
        if (mManual.animations.isEmpty()) {
            return
        }
        // For 4 animations and the range 0..998, (0.25 * 998).toInt() gives a step of 249.
        val progressStep = (1f / mManual.animations.size.toFloat() * (progressEnd - progressStart).toFloat()).toInt()
        for (animation in list) {
            val url = animation.animation.url

            if (url == null) {
                // Items without a URL are skipped entirely: they get no file, no progress and no
                // cancel check.
                continue
            }

            // Each slice starts at the subject's latest value, so slices chain: after the first
            // file finishes at 249, the second spans 249..498.
            this@AnimationDownloadService.progressStart = progress?.value ?: 0
            this@AnimationDownloadService.progressEnd = this@AnimationDownloadService.progressStart + progressStep

            val destination = File(animationDir, animation.label)
            destination.createNewFile()

            val request = Request.Builder()
                .url(url)
                .build()

            mOkHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected code $response")
                destination.sink().buffer().use { sink ->
                    val body: ResponseBody? = response.body
                    body?.source()?.let { sink.writeAll(it) }
                }
            }

            // Removes the vehicle folder prefix, so a base of /a/b and a destination of /a/b/c/d
            // store /c/d.
            val relativeFilePath = destination.path.replace(baseDir?.path ?: "", "")
            animation.animation.file = relativeFilePath

            // Cancellation is only seen between files, so the file that is currently downloading
            // always finishes first.
            checkCancelled()
        }
    }

    private fun checkCancelled() {
        if (cancelled) {
            throw CancelledException()
        }
    }

    companion object {
        private const val KEY_UUID = "AnimationDownloadService.uuid"
        private const val KEY_MANUAL_VIN = "AnimationDownloadService.vin"

        // Assumed content length when the server does not report one
        private const val TWELVE_MEGABYTES = 12L * 1024 * 1024

        internal fun createIntent(context: Context?, uuid: UUID?, manual: Manual): Intent {
            val intent = Intent(context, AnimationDownloadService::class.java)
            intent.putExtra(KEY_UUID, uuid)
            intent.putExtra(KEY_MANUAL_VIN, manual.vin)

            return intent
        }
    }
}
