/*
 * Pushes a row's PDF and the adapter's download mode into the binding's view model, and does
 * nothing if there is none.
 */
package app.pdfs

import androidx.recyclerview.widget.RecyclerView
import app.databinding.GuidelineBinding
import com.sysalio.driversguidecore.model.data.PdfMetadata

class PdfViewHolder constructor(val binding: GuidelineBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindPdf(pdf: PdfMetadata, downloadMode: Boolean) {
        binding.viewModel?.bindPdf(pdf)
        binding.viewModel?.selected = downloadMode
    }
}
