package com.sysalio.driversguide.ui.home.pdf

import android.content.Context
import android.content.Intent
import app.ui.base.BaseToolbarFragment
import app.ui.base.SingleFragmentActivity

class PrivacyPolicyPdfViewerActivity : SingleFragmentActivity() {

    override fun createRootFragment(): BaseToolbarFragment {
        // With no extra, -1 goes straight to the fragment. Unlike PdfViewerActivity, there is no
        // path fallback.
        val resId = intent.getIntExtra(PDF_RES_ID, -1)
        val toolbarTitle = intent.getStringExtra(TOOLBAR_TITLE)
        return PrivacyPolicyPdfViewerFragment.newInstance(resId, toolbarTitle)
    }

    companion object {

        /**
         * These keys differ from PdfViewerActivity's, so an intent built for one activity does not
         * work for the other.
         */
        private const val PDF_RES_ID = "PrivacyPolicyPdfViewActivity.pdfResId"
        private const val TOOLBAR_TITLE = "PrivacyPolicyPdfViewActivity.toolbarTitle"

        /**
         * Create an [Intent] for this Activity to display a PDF identified by the
         * given resource id.
         *
         * @param context The [Context] to use.
         * @return An [Intent] to start this Activity.
         */
        fun createIntent(context: Context, resId: Int, toolbarTitle: String?): Intent {
            return Intent(context, PrivacyPolicyPdfViewerActivity::class.java).apply {
                putExtra(PDF_RES_ID, resId)
                putExtra(TOOLBAR_TITLE, toolbarTitle)
            }
        }
    }
}
