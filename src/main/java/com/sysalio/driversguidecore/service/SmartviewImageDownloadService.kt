package com.sysalio.driversguidecore.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import app.brand.VehicleFiles
import com.sysalio.driversguidecore.model.data.Cosy360ImageMetadata
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualMetadata
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Downloads the frames of a vehicle's 360-degree view (url and angle, as the manual metadata lists
 * them) into the vehicle folder's cosy/cosy360/NNN.jpg. ManualSetupService starts it beside the
 * manual download and the home screen for the active manual; frames already on disk are kept, and
 * a frame that fails is logged and left out.
 */
class SmartviewImageDownloadService : IntentService("SmartviewImageDownloadService") {

    private val mOkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    override fun onHandleIntent(intent: Intent?) {
        @Suppress("UNCHECKED_CAST")
        val images = intent?.getSerializableExtra(KEY_IMAGES) as? List<Cosy360ImageMetadata> ?: return
        val vinFolder = intent.getSerializableExtra(KEY_VIN_FOLDER) as? File ?: return
        val cosyDir = VehicleFiles.getCosyDir(vinFolder)
        downloading = true
        try {
            for (image in images) {
                val url = image.url ?: continue
                val file = VehicleFiles.getAngleImageFile(cosyDir, image.angle ?: continue)
                if (file.length() > 0) continue
                try {
                    file.parentFile?.mkdirs()
                    download(url, file)
                } catch (e: IOException) {
                    file.delete()
                    Logger.w("Could not save 360 image %s: %s", image.angle, e.localizedMessage)
                }
            }
        } finally {
            downloading = false
        }
    }

    private fun download(url: String, destinationFile: File) {
        mOkHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Unexpected code $response")
            }
            destinationFile.sink().buffer().use { sink -> response.body?.let { sink.writeAll(it.source()) } }
        }
    }

    companion object {
        private const val KEY_IMAGES = "SmartviewImageDownloadService.images"
        private const val KEY_VIN_FOLDER = "SmartviewImageDownloadService.vinFolder"

        @Volatile
        private var downloading = false

        /** True while a download of frames runs. */
        fun isDownloading(): Boolean = downloading

        /** The frames of a manual being set up, into its (possibly temporary) vehicle folder. */
        fun createIntent(metadata: ManualMetadata, vinFolder: File, context: Context): Intent =
            createIntent(metadata.cosy360Images, vinFolder, context)

        /** The frames of a stored manual, into its vehicle folder. */
        fun createIntent(manual: Manual, context: Context): Intent =
            createIntent(manual.cosy360Images, VehicleFiles.getVehicleDir(context, manual.vin), context)

        private fun createIntent(images: List<Cosy360ImageMetadata>?, vinFolder: File, context: Context): Intent {
            return Intent(context, SmartviewImageDownloadService::class.java)
                .putExtra(KEY_IMAGES, ArrayList(images.orEmpty()))
                .putExtra(KEY_VIN_FOLDER, vinFolder)
        }
    }
}
