/*
 * Lists PDF metadata as PdfRows, pairing each row with the view model of the item now bound to it.
 * setPdfs, setDownloadMode and clearSelection rebind every item. getSelectedPdfs reads each
 * pairing's downloaded flag, and every item reports download failures to one shared subject.
 */
package app.pdfs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GuidelineBinding
import com.sysalio.driversguidecore.model.data.PdfMetadata
import com.mini.driversguide.usa.R
import io.reactivex.rxjava3.subjects.Subject

class PdfListAdapter(private val pdfDownloadErrorFailedSubject: Subject<PdfMetadata>) : RecyclerView.Adapter<PdfViewHolder>() {
    private var rows: List<PdfRow> = listOf()
    private var downloadMode: Boolean = false


    fun setPdfs(pdfs: List<PdfMetadata>) {
        this.rows = pdfs.map { PdfRow(it) }
        notifyDataSetChanged()
    }


    override fun getItemCount() = rows.size
    override fun getItemId(position: Int) = rows[position].pdfMetadata.hashCode().toLong()

    fun getSelectedPdfs(): List<PdfMetadata> = rows.filter { it.pdfViewModel?.downloaded?.get() == true }.map { it.pdfMetadata }

    override fun onBindViewHolder(holder: PdfViewHolder, position: Int) {
        holder.bindPdf(rows[position].pdfMetadata, downloadMode)
        val viewModel = holder.binding.viewModel
        // A recycled holder keeps its view model, so unlink it from its previous row first. For
        // example, a holder moved from position 0 to 7 leaves row 0 with null and row 7 with the
        // view model, so each view model stays on at most one row.
        rows.forEach { if (it.pdfViewModel === viewModel) it.pdfViewModel = null }
        rows[position].pdfViewModel = viewModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfViewHolder {
        val binding: GuidelineBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.list_item_pdf, parent, false)
        binding.viewModel = PdfViewModel(binding.root.context, pdfDownloadErrorFailedSubject)
        return PdfViewHolder(binding)
    }

    /**
     * Rebinds every row after a delete, so each row shows its PDF's current file state.
     */
    fun clearSelection() {
        notifyDataSetChanged()
    }

    fun setDownloadMode(mode: Boolean) {
        downloadMode = mode
        notifyDataSetChanged()
    }
}
