/*
 * Hosts a single OwnersManualFragment whose arguments come from this activity's intent extras.
 * createIntent writes the link target, the entry uid and a content group under the fragment's
 * keys, and createRootFragment reads the target and uid back to build the fragment.
 */
package com.sysalio.driversguide.ui.home.toc.ownersmanual

import app.analytics.ManualSection
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity
import com.sysalio.driversguidecore.model.data.ManualEntry
import com.sysalio.driversguidecore.model.data.ManualLink

class OwnersManualSubentriesActivity : SingleFragmentActivity() {


    override fun createRootFragment(): Fragment {
        val llt = intent.getStringExtra(OwnersManualFragment.KEY_LINKTARGET)
        // A missing uid extra becomes -1 and is passed to the fragment unchanged.
        val uid = intent.getIntExtra(OwnersManualFragment.KEY_UID, -1)

        return OwnersManualFragment.newInstance(llt, uid)
    }

    companion object {
        fun createIntent(
            context: Context?,
            link: ManualLink,
            entry: ManualEntry,
            contentGroup: ManualSection?
        ): Intent {
            return Intent(
                context,
                OwnersManualSubentriesActivity::class.java
            ).apply {
                putExtra(OwnersManualFragment.KEY_LINKTARGET, link.target)
                putExtra(OwnersManualFragment.KEY_UID, entry.uid)
                putExtra(OwnersManualFragment.KEY_CONTENT_GROUP, contentGroup)
            }
        }
    }

}
