/*
 * Keeps PdfMetadata records in memory, grouped by their manual's VIN, loaded from pdfDao at
 * construction. Lookups hand out the cache's own per-VIN list; updatePdf and removePdf change
 * cached records and save through pdfDao. reload rebuilds every group, so lists handed out earlier
 * stop tracking the cache.
 */
package account

import androidx.collection.ArrayMap
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PdfMetadata
import app.storage.ManualsDatabase
import app.brand.VehicleFiles
import io.reactivex.Single

class PdfMetadataCache(private val mDatabaseHelper: ManualsDatabase) {

    private var mPdfs = ArrayMap<String, MutableList<PdfMetadata>>()

    init {
        loadAllPdfs()
    }

    private fun ensureVinEntry(vin: String) {
        if (!mPdfs.containsKey(vin))
            mPdfs[vin] = mutableListOf()
    }

    private fun loadAllPdfs() {
        for (pdf in mDatabaseHelper.pdfDao.queryForAll()) {
            // Records with no manual or no VIN cannot be grouped and are left out.
            val vin = pdf.manual?.vin ?: continue
            ensureVinEntry(vin)
            mPdfs[vin]?.add(pdf)
        }
    }

    // Deletes the stored file of the cached entry and clears its path in the database
    fun removePdf(pdfMetadata: PdfMetadata) {
        val vin = pdfMetadata.manual?.vin ?: return
        ensureVinEntry(vin)

        // The cached instance, not the argument, is changed and saved; a record missing from the
        // cache leaves file and database untouched.
        val cachedPdf = mPdfs[vin]?.firstOrNull { it.id == pdfMetadata.id } ?: return

        VehicleFiles.deleteFile(cachedPdf.filePath)
        cachedPdf.filePath = null

        mDatabaseHelper.pdfDao.update(cachedPdf)
    }

    fun observePdfsByManual(manual: Manual): Single<MutableList<PdfMetadata>> {
        return observePdfsByVin(manual.vin)
    }

    fun observePdfsByVin(vin: String): Single<MutableList<PdfMetadata>> {
        ensureVinEntry(vin)
        return Single.just(mPdfs[vin])
    }

    fun updatePdf(pdfMetadata: PdfMetadata) {
        val vin = pdfMetadata.manual?.vin ?: return
        ensureVinEntry(vin)

        val cachedPdf = mPdfs[vin]?.firstOrNull { it.id == pdfMetadata.id }
        cachedPdf?.filePath = pdfMetadata.filePath

        // The argument is saved even when no cached record has its id, so the database can change
        // while the cache does not.
        mDatabaseHelper.pdfDao.update(pdfMetadata)
    }

    fun reload() {
        mPdfs.clear()
        loadAllPdfs()
    }
}
