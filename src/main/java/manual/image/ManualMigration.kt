/*
 * Downloads a vehicle image for each manual that lacks one on disk, saves it as a PNG and records
 * in shared preferences whether the run finished. Each migrate call first bumps an attempt counter
 * and stores the first-attempt time once. It skips the work and marks the migration complete once
 * the counter has passed its cap and two weeks have gone by. For each missing image, a chain
 * fetches metadata, updates the stored brand if it changed, downloads and writes the bitmap on an
 * IO thread, then reports the VIN through messages on the main thread.
 */
package manual.image

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import app.account.CustomerAccountManager
import app.brand.VehicleFiles
import app.brand2.DeviceInfo
import app.network.MetadataRepository
import account.ManualRepository
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Manual
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/**
 * Being a singleton, its counter, disposables and LiveData live for the whole process and are
 * shared by every run.
 */
object ManualMigration {
    private const val PREFS_NAME = "COSY MIGRATION PREFS"
    private const val COMPLETED = "COSY MIGRATION COMPLETE"
    private const val COUNT = "COSY MIGRATION COUNT"
    private const val DATE = "COSY MIGRATION FIRST ATTEMPT DATE"
    private const val MAX_ATTEMPT_COUNT = 5
    // Two weeks.
    private const val MAX_ATTEMPT_PERIOD_MILLIS = 2 * 7 * 24 * 60 * 60 * 1000L
    /**
     * Receives the VIN of each manual whose image was written; it is set from the main-thread
     * subscribe callback.
     */
    val messages = MutableLiveData<String>()
    /**
     * The completion flag is written true only when this equals the number of manuals passed to
     * the current run.
     */
    private var completedCount = 0

    private val disposables = CompositeDisposable()

    fun migrate(context: Context, manuals: List<Manual>, metadataDownloader: MetadataRepository, manualStore: ManualRepository, accountManager: CustomerAccountManager) {
        runMigrations(context)
        // Counts this run's manuals only: the splash starts a new run each time it is created.
        completedCount = 0
        // The count was already incremented above, so with a cap of 5 the stored count must be 6
        // or more, and 14 days must have passed, before the run is skipped.
        if (hasTooManyAttempts(context) && isMigrationOverdue(context)) {
            setMigrationComplete(context, true)
            return
        }
        if (manuals.isEmpty()) {
            setMigrationComplete(context, true)
            return
        }
        for (i in 0 until manuals.size) {
            val manual = manuals[i] as? Manual ?: return
            val vehicleDir = VehicleFiles.getVehicleDir(context, manual.vin)
            val newImageFile = VehicleFiles.getVehicle2021File(vehicleDir)

            // An image already on disk counts as done without a network call; the flag is
            // rewritten each time, so the manual that finishes last decides it.
            if (newImageFile.exists()) {
                completedCount++
                setMigrationComplete(context, completedCount == manuals.size)
            } else {
                disposables.add(metadataDownloader.getManualMetadata(manual.vin, DeviceInfo.localeTag)
                    .doOnNext { metadata ->
                        val brandCode: String = metadata.description ?: return@doOnNext
                        if (brandCode != manual.brand?.code) {
                            // Brand.valueOf throws for a code with no matching constant, which
                            // sends the chain to the error handler below.
                            manual.brand = Brand.valueOf(brandCode)
                            manualStore.updateManual(manual)
                            accountManager.updateVehicleBrandByVin(manual.vin, metadata)
                        }
                    }.flatMap { metadata ->
                        downloadBitmap(metadata.version!!)
                            .flatMap { bm -> writeBitmapToFile(bm, newImageFile) }
                            .subscribeOn(Schedulers.io())
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        messages.setValue(manual.vin)
                        completedCount++
                        setMigrationComplete(context, completedCount == manuals.size)
                    }, { e ->
                        Timber.e(e)
                        // A failed chain writes false, so a later run tries again within the
                        // attempt limits.
                        setMigrationComplete(context, false)
                    }))
            }
        }
    }

    private fun hasTooManyAttempts(context: Context): Boolean {
        // The count is read after incrementAttemptCount, so the first run sees 1.
        return context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getInt(COUNT, -1) > MAX_ATTEMPT_COUNT
    }

    private fun isMigrationOverdue(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val millis = prefs.getLong(DATE, -1)
        // A stored -1 means no attempt was recorded, so the migration is never overdue.
        if (millis == -1L) return false
        val firstAttemptDate = Date(millis)
        // The limit is 2 × 7 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms.
        return Date().time - firstAttemptDate.time >= MAX_ATTEMPT_PERIOD_MILLIS
    }

    private fun runMigrations(context: Context) {
        incrementAttemptCount(context)
        markFirstAttempt(context)
    }

    private fun setMigrationComplete(context: Context, isComplete: Boolean) {
        val prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        prefs.edit().putBoolean(COMPLETED, isComplete).apply()
    }

    @SuppressLint("ApplySharedPref")
    private fun incrementAttemptCount(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val count = prefs.getInt(COUNT, 0) + 1
        prefs.edit().putInt(COUNT, count).apply()
    }

    private fun markFirstAttempt(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        // The earliest timestamp is kept, so later runs never move the two-week window.
        if (prefs.getLong(DATE, -1) != -1L) return
        val firstAttemptDate = Date()
        prefs.edit().putLong(DATE, firstAttemptDate.time).apply()
    }

    private fun downloadBitmap(url: String): Observable<Bitmap> {
        // fromCallable defers the blocking fetch until subscription, so it runs on the IO
        // scheduler chosen in migrate.
        return Observable.fromCallable { fetchBitmap(url) }
    }

    private fun fetchBitmap(url: String): Bitmap {
        val conn = URL(url).openConnection()
        try {
            conn.setDoInput(true)
            conn.connect()
            // The stream is closed by use, and the connection is disconnected in finally even if
            // decoding throws.
            return conn.getInputStream().use { BitmapFactory.decodeStream(it) }
        } finally {
            (conn as? HttpURLConnection)?.disconnect()
        }
    }


    private fun writeBitmapToFile(bitmap: Bitmap, file: File): Observable<Unit> {
        return Observable.fromCallable { saveBitmap(file, bitmap) }
    }


    @Suppress("SameParameterValue")
    @Throws(IOException::class)
    private fun saveBitmap(file: File, bitmap: Bitmap) {
        // A manual set up without a vehicle image has no cosy folder yet.
        file.parentFile?.mkdirs()
        // If the file already exists, FileOutputStream truncates it anyway.
        file.createNewFile()
        val fos = FileOutputStream(file)
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
    }
}
