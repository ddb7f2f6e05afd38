/*
 * Downloads, unpacks and indexes one vehicle manual, or, when started with the migration flag,
 * converts manuals stored in a legacy serialized format into the current one. Each request is
 * keyed by a UUID: DownloadManager supplies a BehaviorSubject that receives integer progress from
 * 0 to 1000 and finally either 1000 or an error, and it also streams cancellation flags that
 * checkCancelled turns into a CancelledException between steps. The steps share mutable fields
 * (mVin, metadata, mManual and the progressStart/progressEnd window), so their order matters: the
 * VIN folder is prepared, zips are downloaded and unzipped, parseManualXml builds mManual,
 * convertHtml reads mManual to write HTML, and only then is the manual stored. The OkHttp client
 * built in onCreate wraps every response body so that bytes read are mapped into the current
 * progress window.
 */
package com.sysalio.driversguide.service

import account.BookmarkRepository
import account.ManualRepository
import account.PdfMetadataCache
import android.app.IntentService
import android.content.Context
import android.content.Intent
import app.brand.VehicleFiles
import app.brand.getAppNameIds
import app.brand.isVinOfAppBrand
import app.brand2.AppEnvironment
import app.brand2.getAdditionalVideosUrl
import app.brand2.DeviceInfo
import download.DownloadManager
import app.html.HtmlContentHandler
import app.html.HtmlSource
import app.html.ManualHtmlHandler
import app.legacy.LegacyBookmark
import app.legacy.LegacyVehicle
import manual.image.ValueListener
import app.manual.map.MapXmlParser
import app.manual.parser.ManualParser
import app.manual.toc.ManualTocParser
import app.manual3.ManualIndexParser
import app.manual3.ManualSaxParser
import app.manuals.picturesearch.PictureSearchParser
import app.manuals.picturesearch.TargetListParser
import app.network.ProgressResponseBody
import config.ManualSettings
import io.reactivex.subjects.BehaviorSubject
import xmlparsing.UidGenerator
import app.xml.XmlParserFactory
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.Bookmark
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.model.data.ManualMetadata
import com.sysalio.driversguidecore.service.SmartviewImageDownloadService
import com.sysalio.driversguidecore.ui.ManualCategory
import com.sysalio.driversguidecore.util.OkHttpResponseException
import com.mini.driversguide.usa.R
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.core.Observable
import manual.xml.AnimationXmlParser
import manual.xml.TargetListParser as TargetListParserAnimation
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import timber.log.Timber
import dorrerel.ManualXmlParser
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import java.util.zip.ZipEntry
import javax.xml.parsers.ParserConfigurationException
import org.joda.time.DateTime
import org.xml.sax.InputSource
import org.xml.sax.SAXException

class ManualSetupService : IntentService("ManualSetupService"), ValueListener {
    /**
     * Injected by the application component in onCreate, so these are set before onHandleIntent
     * runs.
     */
    lateinit var mDownloadManager: DownloadManager
    lateinit var mManualStore: ManualRepository
    lateinit var mBookmarkStore: BookmarkRepository
    lateinit var mPdfStore: PdfMetadataCache
    lateinit var mAuthenticator: Authenticator

    /**
     * Built in onCreate from the injected authenticator; used for both zip and image downloads.
     */
    private lateinit var mOkHttpClient: OkHttpClient
    /**
     * VIN of the manual being processed; parseManualXml and prepareVinFolder read it, and
     * transferLegacyVin reassigns it for each legacy vehicle.
     */
    private lateinit var mVin: String
    /**
     * Source metadata for the current manual; parseManualXml checks this field, not its parameter,
     * to decide whether to parse the content XML.
     */
    private var metadata: ManualMetadata? = null
    /**
     * True when a stored manual already has this VIN; selects the temporary folder and the update
     * path instead of add.
     */
    private var isUpdate: Boolean = false
    /**
     * Built by parseManualXml and filled by the XML parsers; convertHtml and the final store call
     * both depend on it being set first.
     */
    private lateinit var mManual: Manual
    /**
     * Keys both the progress subject and the cancellation stream in DownloadManager.
     */
    private lateinit var mUuid: UUID
    /**
     * Receives progress in the 0 to 1000 range; onError ends it on failure.
     */
    private var progressSubject: BehaviorSubject<Int>? = null
    /**
     * Volatile so that a value written by the cancellation subscription's callback is seen by the
     * worker thread when it calls checkCancelled.
     */
    @Volatile private var cancelled = false
    /**
     * Current download window; updateDownloadProgress maps OkHttp byte progress into
     * progressStart..progressEnd.
     */
    private var progressStart = 0
    private var progressEnd = 0
    /**
     * Captured per intent from display metrics and passed to ManualHtmlHandler during HTML
     * conversion.
     */
    private var screenWidth = 0
    private var screenDensity = 0f
    private var isMigration = false

    // region Constructor and Creation Methods

    override fun onCreate() {
        super.onCreate()
        // Injection has to happen before the client is built, because the builder below uses
        // mAuthenticator.
        DriversGuideApplication.getApplicationComponent(this)
            .inject(this)

        // Converts bytes read into a fraction of the response; with an unknown length of -1 the 2
        // MB estimate applies, so 1 MB read reports 0.5, and updateDownloadProgress caps values
        // above 1.0.
        val progressListener = ProgressResponseBody.ProgressListener { bytesRead, contentLength, done ->
            // an unknown content length is estimated as 2 MB
            val length = if (contentLength == -1L) 2L * 1024 * 1024 else contentLength
            // The done callback always reports a full window, whatever the byte count reached.
            if (done) {
                updateDownloadProgress(1.0f)
            } else {
                updateDownloadProgress(bytesRead.toFloat() / length)
            }
        }

        // Downloads can be large, so connect, read and write each get 60 seconds.
        val timeout = 60L
        mOkHttpClient = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .authenticator(mAuthenticator)
            .addInterceptor{chain ->
                val original = chain.proceed(chain.request())
                val body = original.body
                // Responses without a body pass through unchanged; all others get a
                // ProgressResponseBody that reports to the listener as the body is read.
                if (body == null) {
                    original
                } else {
                    val updatedBody = ProgressResponseBody(body, progressListener)
                    original.newBuilder()
                        .body(updatedBody)
                        .build()
                }
            }
            .build()
    }

    /**
     * Runs on the IntentService worker thread; each intent is either a migration or a
     * single-manual download.
     */
    override fun onHandleIntent(intent: Intent?) {
        // A missing intent or extra counts as a normal download.
        isMigration = intent?.getBooleanExtra(KEY_IS_MIGRATION, false) ?: false
        mUuid = intent?.getSerializableExtra(KEY_UUID) as UUID
        // Created before any work so that every later failure path can report through the subject.
        progressSubject = mDownloadManager.create(mUuid)
        val dm = resources.displayMetrics
        screenWidth = dm.widthPixels
        screenDensity = dm.density
        if (isMigration) {
            migrateLegacyData()
        } else {
            // Without a VIN the request fails through the subject and nothing is written to disk.
            mVin = intent!!.getStringExtra(KEY_VIN) ?: let {
                reportFailure(IllegalStateException("Attempting to update a Manual with no vin"))
                return
            }
            // May be null; downloadManual then reports failure before touching any folder.
            metadata = intent.getSerializableExtra(KEY_METADATA) as ManualMetadata?
            isUpdate = mManualStore
                .getManualsSingle()
                .flatMapObservable { list -> Observable.fromIterable(list) }
                .map { m -> m.vin }
                .any { v -> v == mVin }
                .blockingGet()
            // isUpdate, computed above by blocking on the stored manual list, is true when any
            // stored manual has the same VIN.
            downloadManual()
        }
    }

    // endregion

    // region Core

    private fun downloadManual() {
        // reportFailure returns Unit, so returning its result simply ends the method after the
        // subject has received the error.
        val manualMetadata = metadata ?: return reportFailure(IllegalStateException("Attempting to download a Manual with no ManualMetadata."))
        // Each emission overwrites the cancelled flag; a true value makes the next checkCancelled
        // throw.
        val downloadDisposable = mDownloadManager.observe(mUuid)?.subscribe(
            { shouldCancel -> cancelled = shouldCancel },
            { error -> Timber.e(error, "Error cancelling download") })
        try {
            // For an update this is a sibling "-tmp" folder, so the installed manual stays intact
            // until the final move.
            val vinFolder = prepareVinFolder()

            checkCancelled()

            // start download of smartview images
            applicationContext.startService(SmartviewImageDownloadService.createIntent(manualMetadata, vinFolder, applicationContext))

            // Reports 1 right away so observers see the download as started before any bytes
            // arrive.
            progressSubject?.onNext(1)

            try {
                // Progress windows out of 1000: download and unzip 1 to 950, XML parsing 950 to
                // 970, HTML conversion 970 to 998, then 999 after the XML purge and 1000 when
                // stored.
                downloadAndUnzip(vinFolder, manualMetadata, 1, 950)
            } catch (ex: IOException) {
                Timber.e(ex, "Failed to download and unzip content")
                // Each stage logs and reports its own failure, so the remaining stages and the
                // store call are skipped.
                return reportFailure(ex)
            }

            checkCancelled()

            try {
                parseManualXml(vinFolder, manualMetadata, 950, 970)
            } catch (ex: ParserConfigurationException) {
                Timber.e(ex, "Failed to complete manual parsing")
                return reportFailure(ex)
            } catch (ex: SAXException) {
                Timber.e(ex, "Failed to complete manual parsing")
                return reportFailure(ex)
            } catch (ex: IOException) {
                Timber.e(ex, "Failed to complete manual parsing")
                return reportFailure(ex)
            }

            checkCancelled()

            try {
                convertHtml(vinFolder, 970, 998)
            } catch (ex: IOException) {
                Timber.e(ex, "Failed to complete HTML conversion")
                return reportFailure(ex)
            } catch (ex: SAXException) {
                Timber.e(ex, "Failed to complete HTML conversion")
                return reportFailure(ex)
            } catch (ex: ParserConfigurationException) {
                Timber.e(ex, "Failed to complete HTML conversion")
                return reportFailure(ex)
            }

            checkCancelled()

            // The XML sources are no longer needed once HTML has been generated from them, so the
            // whole XML folder is removed.
            val xmlDir = VehicleFiles.getXmlDir(vinFolder)
            VehicleFiles.deleteRecursively(xmlDir)
            progressSubject?.onNext(999)
            xmlDir.delete()

            Timber.d("Purged xml folder")

            checkCancelled()

            // mManual was built with mVin, so the old folder is this VIN's regular folder, and the
            // "-tmp" contents replace it.
            if (isUpdate) {
                val oldVin = mManual.vin ?: let {
                    reportFailure(IllegalStateException("Attempting to update a Manual with no existing Manual object"))
                    return
                }
                val oldVinFolder = VehicleFiles.getVehicleDir(this, oldVin)
                moveFolder(vinFolder, oldVinFolder)
            }

            Timber.d("Download Complete")

            // Updates replace the stored record; new manuals are added with the base context.
            if (isUpdate) {
                mManualStore.updateManual(mManual)
            } else {
                mManualStore.addManual(mManual, baseContext)
            }

            // Reloads the PDF metadata cache after the manual store has changed.
            mPdfStore.reload()

            progressSubject?.let {
                it.onNext(1000)
            }
            // Removing the UUID ends DownloadManager's tracking of this request once 1000 has been
            // sent.
            mDownloadManager.remove(mUuid)
        } catch (ex: CancelledException) {
            Timber.d("Service has been cancelled, returning early")
            downloadDisposable?.dispose()
            mDownloadManager.remove(mUuid)
        } catch (ex: Exception) {
            Timber.e(ex, "Unexpected exception during download")
            downloadDisposable?.dispose()
            reportFailure(ex)
        }
    }

    /**
     * Converts every legacy vehicle into a Manual plus bookmarks and saves all the manuals in one
     * call at the end; on any failure or cancellation the legacy files are deleted.
     */
    private fun migrateLegacyData() {
        val legacyList: List<LegacyVehicle>

        val downloadDisposable = mDownloadManager.observe(mUuid)?.subscribe(
            { shouldCancel -> cancelled = shouldCancel },
            { error -> Timber.e(error, "Error cancelling download") })

        // Load legacy manual files
        try {
            // A missing or unreadable vins file throws here; then everything under filesDir is
            // deleted and the failure reported. A null list counts as empty.
            legacyList = loadLegacyList() ?: emptyList()
        } catch (ex: Exception) {
            Timber.e(ex, "unable to deserialize data, purging all file data")
            VehicleFiles.deleteRecursively(filesDir)
            downloadDisposable?.dispose()
            return reportFailure(ex)
        }

        // Transfer legacy manual files to the new format
        try {
            // purge any legacy vehicles which currently exist as appnames
            var base = 0
            // Legacy entries whose VIN equals one of the app-name strings are deleted, and base
            // counts them so that they are left out of the progress split.
            for (i in getAppNameIds()) {
                base += purgeLegacyVin(legacyList, getString(i))
            }

            // add the rest using the new format
            val countToUpdate = legacyList.size - base
            val localManualList = mutableListOf<Manual>()
            // Example: 5 legacy vehicles with 1 purged gives countToUpdate 4, and each transferred
            // vehicle, indexed by how many are done, gets a 250-point slot of the 1000.
            for (i in 0 until legacyList.size) {
                val legacyVehicle = legacyList[i]
                val vin = legacyVehicle.vin ?: continue
                // VINs of the app brand are skipped, so entries purged above are not transferred.
                if (isVinOfAppBrand(applicationContext, vin)) {
                    continue
                }

                // transferLegacyVin leaves its result in mManual, so the manual has to be read
                // right after the call, before the next vehicle overwrites it.
                transferLegacyVin(legacyVehicle, localManualList.size, countToUpdate)
                localManualList.add(mManual)
                val manualBookmarks = createBookmarks(mManual.vin, legacyVehicle.bookmarks)
                mBookmarkStore.saveBookmarks(manualBookmarks)
            }

            // Manuals are stored only after every vehicle has been transferred; an exception in
            // the loop stores none of them.
            mManualStore.addManuals(localManualList, baseContext)
        } catch (ex: CancelledException) {
            Timber.d("migration has been cancelled, throwing away legacy data")
            // The legacy list is loaded again from disk because the local list is not in scope in
            // this handler.
            deleteLegacyFiles(loadLegacyList() ?: emptyList())
            downloadDisposable?.dispose()
            mDownloadManager.remove(mUuid)
            return
        } catch (ex: Exception) {
            Timber.e(ex, "Unexpected exception during migration, throwing away legacy data")
            deleteLegacyFiles(loadLegacyList() ?: emptyList())
            downloadDisposable?.dispose()
            return reportFailure(ex)
        }

        // Delete old vins.xml index file
        VehicleFiles.getVinsXmlFile(this).delete()
        // Success sends 1000 only after the vins index file is gone.
        progressSubject?.onNext(1000)
        mDownloadManager.remove(mUuid)
    }

    /**
     * Sends the error to observers and stops tracking the UUID; once onError is sent the subject
     * emits nothing more.
     */
    private fun reportFailure(e: Exception) {
        progressSubject?.onError(e)
        mDownloadManager.remove(mUuid)
    }

    // endregion

    // region Zip

    private fun downloadAndUnzip(vinFolder: File, manualMetadata: ManualMetadata, progressStart: Int, progressEnd: Int) {
        // Weights are fractions of progressRange. Example with the window 1 to 950 (range 949):
        // content download ends at 285, its unzip at 322, the cosy image at 416, the graphics
        // download at 888 and its unzip at 935.
        val contentProgressWeight = 0.30f
        val unzipContentProgressWeight = 0.04f
        val graphicsProgressWeight = 0.498f
        val unzipGraphicsProgressWeight = 0.05f

        val progressRange = progressEnd - progressStart

        val zipDownloadFile = VehicleFiles.getContentZip(vinFolder)
        val zipDownload360File = VehicleFiles.getGraphicsZip(vinFolder)

        var currentProgress = 0

        checkCancelled()

        // Without a content URL currentProgress stays 0 and no content zip is fetched.
        if (manualMetadata.contentUrl != null) {
            Timber.d("Downloading content zip")
            this.progressStart = progressStart
            this.progressEnd = (progressStart + contentProgressWeight * progressRange).toInt()
            // The smartview flag is appended to the content URL as an extra query parameter.
            downloadFile(manualMetadata.contentUrl + "&smartview=1", zipDownloadFile)

            checkCancelled()

            Timber.d("Unzipping content zip")
            currentProgress = (this.progressEnd + progressRange * unzipContentProgressWeight).toInt()
            // This service is the listener, so entry progress goes through onValueChanged into the
            // subject.
            unzipFile(zipDownloadFile, vinFolder, this.progressEnd, currentProgress, this)

            checkCancelled()
        }

        // The version field holds the cosy image URL; its window is a fixed 10% of the range.
        val cosyUrl = manualMetadata.version
        if (cosyUrl != null) {
            VehicleFiles.getCosyDir(vinFolder).mkdirs()
            val destinationFile = VehicleFiles.getVehicle2021File(vinFolder)

            this.progressStart = currentProgress
            this.progressEnd = (currentProgress + progressRange * 0.1f).toInt()
            // Failures are only logged inside downloadCosyImage, so a missing image never stops
            // the manual.
            downloadCosyImage(cosyUrl, destinationFile)
        }

        val graphicsUrl = manualMetadata.graphicsUrl
        // The graphics window starts at the current progressEnd; without a cosy image that is the
        // end of the content download window, so it overlaps the content unzip range.
        if (graphicsUrl != null) {
            Timber.d("Downloading graphic zip")
            this.progressStart = this.progressEnd
            this.progressEnd = (this.progressStart + graphicsProgressWeight * progressRange).toInt()
            downloadFile(graphicsUrl, zipDownload360File)

            checkCancelled()

            Timber.d("Unzipping graphic zip")
            unzipFile(zipDownload360File, vinFolder, this.progressEnd, (this.progressEnd + progressRange * unzipGraphicsProgressWeight).toInt(), this)

            checkCancelled()
        }

        Timber.d("Unzipping html zip")
        // The bundled HTML asset zip goes into the html folder; its fileCount is 0, so no
        // per-entry progress is reported.
        unzipToFolder(VehicleFiles.openAsset(this, ManualSettings.getAssetName()), VehicleFiles.getHtmlDir(vinFolder), this)
        // These are the method parameters, not the fields, so 0.99 of 1..950 gives 940 and 1.0
        // gives 950.
        onValueChanged(progressStart, progressEnd, 0.99f)
        Timber.d("Deleting zips")
        // Deleting a zip that was never downloaded just returns false.
        zipDownloadFile.delete()
        zipDownload360File.delete()
        onValueChanged(progressStart, progressEnd, 1.0f)
    }

    /**
     * Caps at 1.0 because the byte count can exceed an estimated length.
     */
    private fun updateDownloadProgress(fraction: Float) {
        onValueChanged(progressStart, progressEnd, fraction.coerceAtMost(1.0f))
    }

    /**
     * Maps a 0..1 fraction linearly into the window; for example begin 285, end 322 and 0.5 give
     * 303 after truncation.
     */
    override fun onValueChanged(progressBegin: Int, progressEnd: Int, normalizedProgress: Float) {
        progressSubject?.onNext(((progressEnd - progressBegin) * normalizedProgress + progressBegin).toInt())
    }

    // endregion

    // region Html

    private fun convertHtml(vinFolder: File, progressStart: Int, progressEnd: Int) {
        // Turns every file in the XML folder into an HTML file of the same base name in the html
        // folder.
        val destinationDirectory = VehicleFiles.getHtmlDir(vinFolder)
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs()
        }

        // A missing or unreadable XML folder gives an empty array, so nothing is converted.
        val sourceFiles = VehicleFiles.getXmlDir(vinFolder).listFiles() ?: arrayOf()
        val sourceFilesCount = sourceFiles.size.toFloat()

        val texBookmarkAdded = getString(R.string.popup_bookmark_set)
        val parserFactory = XmlParserFactory()

        for (i in sourceFiles.indices) {
            val file = sourceFiles[i]

            val handler: HtmlSource

            checkCancelled()

            // IWL files use the simpler content handler; all others use ManualHtmlHandler, which
            // also reads mManual and the screen metrics.
            if (VehicleFiles.isIwlFile(file)) {
                handler = HtmlContentHandler(DeviceInfo.isTablet(this), texBookmarkAdded)
            } else {
                handler = ManualHtmlHandler(
                    file.name,
                    mManual,
                    DeviceInfo.isTablet(this),
                    false,
                    screenWidth,
                    screenDensity,
                    texBookmarkAdded)
            }

            val xmlReader = parserFactory.createXmlReader()
            xmlReader.contentHandler = handler
            // The handler collects output while the SAX reader streams the file, and html() is
            // read only after parsing finishes.
            xmlReader.parse(InputSource(file.inputStream()))

            val fileName = VehicleFiles.getFileBaseName(file)
            val destinationFile = VehicleFiles.getHtmlFile(destinationDirectory, fileName)
            // Output overwrites any existing HTML file of the same name.
            val writer = BufferedWriter(FileWriter(destinationFile), 2048)
            writer.write(handler.html())
            writer.flush()
            writer.close()

            // Progress is i/count after file i, so the last file reports (n-1)/n; with 4 files
            // that is 0, 0.25, 0.5 and 0.75.
            val progress = i / sourceFilesCount
            onValueChanged(progressStart, progressEnd, progress)
        }
        Timber.d("Completed conversion of html files")
    }

    // endregion

    // region XML

    private fun parseManualXml(vinFolder: File, manualMetadata: ManualMetadata, progressStart: Int, progressEnd: Int) {
        // One UidGenerator starting at 1 is shared by the structure, link, FAQ and IWL parsers so
        // that they draw from one sequence.
        val parserFactory = XmlParserFactory()
        val uidGenerator = UidGenerator(1)

        // Replaces any earlier mManual; the timestamp is the time of parsing, and the VIN comes
        // from mVin, not from the metadata.
        mManual = Manual.Builder()
            .withVin(mVin)
            .withCorrelationId(manualMetadata.correlationId)
            .withDescription(manualMetadata.description)
            .withCodeModel(manualMetadata.codeModel)
            .withContentUrl(manualMetadata.contentUrl)
            .withGraphicsUrl(manualMetadata.graphicsUrl)
            .withTitle(manualMetadata.title)
            .withDate(manualMetadata.date)
            .withRegion(manualMetadata.region)
            .withTimestamp(DateTime())
            .withPdfs(manualMetadata.pdfs)
            .withUpdated(manualMetadata.updated)
            .withLanguage(manualMetadata.language)
            .withCosy360Images(manualMetadata.cosy360Images)
            .build()

        // In a download this field is the same object as the parameter; during migration
        // transferLegacyVin sets it just before calling here.
        if (metadata?.contentUrl != null) {
            checkCancelled()

            // The main config file is parsed first; the later steps read their file locations from
            // mManual.
            parseMainXml(vinFolder, parserFactory)

            // The ctxmap.mml file is optional.
            try {
                // Only a missing ctxmap file is tolerated; parse errors inside it still propagate.
                parseCtxMap(vinFolder, parserFactory)
            } catch (ex: FileNotFoundException) {
                Timber.d("No ctxmap.mml file, will skip parsing of this file")
            }
            onValueChanged(progressStart, progressEnd, 0.1f)

            checkCancelled()

            parseTpo(vinFolder, parserFactory)
            onValueChanged(progressStart, progressEnd, 0.2f)

            parseStructure(vinFolder, parserFactory, uidGenerator)
            onValueChanged(progressStart, progressEnd, 0.3f)

            // Video category and link go in after the structure and before the graphics index.
            addVideoLink()

            checkCancelled()
            parseGfxIndex(vinFolder, parserFactory)
            onValueChanged(progressStart, progressEnd, 0.4f)

            parseAogLinks(vinFolder, parserFactory, uidGenerator)
            onValueChanged(progressStart, progressEnd, 0.5f)

            parseQuickLinks(vinFolder, parserFactory, uidGenerator)
            onValueChanged(progressStart, progressEnd, 0.6f)

            parseFaq(vinFolder, parserFactory, uidGenerator)
            onValueChanged(progressStart, progressEnd, 0.7f)

            parseIwl(vinFolder, parserFactory, uidGenerator)
            onValueChanged(progressStart, progressEnd, 0.8f)

            parseAnimations(vinFolder, parserFactory)
            onValueChanged(progressStart, progressEnd, 0.9f)

            parseMap(vinFolder, parserFactory)
        }

        // once all the contents from the manual are collected, we can add the pdf links
        // section.
        val pdfs = manualMetadata.pdfs
        // The PDF category link goes in last, after all parsed content, and only when the metadata
        // lists at least one PDF.
        if (pdfs != null && pdfs.size > 0) {
            val link = ManualLink(ManualCategory.PDF_MANUALS.code, mManual)
            val category = ManualCategory.PDF_MANUALS
            link.target = category.key
            link.title = getString(R.string.pdf_manuals)
            mManual.addLink(link)
        }
        onValueChanged(progressStart, progressEnd, 1.0f)
        Timber.d("Completed manual parsing")
    }

    /**
     * When the environment reports additional videos, only the category is added; otherwise both
     * category and link need a non-empty URL, and an empty URL adds neither.
     */
    private fun addVideoLink() {
        // add video links
        val firebaseVideosOnly = AppEnvironment.hasAdditionalVideos()
        if (firebaseVideosOnly) {
            mManual.addCategory(ManualCategory.ADDITIONAL_VIDEOS)
        } else {
            val linkText = getString(R.string.additional_videos_title)
            val url = getAdditionalVideosUrl(baseContext)

            if (url.isEmpty()) {
                return
            }

            mManual.addCategory(ManualCategory.ADDITIONAL_VIDEOS)

            // The link's target is the external video URL itself.
            val videoLink = ManualLink()
            videoLink.manual = mManual
            videoLink.title = linkText
            videoLink.target = url

            mManual.addLink(videoLink)
        }
    }

    /**
     * Fills mManual from the main config stream.
     */
    private fun parseMainXml(vinFolder: File, parserFactory: XmlParserFactory) {
        val parser = ManualSaxParser(parserFactory)
        val mainXml = VehicleFiles.openWwwConfig(vinFolder)
        parser.parse(mainXml, mManual)
    }

    /**
     * Opening the file throws FileNotFoundException when it is absent, which parseManualXml
     * catches.
     */
    private fun parseCtxMap(vinFolder: File, parserFactory: XmlParserFactory) {
        val parser = ManualIndexParser(parserFactory)
        val ctxMap = VehicleFiles.openCtxMap(vinFolder)
        parser.parse(ctxMap, mManual)
    }

    /**
     * Uses getPath, not findPath; the result goes to openFile unchecked.
     */
    private fun parseTpo(vinFolder: File, parserFactory: XmlParserFactory) {
        val parser = ManualParser(parserFactory)
        val tpoPath = mManual.getPath("tpo")
        val tpoXml = VehicleFiles.openFile(vinFolder, tpoPath)
        parser.parse(tpoXml, mManual)
    }

    private fun parseStructure(vinFolder: File, parserFactory: XmlParserFactory, uidGenerator: UidGenerator) {
        val parser = ManualTocParser(parserFactory, uidGenerator)
        val tocXml = VehicleFiles.openFile(vinFolder, mManual.tocPath)
        parser.parse(tocXml, mManual)
    }

    private fun parseMap(vinFolder: File, parserFactory: XmlParserFactory) {
        val parser = MapXmlParser(parserFactory)
        val mapXml = VehicleFiles.openFile(vinFolder, mManual.mapPath)
        parser.parse(mapXml, mManual)
    }

    /**
     * The final integer differs per file kind: 1 for aog, 2 for quick links, 3 for FAQ and 4 for
     * IWL; each is skipped when findPath returns null.
     */
    private fun parseIwl(vinFolder: File, parserFactory: XmlParserFactory, uidGenerator: UidGenerator) {
        val parser = ManualXmlParser(parserFactory, uidGenerator)
        val iwlPath = mManual.findPath("iwl")
        if (iwlPath != null) {
            val iwlXml = VehicleFiles.openFile(vinFolder, iwlPath)
            parser.parse(iwlXml, mManual, 4)
        }
    }

    private fun parseFaq(vinFolder: File, parserFactory: XmlParserFactory, uidGenerator: UidGenerator) {
        val parser = ManualXmlParser(parserFactory, uidGenerator)
        val faqPath = mManual.findPath("faq")
        if (faqPath != null) {
            val faqXml = VehicleFiles.openFile(vinFolder, faqPath)
            parser.parse(faqXml, mManual, 3)
        }
    }

    /**
     * The animation target list names the animation XML files that parseAnimationFiles then parses
     * into mManual.
     */
    private fun parseAnimations(vinFolder: File, parserFactory: XmlParserFactory) {
        val animationTargetListParser = TargetListParserAnimation(parserFactory)
        val animTargetPath = mManual.findPath("anim")
        if (animTargetPath != null) {
            val animationTargetStream = VehicleFiles.openFile(vinFolder, animTargetPath)
            parseAnimationFiles(vinFolder, animationTargetListParser.parseTargets(animationTargetStream), parserFactory)
        }
    }

    /**
     * Targets may carry a "#" fragment; only the file part is opened, so "a/b.xml#x" opens
     * "a/b.xml".
     */
    private fun parseAnimationFiles(vinFolder: File, paths: List<String>, parserFactory: XmlParserFactory) {
        val parser = AnimationXmlParser(parserFactory)
        for (xmlPath in paths) {
            val filePath = xmlPath.split("#")[0]
            val xmlStream = VehicleFiles.openFile(vinFolder, filePath)
            parser.parse(xmlStream, mManual)
        }
    }

    /**
     * Collects target labels from the graphics index, then parses each referenced picture file.
     */
    private fun parseGfxIndex(vinFolder: File, parserFactory: XmlParserFactory) {
        val targetLabels = ArrayList<String>()
        val targetListParser = TargetListParser(parserFactory)
        val gfxIndexPath = mManual.findPath("gfxindex")
        if (gfxIndexPath != null) {
            val gfxIndexXml = VehicleFiles.openFile(vinFolder, gfxIndexPath)
            targetListParser.parseTargets(gfxIndexXml, targetLabels)
            parseGraphics(vinFolder, targetLabels, parserFactory)
        }
    }

    /**
     * The file part opens the stream, while the full path, fragment included, is passed to the
     * parser.
     */
    private fun parseGraphics(vinFolder: File, paths: List<String>, parserFactory: XmlParserFactory) {
        val parser = PictureSearchParser(parserFactory)
        for (xmlPath in paths) {
            val filePath = xmlPath.split("#")[0]
            val xmlStream = VehicleFiles.openFile(vinFolder, filePath)
            parser.parse(xmlStream, xmlPath, mManual)
        }
    }

    /**
     * The null check here covers a null result from getPath.
     */
    private fun parseQuickLinks(vinFolder: File, parserFactory: XmlParserFactory, uidGenerator: UidGenerator) {
        val xmlParser = ManualXmlParser(parserFactory, uidGenerator)
        val quickLinkPath = mManual.getPath("ql")
        if (quickLinkPath != null) {
            val quickLinkXml = VehicleFiles.openFile(vinFolder, quickLinkPath)
            xmlParser.parse(quickLinkXml, mManual, 2)
        }
    }

    private fun parseAogLinks(vinFolder: File, parserFactory: XmlParserFactory, uidGenerator: UidGenerator) {
        val xmlParser = ManualXmlParser(parserFactory, uidGenerator)
        val aogPath = mManual.getPath("aog")
        if (aogPath != null) {
            val aogXml = VehicleFiles.openFile(vinFolder, aogPath)
            xmlParser.parse(aogXml, mManual, 1)
        }
    }

    // endregion

    // region File Management

    private fun prepareVinFolder(): File {
        // For an update the folder is a "-tmp" sibling of the VIN folder, leaving the current
        // manual in place until moveFolder.
        var vinFolder = VehicleFiles.getVehicleDir(this, mVin)
        if (isUpdate) {
            vinFolder = File(vinFolder.parent, vinFolder.name + "-tmp")
            Timber.d("Using temporary vin folder")
        }
        // Leftovers from an earlier run are purged; a missing folder is created.
        if (vinFolder.exists()) {
            VehicleFiles.deleteRecursively(vinFolder)
            Timber.d("Vin folder purged of past files")
        } else {
            vinFolder.mkdir()
            Timber.d("Vin folder created")
        }

        return vinFolder
    }

    /**
     * Walks the tree and drops each file from Picasso's cache, so images replaced by a new manual
     * are loaded again from disk.
     */
    private fun invalidateImages(folder: File) {
        val files = folder.listFiles() ?: return
        for (i in files.indices) {
            val file = files[i]
            if (file.isDirectory) {
                invalidateImages(file)
            } else {
                Picasso.get()
                    .invalidate(file)
            }
        }
    }

    /**
     * Any existing destination is deleted before the rename, then cached images under the new
     * location are invalidated.
     */
    private fun moveFolder(sourceFolder: File, destinationFolder: File) {
        if (destinationFolder.exists()) {
            VehicleFiles.deleteRecursively(destinationFolder)
            destinationFolder.delete()
        }
        sourceFolder.renameTo(destinationFolder)
        invalidateImages(destinationFolder)
    }

    /**
     * Builds the intents that start this service and holds the static unzip helpers.
     */
    companion object ManualSetupHelper {
        private const val KEY_IS_MIGRATION = "ManualSetupService.migration"
        private const val KEY_UUID = "ManualSetupService.uuid"
        private const val KEY_VIN = "ManualSetupService.vin"
        private const val KEY_METADATA = "ManualSetupService.metadata"

        /**
         * Metadata may be null here; the service then reports failure instead of downloading.
         */
        fun createIntent(context: Context?, uuid: UUID, vin: String, metadata: ManualMetadata?): Intent {
            val result = Intent(context, ManualSetupService::class.java)
            result.putExtra(KEY_UUID, uuid)
            result.putExtra(KEY_VIN, vin)
            result.putExtra(KEY_METADATA, metadata)
            return result
        }

        /**
         * Carries no VIN or metadata; migration reads its data from the legacy index file.
         */
        fun createMigrationIntent(context: Context?, uuid: UUID): Intent {
            val result = Intent(context, ManualSetupService::class.java)
            // flag indicating this service is being started to migrate old manuals
            result.putExtra(KEY_UUID, uuid)
            result.putExtra(KEY_IS_MIGRATION, true)
            return result
        }

        /**
         * ZipFile is opened only to count entries and is closed by use; a separate stream does the
         * extraction so that progress can be entry count over total.
         */
        private fun unzipFile(srcFile: File, dstFolder: File, progressStart: Int, progressEnd: Int, listener: ValueListener?) {
            val zipFile = ZipFile(srcFile)
            unzipEntries(FileInputStream(srcFile), dstFolder, progressStart, progressEnd, zipFile.use { it.size() }, listener)
        }

        /**
         * A fileCount of 0 turns progress reporting off.
         */
        fun unzipToFolder(zipInputStream: InputStream, unzipTargetFolder: File, listener: ValueListener?) {
            unzipEntries(zipInputStream, unzipTargetFolder, 0, 0, 0, listener)
        }

        /**
         * Streams each entry to disk below unzipTargetFolder, creating parent folders as needed,
         * and reports count/fileCount after each entry when fileCount is non-zero.
         */
        private fun unzipEntries(zipInputStream: InputStream, unzipTargetFolder: File, progressStart: Int, progressEnd: Int, fileCount: Int, listener: ValueListener?) {
            if (!unzipTargetFolder.exists()) {
                unzipTargetFolder.mkdir()
            }
            val zin = ZipInputStream(zipInputStream)
            var ze: ZipEntry?
            var count = 0
            var canonicalPath = ""
            val unzipTargetDir = unzipTargetFolder.absolutePath + File.separatorChar

            // progress is only reported when the number of entries is known
            val shouldInspect = fileCount != 0

            try {
            while (true) {
                // A null entry marks the end of the archive.
                ze = zin.nextEntry ?: break
                count++
                val unzippedFile = File(unzipTargetDir, ze.name)
                canonicalPath = unzippedFile.canonicalPath

                // The entry's canonical path must be the target folder or inside it; a name such
                // as "../x" resolves outside, and the IOException stops the whole extraction.
                val validated = canonicalPath == unzipTargetFolder.canonicalPath ||
                    canonicalPath.startsWith(unzipTargetFolder.canonicalPath + File.separator)
                if (!validated) {
                    throw IOException(
                        "Warning, unzipping this file would cause it to be placed outside the target unzip location. " +
                            "Target location is: ${unzipTargetFolder.canonicalPath}" +
                            ", unzipped file would be at: $canonicalPath")
                }

                // File entries are copied in 4 KB chunks until read returns -1 at the end of the
                // current entry.
                if (!ze.isDirectory) {
                    val buf = ByteArray(4096)
                    var len: Int

                    val file = File(unzipTargetDir, ze.name)
                    val parent = file.parentFile
                    // Parent folders are created because entries can arrive before their directory
                    // entries, or with none at all.
                    if (parent == null || !parent.exists()) {
                        file.parentFile?.mkdirs()
                    }
                    val fout = FileOutputStream(file)
                    val bufferedOutputStream = BufferedOutputStream(fout, 4096)
                    while (true) {
                        len = zin.read(buf, 0, buf.size)
                        if (len == -1) {
                            break
                        }
                        bufferedOutputStream.write(buf, 0, len)
                    }
                    bufferedOutputStream.flush()
                    bufferedOutputStream.close()
                } else {
                    // Directory entries only create the folder.
                    unzipTargetDir.ensureDirectory(ze.name)
                }

                if (shouldInspect) {
                    // Example: the 3rd of 12 entries reports 0.25 of the window.
                    listener?.onValueChanged(progressStart, progressEnd, count / fileCount.toFloat())
                }
            }
            } finally {
                // Closing the zip stream also closes the input stream passed in.
                zin.close()
            }
        }

        /**
         * The receiver already ends with a separator, so plain concatenation gives a valid path.
         */
        private fun String.ensureDirectory(entryName: String) {
            val dir = File(this + entryName)
            if (!dir.isDirectory) {
                dir.mkdirs()
            }
        }
    }

    // endregion

    // region Cosy 360
    private fun downloadCosyImage(url: String, destinationFile: File) {
        // Best effort: a bad status or any exception is logged as a warning and swallowed, so the
        // caller goes on without the image.
        val request = Request.Builder()
            .url(url)
            .build()
        try {
            val response = mOkHttpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                throw IOException("No cosy image for VIN. Unexpected code $response")
            }

            // A null body leaves the destination file unwritten.
            response.body?.run {
                val sink = destinationFile.sink().buffer()
                sink.use { sink.writeAll(source()) }
            }
        } catch (ex: Exception) {
            Timber.w("Could not save CoSy image: %s", ex.localizedMessage)
        }
    }
    // endregion

    // region Download
    private fun downloadFile(url: String, destinationFile: File) {
        // Unlike downloadCosyImage, a failed status throws here after closing the response, and
        // the exception reaches downloadAndUnzip's caller.
        val request = Request.Builder()
            .url(url)
            .build()
        val response = mOkHttpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            val exception = OkHttpResponseException.newException(response, "Unexpected status code")
            response.close()
            throw exception
        }

        val sink = destinationFile.sink().buffer()
        // Both the response and the file sink are closed by use, even when writing fails; progress
        // comes from the wrapped body as it is read.
        response.use { sink.use { response.body?.run { sink.writeAll(source()) } } }
    }
    // endregion

    // region LegacyData

    private fun purgeLegacyVin(legacyList: List<LegacyVehicle>, appName: String): Int {
        // Deletes the folder of every legacy entry whose VIN equals appName and returns how many
        // entries matched, whether or not a folder existed.
        var base = 0
        for (legacyVehicle in legacyList) {
            val vin = legacyVehicle.vin
            if (vin == appName) {
                base++
                val vinFolder = VehicleFiles.getFilesDirFile(this, vin)
                if (vinFolder.exists()) {
                    VehicleFiles.deleteRecursively(vinFolder)
                    vinFolder.delete()
                }
            }
        }
        return base
    }

    private fun transferLegacyVin(legacyVehicle: LegacyVehicle, progress: Int, total: Int) {
        // Integer slot size; with 4 vehicles each gets 250, so index 2 covers 500 to 750, with
        // parsing at 550 to 625 and HTML conversion at 625 to 725.
        val progressStep = 1000 / total
        val progressStart = progress * progressStep
        val progressEnd = (progress + 1) * progressStep

        Timber.d("Parsing legacy metadata")
        var contentUrl: String? = null
        var graphicUrl: String? = null
        for (link in legacyVehicle.links) {
            if ("content" == link.name) {
                contentUrl = link.value
            } else if ("graphic" == link.name) {
                graphicUrl = link.value
            }
        }

        // migrateLegacyData already skips null VINs, so this return is not reached from there.
        val vin = legacyVehicle.vin ?: return
        // prepareVinFolder and parseManualXml read mVin, so it has to be set before either runs.
        mVin = vin
        val manualMetadata = ManualMetadata.Builder()
            .withCodeModel(legacyVehicle.codeModel)
            .withContentUrl(contentUrl)
            .withGraphicsUrl(graphicUrl)
            .withTitle("")
            .withRegion("")
            .build()

        // parseManualXml checks the metadata field before parsing content, so the field is set
        // here too.
        metadata = manualMetadata

        checkCancelled()

        Timber.d("Transferring legacy vin folder")
        // Transfer vehicle folder to the new format
        val oldVinFolder = VehicleFiles.getFilesDirFile(this, vin)
        val newVinFolder = prepareVinFolder()
        // Moves the legacy folder into the new location so that its existing XML can be reused
        // without downloading.
        moveFolder(oldVinFolder, newVinFolder)
        onValueChanged(progressStart, progressEnd, 0.1f)

        checkCancelled()

        Timber.d("Purging html folder")
        // Kill old html pages and replace with new updated html
        val htmlFolder = VehicleFiles.getHtmlDir(newVinFolder)
        // The old HTML is deleted so that it can be replaced by the bundled asset and freshly
        // converted pages.
        VehicleFiles.deleteRecursively(htmlFolder)

        checkCancelled()

        Timber.d("Unzipping html folder")
        unzipToFolder(VehicleFiles.openAsset(this, ManualSettings.getAssetName()), htmlFolder, this)
        onValueChanged(progressStart, progressEnd, 0.2f)

        checkCancelled()

        // The manual is rebuilt from the moved XML, then converted to HTML, and the XML is purged
        // as in a normal download.
        Timber.d("Parsing manual")
        // Regenerate html directly from xml
        parseManualXml(newVinFolder, manualMetadata, (progressStart + progressStep * 0.2f).toInt(), (progressStart + progressStep * 0.5f).toInt())

        checkCancelled()

        Timber.d("Parsing xml to html")
        convertHtml(newVinFolder, (progressStart + progressStep * 0.5f).toInt(), (progressStart + progressStep * 0.9f).toInt())

        checkCancelled()

        Timber.d("purging xml folder")
        // purge xml folder
        val xmlFolder = VehicleFiles.getXmlDir(newVinFolder)
        VehicleFiles.deleteRecursively(xmlFolder)
        xmlFolder.delete()

        checkCancelled()

        onValueChanged(progressStart, progressEnd, 0.99f)
    }

    /**
     * Removes each legacy vehicle's folder (or plain file) under filesDir and then the vins index
     * file.
     */
    private fun deleteLegacyFiles(legacyList: List<LegacyVehicle>) {
        for (legacyVehicle in legacyList) {
            val vin = legacyVehicle.vin ?: continue
            val vinFolder = File(filesDir, vin)
            if (vinFolder.exists()) {
                if (vinFolder.isDirectory) {
                    VehicleFiles.deleteRecursively(vinFolder)
                }
                vinFolder.delete()
            }
        }
        VehicleFiles.getVinsXmlFile(this).delete()
    }

    /**
     * Reads the vins file with Java object deserialization; a non-list object gives null, and
     * elements that are not LegacyVehicle are dropped.
     */
    fun loadLegacyList(): List<LegacyVehicle>? {
        val indexFile = VehicleFiles.getVinsXmlFile(this)
        var result: MutableList<LegacyVehicle>? = null
        indexFile.inputStream()
            .use { inputStream ->
                (ObjectInputStream(inputStream)).use { stream ->
                    val deserialized = stream.readObject() as? List<*>
                    if (deserialized != null) {
                        result = deserialized.mapNotNull { it as? LegacyVehicle }.toMutableList()
                    }
                }
            }
        return result
    }

    /**
     * Each legacy bookmark becomes a link of the form "file#anchor" under the given VIN, keeping
     * the legacy order.
     */
    private fun createBookmarks(vin: String, legacyBookmarks: List<LegacyBookmark>): List<Bookmark> {
        val bookmarks: MutableList<Bookmark> = ArrayList(legacyBookmarks.size)
        for (i in legacyBookmarks.indices) {
            val legacyBookmark = legacyBookmarks[i]
            val link = legacyBookmark.file + '#' + legacyBookmark.anchor
            bookmarks.add(Bookmark(vin, legacyBookmark.title, link))
        }
        return bookmarks
    }

    // endregion

    private fun checkCancelled() {
        // Called between steps, so cancellation takes effect only at these points, never during a
        // single download or parse.
        if (cancelled) {
            throw CancelledException()
        }
    }
}
