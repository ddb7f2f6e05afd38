/*
 * Each holder creates one FAQItemViewModel when it is constructed and reuses it for every row it
 * shows. bind swaps that view model's item and executes pending bindings at once, so a recycled
 * row shows the new title immediately.
 */
package com.sysalio.driversguide.ui.home.imprint.faq

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextBindingBase
import com.sysalio.driversguide.ui.home.imprint.faq.FAQFragment.FAQItem

class FAQViewHolder(private val mBinding: TextBindingBase) : RecyclerView.ViewHolder(mBinding.root) {

    private val viewModel: FAQItemViewModel

    init {
        viewModel = FAQItemViewModel(mBinding.root.context)
        mBinding.faq = viewModel
    }

    fun bind(faq: FAQItem) {
        viewModel.setFaq(faq)
        mBinding.executePendingBindings()
    }
}
