/*
 * Displays one FAQ question and answer. newInstance stores both strings in the arguments bundle
 * under the same keys the detail activity reads from its intent, so they survive fragment
 * recreation. createContent reads them back and binds them through ManualLabels. The toolbar title
 * is an empty string.
 */
package com.sysalio.driversguide.ui.home.imprint.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.SingleBindableBinding
import app.manual.binding.ManualLabels
import app.ui.base.BaseToolbarFragment
import app.ui.screens.ToolbarViewModel
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R

class FAQDetailFragment : BaseToolbarFragment() {

    companion object {
        fun newInstance(question: String?, answer: String?): FAQDetailFragment {
            val fragment = FAQDetailFragment()
            // Null values are stored as-is, and getString later returns them as null.
            fragment.arguments = Bundle().apply {
                putString("faq_question", question)
                putString("faq_answer", answer)
            }
            return fragment
        }
    }

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<SingleBindableBinding>(
            inflater,
            R.layout.fragment_faq_detail,
            container,
            false
        )
        // requireArguments throws if the fragment was built without newInstance, or without any
        // arguments bundle.
        binding.viewModel = ManualLabels(
            requireArguments().getString("faq_question"),
            requireArguments().getString("faq_answer")
        )
        return binding.root
    }

    override fun createViewModel(): ToolbarViewModel {
        return ToolbarViewModel(requireContext(), "")
    }

    override fun shouldShowHomeAsUp(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
    }
}
