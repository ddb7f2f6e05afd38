package app.subentries

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTextBaseBinding
import com.sysalio.driversguidecore.model.data.ContentItem

class SubentryViewHolder(private val mBinding: ItemTextBaseBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    val viewModel: SubentryItemViewModel

    /**
     * Each holder has one view model, which is reused each time the holder is bound.
     */
    init {
        viewModel = SubentryItemViewModel(mBinding.root.context)
        mBinding.viewModel = viewModel
    }

    /**
     * Assigns a subentry to the view holder
     *
     * @param subentry The subentry to display.
     */
    fun bind(subentry: ContentItem?) {
        viewModel.setSubentry(subentry)
        // Applies the new values right away, so a reused row does not show old content until the
        // next frame.
        mBinding.executePendingBindings()
    }
}
