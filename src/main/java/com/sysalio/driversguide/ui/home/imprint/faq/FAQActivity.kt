/*
 * Hosts FAQFragment as its single root fragment, enables the up arrow and turns off the survey
 * hook.
 */
package com.sysalio.driversguide.ui.home.imprint.faq

import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity

class FAQActivity : SingleFragmentActivity() {

    override fun createRootFragment(): Fragment {
        return FAQFragment.create()
    }

    override fun allowNpsSurvey(): Boolean {
        return false
    }

    override fun isHomeAsUpEnabled(): Boolean {
        return true
    }
}
