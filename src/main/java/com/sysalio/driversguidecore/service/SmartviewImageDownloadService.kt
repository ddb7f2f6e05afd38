package com.sysalio.driversguidecore.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import app.brand.VehicleFiles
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
 * Downloads the frames of a vehicle's 360-degree view, as the manual metadata lists them (url and
 * angle), into the vehicle folder's cosy/cosy360/NNN.jpg. ManualSetupService starts it beside the
 * manual download; a frame that fails is logged and left out.
 */
class SmartviewImageDownloadService : IntentService("SmartviewImageDownloadService") {

    private val mOkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    override fun onHandleIntent(intent: Intent?) {
        val metadata = intent?.getSerializableExtra(KEY_METADATA) as? ManualMetadata ?: return
        val vinFolder = intent.getSerializableExtra(KEY_VIN_FOLDER) as? File ?: return
        val cosyDir = VehicleFiles.getCosyDir(vinFolder)
        for (image in metadata.cosy360Images.orEmpty()) {
            val url = image.url ?: continue
            val angle = image.angle ?: continue
            val file = VehicleFiles.getAngleImageFile(cosyDir, angle)
            try {
                file.parentFile?.mkdirs()
                download(url, file)
            } catch (e: IOException) {
                Logger.w("Could not save 360 image %s: %s", angle, e.localizedMessage)
            }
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
        private const val KEY_METADATA = "SmartviewImageDownloadService.metadata"
        private const val KEY_VIN_FOLDER = "SmartviewImageDownloadService.vinFolder"

        fun createIntent(metadata: ManualMetadata, vinFolder: File, context: Context): Intent {
            return Intent(context, SmartviewImageDownloadService::class.java)
                .putExtra(KEY_METADATA, metadata)
                .putExtra(KEY_VIN_FOLDER, vinFolder)
        }
    }
}
