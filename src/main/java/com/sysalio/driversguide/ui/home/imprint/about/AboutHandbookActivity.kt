/*
 * Hosts AboutHandbookFragment as its single root fragment, with the survey hook turned off.
 */
package com.sysalio.driversguide.ui.home.imprint.about

import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity

class AboutHandbookActivity : SingleFragmentActivity() {

    override fun createRootFragment(): Fragment {
        return AboutHandbookFragment.create()
    }

    override fun allowNpsSurvey(): Boolean {
        return false
    }
}
