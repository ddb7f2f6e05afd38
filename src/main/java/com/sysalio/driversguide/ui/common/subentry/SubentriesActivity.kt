/*
 * Hosts a single SubentryFragment built from a manual link and a category. createIntent packs both
 * values as intent extras, onCreate reads the category into a field, and createRootFragment reads
 * the link and hands both to SubentryFragment.
 */
package com.sysalio.driversguide.ui.common.subentry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.ui.ManualCategory

class SubentriesActivity : SingleFragmentActivity() {

    private var tableOfContentsItemType: ManualCategory? = null

    companion object {
        /**
         * The extra keys must match those read in createRootFragment and onCreate. Null arguments
         * come back as null through the nullable casts.
         */
        fun createIntent(context: Context, link: ManualLink?, tableOfContentsItemType: ManualCategory?) : Intent {
            return Intent(context, SubentriesActivity::class.java).apply {
                putExtra("manual_link", link)
                putExtra("table_of_contents_item_type", tableOfContentsItemType)
            }
        }
    }

    override fun createRootFragment(): Fragment {
        val link = intent.getSerializableExtra("manual_link") as ManualLink?
        return SubentryFragment.newInstance(link, tableOfContentsItemType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The category is read before super.onCreate, so the field is already set if the base
        // class builds the root fragment during its own onCreate.
        tableOfContentsItemType = intent.getSerializableExtra("table_of_contents_item_type") as ManualCategory?
        super.onCreate(savedInstanceState)
    }

}
