/*
 * Binds a text row through a TextEntryViewModel. A null entry keeps the previous content, but the
 * pending bindings are still flushed.
 */
package app.imprint

import app.databinding.ItemBinding
import app.imprint.ui.ItemViewHolder

class TextViewHolder(private val mBinding: ItemBinding) : ItemViewHolder(mBinding.root) {

    private val viewModel: TextEntryViewModel = TextEntryViewModel(itemView.context)

    init {
        mBinding.state = viewModel
    }

    override fun bind(entry: ImprintEntry?) {
        if (entry != null) {
            viewModel.setEntry(entry)
        }
        mBinding.executePendingBindings()
    }
}
