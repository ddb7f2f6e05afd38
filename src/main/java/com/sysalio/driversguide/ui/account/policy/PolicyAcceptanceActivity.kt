package com.sysalio.driversguide.ui.account.policy

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity

/**
 * Asks for consent to the current privacy policy; finishes once the consents are sent.
 */
class PolicyAcceptanceActivity : SingleFragmentActivity() {
    override fun createRootFragment(): Fragment = PolicyAcceptanceFragment()

    companion object {
        fun createIntent(context: Context) = Intent(context, PolicyAcceptanceActivity::class.java)
    }
}
