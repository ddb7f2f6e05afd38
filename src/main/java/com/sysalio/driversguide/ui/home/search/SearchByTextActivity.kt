/*
 * Hosts a single SearchByTextFragment as its root screen with home-as-up enabled; createIntent
 * builds the explicit intent that starts it.
 */
package com.sysalio.driversguide.ui.home.search

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity

class SearchByTextActivity : SingleFragmentActivity() {

    override fun createRootFragment(): Fragment = SearchByTextFragment.create()

    fun shouldShowToolbar(): Boolean = true

    override fun isHomeAsUpEnabled(): Boolean = true

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SearchByTextActivity::class.java)
    }
}
