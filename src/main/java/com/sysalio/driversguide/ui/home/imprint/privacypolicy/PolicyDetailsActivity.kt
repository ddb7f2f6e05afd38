/*
 * Hosts the privacy policy fragment, passing it a body string taken from the launching intent's
 * extras.
 */
package com.sysalio.driversguide.ui.home.imprint.privacypolicy

import androidx.fragment.app.Fragment
import app.ui.base.NavigatingFragmentActivity
import com.sysalio.driversguide.ui.account.policy.PrivacyPolicyFragment

class PolicyDetailsActivity : NavigatingFragmentActivity() {

    override fun allowNpsSurvey(): Boolean {
        return false
    }

    companion object {
        private var BODY_EXTRA_KEY = "PRIVACY_POLICY_BODY"
        /**
         * Read-only access to the extra key that createRootFragment reads the body from.
         */
        val bodyKey: String
            get() = BODY_EXTRA_KEY
    }

    override fun createRootFragment(): Fragment {
        val extras = intent.extras
        // With no extras or no string under the key, the fragment gets an empty body.
        val body = extras?.getString(BODY_EXTRA_KEY) ?: ""
        return PrivacyPolicyFragment.newInstance(this, body)
    }
}
