/*
 * Backs a single FAQ row. setFaq swaps the shown item and notifies every binding. getTitle
 * resolves the question text on each read. openDetail starts FAQDetailActivity with the resolved
 * question and answer as intent extras.
 */
package com.sysalio.driversguide.ui.home.imprint.faq

import android.content.Context
import android.content.Intent
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.sysalio.driversguide.ui.home.imprint.faq.FAQFragment.FAQItem

class FAQItemViewModel(private val mContext: Context) : BaseObservable() {

    companion object

    @set:JvmName("storeFaq") private var faq: FAQItem? = null

    private fun resolveTitle(): String {
        val item = faq
        if (item != null) {
            return mContext.resources.getString(item.questionResId)
        }
        // With no item set, the title is an empty string.
        return ""
    }

    fun setFaq(faqItem: FAQItem?) {
        this.faq = faqItem
        notifyChange()
    }

    @Bindable
    fun getTitle() : String {
        return resolveTitle()
    }

    fun openDetail() {
        val detailIntent = Intent(mContext, FAQDetailActivity::class.java)
        // With no item set, the activity still starts but without extras, so the detail screen
        // receives null strings.
        faq?.let {
            detailIntent.putExtra("faq_question", mContext.getString(it.questionResId))
            detailIntent.putExtra("faq_answer", mContext.getString(it.answerResId))
        }
        mContext.startActivity(detailIntent)
    }

}
