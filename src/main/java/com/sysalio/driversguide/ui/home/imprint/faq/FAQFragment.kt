/*
 * Lists the frequently asked questions. FAQItem pairs each question string resource with its
 * answer resource. After injection, onCreate builds the ordered list of all eighteen entries.
 * createContent passes that list and the context to FaqViewModel, which the fragment_faq layout
 * binds. faqs is lateinit, so createContent relies on onCreate having run first. The rows appear
 * in the order the list is written in onCreate.
 */
package com.sysalio.driversguide.ui.home.imprint.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.FaqBaseBinding
import app.ui.base.BaseToolbarFragment
import app.ui.screens.ToolbarViewModel
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R

class FAQFragment : BaseToolbarFragment() {

    private lateinit var faqs: List<FAQItem>

    companion object {
        fun create(): FAQFragment {
            return FAQFragment()
        }
    }

    /**
     * Adding a constant here shows nothing on screen until it is also added to the list built in
     * onCreate.
     */
    enum class FAQItem(val questionResId: Int, val answerResId: Int) {
        FAQ1(R.string.faq_question_01, R.string.faq_answer_01),
        FAQ2(R.string.faq_question_02, R.string.faq_answer_02),
        FAQ3(R.string.faq_question_03, R.string.faq_answer_03),
        FAQ4(R.string.faq_question_04, R.string.faq_answer_04),
        FAQ5(R.string.faq_question_05, R.string.faq_answer_05),
        FAQ6(R.string.faq_question_06, R.string.faq_answer_06),
        FAQ7(R.string.faq_question_07, R.string.faq_answer_07),
        FAQ8(R.string.faq_question_08, R.string.faq_answer_08),
        FAQ9(R.string.faq_question_09, R.string.faq_answer_09),
        FAQ10(R.string.faq_question_10, R.string.faq_answer_10),
        FAQ11(R.string.faq_question_11, R.string.faq_answer_11),
        FAQ12(R.string.faq_question_12, R.string.faq_answer_12),
        FAQ13(R.string.faq_question_13, R.string.faq_answer_13),
        FAQ14(R.string.faq_question_14, R.string.faq_answer_14),
        FAQ15(R.string.faq_question_15, R.string.faq_answer_15),
        FAQ16(R.string.faq_question_16, R.string.faq_answer_16),
        FAQ17(R.string.faq_question_17, R.string.faq_answer_17),
        FAQ18(R.string.faq_question_18, R.string.faq_answer_18)
    }

    override fun createViewModel(): ToolbarViewModel {
        return ToolbarViewModel(requireContext(), getString(R.string.faq_info_title))
    }

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mBinding = DataBindingUtil.inflate<FaqBaseBinding>(inflater, R.layout.fragment_faq, container, false)
        mBinding.faq = FaqViewModel(requireContext(), faqs)
        return mBinding.root
    }

    override fun shouldShowHomeAsUp(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
        // Written out by hand; the order matches the enum declaration, FAQ1 through FAQ18.
        faqs = listOf(
            FAQItem.FAQ1, FAQItem.FAQ2, FAQItem.FAQ3, FAQItem.FAQ4, FAQItem.FAQ5, FAQItem.FAQ6,
            FAQItem.FAQ7, FAQItem.FAQ8, FAQItem.FAQ9, FAQItem.FAQ10, FAQItem.FAQ11, FAQItem.FAQ12,
            FAQItem.FAQ13, FAQItem.FAQ14, FAQItem.FAQ15, FAQItem.FAQ16, FAQItem.FAQ17, FAQItem.FAQ18
        )
    }
}
