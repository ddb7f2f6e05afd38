/*
 * Hosts the imprint screen as a single-fragment activity: createIntent builds its launch intent,
 * createRootFragment supplies an ImprintFragment, and the survey hook is switched off.
 */
package com.sysalio.driversguide.ui.home.imprint

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity

class ImprintActivity : SingleFragmentActivity() {

    companion object {
        /**
         * Creates the ImprintActivity intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ImprintActivity::class.java)
        }
    }

    override fun createRootFragment(): Fragment {
        return ImprintFragment.create()
    }

    override fun allowNpsSurvey(): Boolean {
        return false
    }
}
