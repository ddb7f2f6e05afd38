/*
 * Exposes a list of FAQ items to data binding as a RecyclerView adapter, a vertical linear layout
 * manager and a vertical divider decoration.
 */
package com.sysalio.driversguide.ui.home.imprint.faq

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FaqViewModel(
    private val mContext: Context, faqList: List<FAQFragment.FAQItem>
) : BaseObservable() {

    @get:Bindable
    val adapter: RecyclerView.Adapter<*> = FAQAdapter(faqList)

    /**
     * Unlike adapter, which is built once, this getter and dividerDecoration create a new instance
     * on every read.
     */
    @get:Bindable
    val layoutManager: RecyclerView.LayoutManager
        get() = LinearLayoutManager(mContext)

    @get:Bindable
    val dividerDecoration: DividerItemDecoration
        get() = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
}
