package com.sysalio.driversguide.ui.home.pdf

import android.content.Context
import android.content.Intent
import app.ui.base.BaseToolbarFragment
import app.ui.base.SingleFragmentActivity

class PdfViewerActivity : SingleFragmentActivity() {

    override fun createRootFragment(): BaseToolbarFragment {
        val pdfPath = intent.getStringExtra(PDF_PATH)
        // getIntExtra returns -1 when the extra is absent, so -1 means no resource id was given.
        val resId = intent.getIntExtra(PDF_RES_ID, -1)
        val toolbarTitle = intent.getStringExtra(TOOLBAR_TITLE)
        // A resource id wins when present. Otherwise the path is used, which is null if neither
        // factory set it.
        return if (resId == -1) {
            PdfViewerFragment.newInstanceForPath(pdfPath, toolbarTitle)
        } else {
            PdfViewerFragment.newInstanceForResource(resId, toolbarTitle)
        }
    }

    companion object {

        /**
         * The keys are private, so intents for this screen can only be built through the factories
         * below.
         */
        private const val PDF_PATH = "PdfViewActivity.pdfPath"
        private const val PDF_RES_ID = "PdfViewActivity.pdfResId"
        private const val TOOLBAR_TITLE = "PdfViewActivity.toolbarTitle"

        /**
         * Create an [Intent] for this Activity to display the PDF identified by the given
         * file path.
         *
         * @param context The [Context] to use.
         * @return An [Intent] to start this Activity.
         */
        fun createIntentForPath(context: Context, pdfPath: String, toolbarTitle: String? = null): Intent {
            return Intent(context, PdfViewerActivity::class.java).apply {
                putExtra(PDF_PATH, pdfPath)
                // A null title is stored as null and read back as null.
                putExtra(TOOLBAR_TITLE, toolbarTitle)
            }
        }

        /**
         * Create an [Intent] for this Activity to display a PDF identified by the
         * given resource id.
         *
         * @param context The [Context] to use.
         * @return An [Intent] to start this Activity.
         */
        fun createIntentForResId(context: Context, resId: Int, toolbarTitle: String?): Intent {
            return Intent(context, PdfViewerActivity::class.java).apply {
                // A resId of -1 cannot be told apart from a missing extra and falls through to the
                // path branch.
                putExtra(PDF_RES_ID, resId)
                putExtra(TOOLBAR_TITLE, toolbarTitle)
            }
        }
    }
}
