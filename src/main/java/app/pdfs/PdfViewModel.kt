/*
 * Drives one PDF list item through data binding. bindPdf sets the title and downloaded state from
 * the file path. onItemClick either opens the viewer or starts a download, keyed by a
 * download-manager UUID, whose progress is observed on the main thread. Completion or failure
 * resets state and cancels, and failures also go to the shared subject. Icon and tint follow
 * hasDownloadUrl, while progress and status visibility follow isDownloading.
 */
package app.pdfs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import account.ManualRepository
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.service.PdfDownloadService
import com.sysalio.driversguide.ui.home.pdf.PdfViewerActivity
import com.sysalio.driversguidecore.model.data.PdfMetadata
import com.mini.driversguide.usa.R
import download.DownloadManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxjava3.subjects.Subject
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject

public class PdfViewModel(private val context: Context, private val downloadFailedSubject: Subject<PdfMetadata>) : BaseObservable() {
    /**
     * This is the last PDF passed to bindPdf. Download callbacks compare against it because the
     * same view model can be rebound to another PDF while a download runs.
     */
    private  var currentPdf: PdfMetadata? = null
    private var downloadSubscription: Disposable? = null

    @Inject
    lateinit var mDownloadManager: DownloadManager
    @Inject
    lateinit var analyticsTracker: ManualRepository
    private lateinit var mDownloadUuid: UUID

    init { DriversGuideApplication.getApplicationComponent(context).inject(this) }

    private fun startDownload() {
        Timber.d("Beginning download of $title")
        currentPdf?.let { pdf ->
            pdf.manual?.let { manual ->
                mDownloadUuid = mDownloadManager.createUuid()
                context.startService(PdfDownloadService.createIntent(context, mDownloadUuid, manual, pdf))
                // Setting this first makes onItemClick ignore clicks and re-notifies the two
                // visibilities that depend on it.
                isDownloading.set(true)
                downloadSubscription = mDownloadManager.observeProgress(mDownloadUuid)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ t: Int ->
                                    progress.set(t)
                                    // set only notifies on a changed value, so this forces one
                                    // more notification.
                                    progress.notifyChange()
                                    // a progress of 1000 marks a finished download
                                    if (t == 1000) {
                                        resetDownloadState(pdf)
                                        // The bindPdf in resetDownloadState takes hasDownloadUrl
                                        // from a filePath that may still be blank, so this sets it
                                        // true, but only while this PDF is still shown.
                                        if (currentPdf == pdf) hasDownloadUrl.set(true)
                                    }
                                },
                                { t: Throwable ->
                                    Timber.e(t, "Failed to download PDF")
                                    resetDownloadState(pdf)
                                    downloadFailedSubject.onNext(pdf)
                                })
                }
            }
    }

    private fun resetDownloadState(pdf: PdfMetadata) {
        // Rebinds only when the same PDF is still shown, so a view model reused for another row
        // keeps that row's state.
        if (currentPdf == pdf) bindPdf(pdf)
        isDownloading.set(false)
        cancelDownload()
    }

    private fun cancelDownload() {
        // mDownloadUuid is set in startDownload before the subscription that reaches here exists,
        // and disposing stops further callbacks.
        mDownloadManager.cancel(mDownloadUuid)
        downloadSubscription?.dispose()
    }
    @Bindable
    var title = ObservableField("")

    private val isDownloading = ObservableBoolean(false)
    private val hasDownloadUrl = ObservableBoolean(false)

    /**
     * progressVisibility and statusVisibility override get(), so the values set here do not change
     * what they report; for them only the notifications count, while retryVisibility keeps the
     * value set.
     */
    private fun updateVisibilities(showProgress: Boolean, showStatus: Boolean, showRetry: Boolean) {
        progressVisibility.set(if (showProgress) View.VISIBLE else View.GONE)
        statusVisibility.set(if (showStatus) View.VISIBLE else View.GONE)
        retryVisibility.set(if (showRetry) View.VISIBLE else View.GONE)
        progressVisibility.notifyChange()
        statusVisibility.notifyChange()
        retryVisibility.notifyChange()
    }

    fun bindPdf(pdfMetadata: PdfMetadata) {
        currentPdf = pdfMetadata
        title.set(pdfMetadata.documentType)
        title.notifyChange()
        // A null or blank filePath, such as "", gives downloaded false, the download icon and
        // showProgress true; status and retry are hidden on every bind.
        downloaded.set(!pdfMetadata.filePath.isNullOrBlank())
        downloaded.notifyChange()
        hasDownloadUrl.set(!pdfMetadata.filePath.isNullOrBlank())
        updateVisibilities(pdfMetadata.filePath.isNullOrBlank(),  false, false)
    }

    @Bindable
    val progressVisibility = object : ObservableInt(isDownloading) {
        override fun get(): Int = if (isDownloading.get() || selected) View.GONE else View.VISIBLE
    }


    @Bindable
    val icon = object : ObservableField<Drawable?>(hasDownloadUrl) {
        override fun get(): Drawable? = if (hasDownloadUrl.get())
            ContextCompat.getDrawable(context, R.drawable.ic_disclosure) else
            ContextCompat.getDrawable(context, R.drawable.ic_download)
    }
    @Bindable
    val tint = object : ObservableField<ColorStateList?>(hasDownloadUrl) {
        override fun get(): ColorStateList? = if (hasDownloadUrl.get())
            ContextCompat.getColorStateList(context, R.color.gray_secondary) else
            ContextCompat.getColorStateList(context, R.color.brand)
    }

    @Bindable
    var retryVisibility = ObservableInt(View.GONE)

    @Bindable
    var statusVisibility: ObservableInt = object : ObservableInt(isDownloading) {
        override fun get(): Int = if (isDownloading.get()) View.VISIBLE else View.GONE
    }
    @Bindable
    var progress = ObservableInt(0)

    var downloaded = ObservableBoolean(false)

    var selected = false
        get() = field
        set(value) {
            field = value
            // For example, a PDF with a file and value true shows retry, while one with no file
            // and value false passes showProgress true.
            updateVisibilities(currentPdf?.filePath.isNullOrEmpty() && !value, false, !currentPdf?.filePath.isNullOrEmpty() && value)
        }


    fun onItemClick() {
        // Clicks do nothing in selection mode. A PDF without a file starts a download unless one is
        // running; one with a file opens the viewer unless a download is running.
        when {
            selected -> return
            currentPdf?.filePath.isNullOrBlank() -> if (!isDownloading.get()) startDownload()
            // A path of only spaces is blank and takes the download branch above, so the non-null
            // assertion here holds after the isNotEmpty check.
            currentPdf?.filePath?.isNotEmpty() == true && !isDownloading.get() -> context.startActivity(PdfViewerActivity.createIntentForPath(context, currentPdf?.filePath!!))
        }


    }
}
