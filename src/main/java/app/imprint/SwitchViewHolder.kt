/*
 * Binds a toggle row by pointing its view model at the entry. It then flushes the bindings at
 * once, so the row shows the current state before it is drawn.
 */
package app.imprint

import app.databinding.BaseToolbarBinding as ToggleBindingBase
import app.imprint.ui.ItemViewHolder

class SwitchViewHolder(private val mBinding: ToggleBindingBase) : ItemViewHolder(mBinding.root) {

    private val viewModel: SwitchEntryViewModel = SwitchEntryViewModel(itemView.context)

    init {
        mBinding.viewModel = viewModel
    }

    override fun bind(entry: ImprintEntry?) {
        if (entry != null) {
            viewModel.setEntry(entry)
        }
        mBinding.executePendingBindings()
    }
}
