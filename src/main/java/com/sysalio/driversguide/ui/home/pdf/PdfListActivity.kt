package com.sysalio.driversguide.ui.home.pdf

import android.content.Context
import android.content.Intent
import app.ui.base.SingleFragmentActivity

class PdfListActivity : SingleFragmentActivity() {

    /**
     * Takes no arguments, so the intent carries nothing for it.
     */
    override fun createRootFragment(): PdfListFragment {
        return PdfListFragment.newInstance()
    }

    companion object {

        /**
         * Create an [Intent] for this Activity.
         *
         * @param context The [Context] to use.
         * @return An [Intent] to start this Activity.
         */
        fun createIntent(context: Context): Intent {
            // createRootFragment reads no extras, so none are added here.
            return Intent(context, PdfListActivity::class.java)
        }
    }
}
