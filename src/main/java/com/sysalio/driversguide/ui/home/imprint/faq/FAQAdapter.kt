/*
 * Feeds a fixed list of FAQItem values into a RecyclerView. Each holder wraps an inflated
 * list_faq_entry binding. Binding a position hands that item to the holder's own view model. The
 * adapter only reads the list and never changes it, so the item count stays fixed for the
 * adapter's lifetime.
 */
package com.sysalio.driversguide.ui.home.imprint.faq

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextBindingBase
import com.sysalio.driversguide.ui.home.imprint.faq.FAQFragment.FAQItem
import com.mini.driversguide.usa.R

class FAQAdapter(private val mFAQList: List<FAQItem>) : RecyclerView.Adapter<FAQViewHolder>() {

    override fun getItemCount(): Int {
        return mFAQList.size
    }

    override fun onBindViewHolder(holder: FAQViewHolder, position: Int) {
        val faq = mFAQList[position]
        holder.bind(faq)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FAQViewHolder {
        val binding = DataBindingUtil.inflate<TextBindingBase>(
            LayoutInflater.from(parent.context),
            R.layout.list_faq_entry, parent, false
        )
        return FAQViewHolder(binding)
    }
}
