/*
 * Hosts the account-management screens with AccountManageFragment as the root and the toolbar's up
 * arrow shown; other screens open it through createIntent.
 */
package com.sysalio.driversguide.ui.account.manage

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.base.NavigatingFragmentActivity

class AccountManagementActivity : NavigatingFragmentActivity() {
    override fun createRootFragment(): Fragment = AccountManageFragment.newInstance(this)
    override fun isHomeAsUpEnabled() = true

    companion object {
        fun createIntent(context: Context) = Intent(context, AccountManagementActivity::class.java)
    }
}
