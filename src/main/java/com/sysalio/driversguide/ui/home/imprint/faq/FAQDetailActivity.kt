/*
 * Reads the question and answer strings that FAQItemViewModel.openDetail puts in its intent and
 * passes them to FAQDetailFragment. Either one is null when the extra is missing.
 */
package com.sysalio.driversguide.ui.home.imprint.faq

import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity

class FAQDetailActivity : SingleFragmentActivity() {

    companion object {}

    override fun createRootFragment(): Fragment {
        val question = intent.getStringExtra("faq_question")
        val answer = intent.getStringExtra("faq_answer")
        return FAQDetailFragment.newInstance(question, answer)
    }

    override fun allowNpsSurvey(): Boolean {
        return false
    }

    override fun isHomeAsUpEnabled(): Boolean {
        return true
    }
}
