/*
 * Downloads a single PDF described by a PdfMetadata into the vehicle's PDF folder under a random
 * file name, then records the file path on the metadata and saves it through PdfMetadataCache.
 * onHandleIntent reads the UUID and the metadata, which is stored under the VIN key, creates the
 * progress subject in DownloadManager and calls runDownload. The interceptor's byte counts go to
 * onDownloadProgress, which publishes 0..100 while the body is read and aborts the read once the
 * observed cancel flag is set. runDownload emits 1000 on success and deletes the partly written
 * file when the download fails or is cancelled.
 */
package com.sysalio.driversguide.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import account.ManualRepository
import account.PdfMetadataCache
import app.brand.VehicleFiles
import app.network.ProgressResponseBody
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PdfMetadata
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

class PdfDownloadService : IntentService("PdfDownloadService") {

    private var manualDir: File? = null
    private var pdfDir: File? = null

    @Inject lateinit var mPdfStore: PdfMetadataCache
    @Inject lateinit var manualStore: ManualRepository
    private lateinit var mOkHttpClient: OkHttpClient
    @Volatile private var cancelled = false
    private var progress: BehaviorSubject<Int>? = null
    @Inject lateinit var mDownloadManager: DownloadManager
    private lateinit var mPdfMetadata: PdfMetadata
    private lateinit var mUuid: UUID

    override fun onCreate() {
        super.onCreate()
        val app = DriversGuideApplication.getApplicationComponent(this@PdfDownloadService)
        app.inject(this)

        val progressListener = ProgressResponseBody.ProgressListener { bytesRead: Long, contentLength: Long, done: Boolean ->
            onDownloadProgress(bytesRead, contentLength, done)
        }
        mOkHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addNetworkInterceptor { chain ->
                val response = chain.proceed(chain.request())
                // Wrapping the body makes onDownloadProgress run on each read; a response without
                // a body passes through unchanged.
                response.body?.let { body ->
                    response.newBuilder().body(ProgressResponseBody(body, progressListener)).build()
                } ?: response
            }
            .build()
    }

    override fun onHandleIntent(intent: Intent?) {
        mUuid = intent?.getSerializableExtra(KEY_UUID) as UUID

        // The safe cast yields null when the extra is missing or is not a PdfMetadata, such as an
        // intent that carries only a VIN string.
        val pdfMetadata = intent?.getSerializableExtra(KEY_MANUAL_VIN) as? PdfMetadata
        if (pdfMetadata == null) {
            // Leaving progress null means reportError sends nothing to a subject and only removes
            // the UUID.
            progress = null
            reportError(IllegalStateException("Attempting to download PDF(s) with no PdfMetadata"))
            return
        }
        this.mPdfMetadata = pdfMetadata
        progress = mDownloadManager.create(mUuid)
        runDownload()
    }

    @Suppress("TooGenericExceptionCaught")
    private fun runDownload() {
        val downloadSub = mDownloadManager.observe(mUuid)
            ?.subscribe(
                { cancelled = it },
                { Logger.error(it, "Error retrieving download status") }
            )

        var pdfFile: File? = null

        try {
            // This throw is handled by the NullPointerException catch below, which removes the
            // UUID without emitting an error to the subject.
            val manual = mPdfMetadata.manual ?: throw NullPointerException()

            manualDir = VehicleFiles.getVehicleDir(this, manual.vin)
            pdfDir = preparePdfDir()

            // A random name per run means earlier PDFs in the folder are kept and never
            // overwritten.
            val fileName = "${UUID.randomUUID()}.pdf"
            pdfFile = File(pdfDir, fileName)
            downloadPdf(mPdfMetadata, pdfFile)

            // The final value is 1000 even though in-download updates range 0..100, and it is also
            // sent when downloadPdf returned early on a null URL.
            progress?.onNext(1000) // Final update
            Logger.info("Successfully downloaded PDF")
            mDownloadManager.remove(mUuid)
        } catch (e: IOException) {
            Logger.error(e, "Failed to download pdfs")
            reportError(e)
            // The file is deleted after reportError, and only if it was created.
            deletePartialFile(pdfFile)
        } catch (e: CancelledException) {
            Logger.info("Service has been cancelled, returning early")
            mDownloadManager.remove(mUuid)
            deletePartialFile(pdfFile)
        } catch (e: NullPointerException) {
            Logger.warn("pdf metadata has no associate manual")
            mDownloadManager.remove(mUuid)
        } finally {
            downloadSub?.dispose()
        }
    }

    private fun deletePartialFile(pdfFile: File?) {
        if (pdfFile != null && pdfFile.exists())
            pdfFile.delete()
    }

    private fun reportError(e: Exception) {
        progress?.onError(e)
        mDownloadManager.remove(mUuid)
    }

    private fun onDownloadProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // Runs on each read of the body, so a cancel stops the download at the next chunk.
        if (cancelled) throw CancelledException()
        // With an unknown length (-1), 3 MiB read gives 3/12 = 0.25, which publishes 25.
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

    private fun publishProgress(fraction: Float) {
        // A fraction of 0.427 becomes 42, since toInt truncates.
        val progressToPublish = (fraction * 100).toInt()
        progress?.onNext(progressToPublish)
    }

    private fun downloadPdf(pdfMetadata: PdfMetadata, pdfFile: File) {
        val url = pdfMetadata.url

        if (url == null) {
            Logger.warn("Couldn't create PDF file, pdf url is null")
            return
        }

        // createNewFile returns false if the random name already exists, and then nothing is
        // downloaded.
        val isSuccess = pdfFile.createNewFile()

        if (isSuccess) {
            val request = Request.Builder()
                .url(url)
                .build()

            val response = mOkHttpClient.newCall(request).execute()
            // use closes the response even when the status check throws.
            response.use {
                if (!response.isSuccessful) throw IOException("Unexpected code $response")

                val sink = pdfFile.sink().buffer()
                val body: ResponseBody? = response.body
                sink.use { body?.source()?.let { source -> sink.writeAll(source) } }
            }

            // Stores pdfFile.path as built from pdfDir, without removing the vehicle folder
            // prefix.
            pdfMetadata.filePath = pdfFile.path
            mPdfStore.updatePdf(pdfMetadata)
        } else {
            Logger.warn("Couldn't create PDF file")
        }
    }

    private fun preparePdfDir(): File {
        // Existing PDFs are left in place; only a missing folder is created, and a mkdirs failure
        // is only logged.
        val folder = VehicleFiles.getPdfsDir(manualDir)

        if (!folder.exists()) {
            val result = folder.mkdirs()
            if (result) {
                Logger.info("PDF folder created")
            } else {
                Logger.error("PDF folder could not be created")
            }
        } else {
            Logger.info("PDF folder already exists")
        }

        return folder
    }

    companion object {
        private const val KEY_UUID = "PdfDownloadService.uuid"
        private const val KEY_MANUAL_VIN = "PdfDownloadService.vin"

        // Assumed content length when the server does not report one
        private const val TWELVE_MEGABYTES = 12L * 1024 * 1024

        /**
         * The uuid must be non-null, because onHandleIntent casts its extra to a non-null UUID.
         */
        internal fun createIntent(context: Context?, uuid: UUID, manual: Manual, pdfMetadata: PdfMetadata?): Intent {
            val intent = Intent(context, PdfDownloadService::class.java)
            intent.putExtra(KEY_UUID, uuid)
            intent.putExtra(KEY_MANUAL_VIN, manual.vin)
            // The metadata replaces the VIN under the same key; onHandleIntent reads it from there
            intent.putExtra(KEY_MANUAL_VIN, pdfMetadata)
            return intent
        }
    }
}
