/*
 * Displays a PDF from a raw resource above accept and reject buttons. The resource id and optional
 * toolbar title arrive through the arguments set by newInstance. onCreate resolves the title
 * before createViewModel uses it, and onViewCreated loads the stream and wires the buttons. Load
 * errors log, show a toast and finish the host activity. Accept closes only the current activity,
 * while reject also finishes the activities below it that share its affinity.
 */
package com.sysalio.driversguide.ui.home.pdf

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RawRes
import app.databinding.PrivacyPolicyPdfViewerBinding
import app.ui.base.BaseToolbarFragment
import app.ui.screens.ToolbarViewModel
import com.mini.driversguide.usa.R
import timber.log.Timber

class PrivacyPolicyPdfViewerFragment : BaseToolbarFragment() {

    private lateinit var binding: PrivacyPolicyPdfViewerBinding
    private lateinit var toolbarTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the manuals string when no title was passed, just as the other viewer
        // does.
        toolbarTitle = arguments?.getString(ARGUMENT_TOOLBAR_TITLE) ?: getString(R.string.pdf_manuals)
    }

    override fun createViewModel(): ToolbarViewModel = ToolbarViewModel(requireContext(), toolbarTitle)

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PrivacyPolicyPdfViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // getInt without a default yields 0 when the key is absent; newInstance always stores
            // an id.
            val resId = it.getInt(ARGUMENT_PDF_RES_ID)
            val inputStream = resources.openRawResource(resId)
            binding.manualPdf.fromStream(inputStream)
                .enableSwipe(true)
                .enableDoubletap(true)
                .enableAntialiasing(true)
                .onError { onPdfLoadError(it) }
                .load()
        }

        binding.chinaOnlyRejectButton.setOnClickListener { onExitAppClick(it) }
        // Accept only finishes the host activity, returning to whatever started it.
        binding.acceptButton.setOnClickListener { onBackClick(it) }
    }

    override fun shouldShowHomeAsUp(): Boolean = true

    private fun onPdfLoadError(e: Throwable) {
        Timber.e(e)
        showErrorToast()
        closeHostActivity()
    }


    private fun showErrorToast() {
        Toast.makeText(context, R.string.pdf_error, Toast.LENGTH_SHORT).show()
    }

    fun closeHostActivity() {
        activity?.finish()
    }

    private fun onExitAppClick(view: View) {
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, so rejecting leaves the app rather than going back one screen.
        requireActivity().finishAffinity()
    }
    private fun onBackClick(view: View) {
        requireActivity().finish()
    }

    companion object {
        private const val ARGUMENT_PDF_RES_ID = "PrivacyPolicyPdfViewerFragment.pdfResId"
        private const val ARGUMENT_TOOLBAR_TITLE = "PrivacyPolicyPdfViewerFragment.toolbarTitle"

        fun newInstance(@RawRes resId: Int, toolbarTitle: String?): BaseToolbarFragment =
            PrivacyPolicyPdfViewerFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_PDF_RES_ID, resId)
                    putString(ARGUMENT_TOOLBAR_TITLE, toolbarTitle)
                }
            }
    }
}
