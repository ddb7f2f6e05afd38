/*
 * Supplies a PDF list adapter and a loading flag for data binding, driven by the active manual.
 * The constructor injects both stores, then subscribes to activeManual; each manual emitted starts
 * a subscription to that manual's PDFs, whose lists go into the adapter, and null empties the
 * list. setLoading updates both the loading subject and the adapter's download mode.
 */
package app.manuals

import account.ManualRepository
import account.PdfMetadataCache
import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.pdfs.PdfListAdapter
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PdfMetadata
import javax.inject.Inject
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import timber.log.Timber

class ManualViewModel(context: Context) : BaseObservable() {

    @Inject
    lateinit var mManualStore: ManualRepository

    @Inject
    lateinit var mPdfStore: PdfMetadataCache

    /**
     * Starts at false, so a new subscriber to loadingState sees false at once.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val pdfsSubject: BehaviorSubject<PdfMetadata> = BehaviorSubject.create()

    @Bindable
    val pdfListModel: PdfListAdapter = PdfListAdapter(pdfsSubject)

    @Bindable
    val columnCount: Int = 1

    init {
        // Injection must run before the next line, since reading a lateinit store that is not yet
        // set throws UninitializedPropertyAccessException.
        DriversGuideApplication.getApplicationComponent(context).inject(this)
        mManualStore.activeManual.subscribe({ manual -> this.initialize(manual) },
            { Timber.e(it) })
        pdfListModel.setHasStableIds(true)
    }

    val loadingState: Subject<Boolean>
        get() = loadingSubject

    private fun initialize(manual: Manual?) {
        if (manual != null) {
            mPdfStore.observePdfsByManual(manual).subscribe({ pdfs -> this.setPdfs(pdfs) },
                { Timber.e(it) })
        } else {
            setPdfs(emptyList())
        }
    }

    fun deleteAllPdfs() {
        for (pdf in pdfListModel.getSelectedPdfs()) {
            mPdfStore.removePdf(pdf)
        }
        // The selection is cleared only after the loop has read it and removed each selected PDF.
        pdfListModel.clearSelection()
    }

    fun setLoading(loading: Boolean) {
        loadingSubject.onNext(loading)
        pdfListModel.setDownloadMode(loading)
    }

    fun setPdfs(pdfs: List<PdfMetadata>) {
        pdfListModel.setPdfs(pdfs)
    }

}
