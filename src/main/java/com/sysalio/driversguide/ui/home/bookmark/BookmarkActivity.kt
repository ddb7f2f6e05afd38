/*
 * Hosts BookmarkFragment as its only root fragment and hands it the manual link the activity was
 * started with. createIntent stores the link under EXTRA_MANUAL_LINK and createRootFragment reads
 * it back from that same key, then copies it into the fragment's arguments under the same key.
 */
package com.sysalio.driversguide.ui.home.bookmark

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity
import com.sysalio.driversguidecore.model.data.ManualLink

class BookmarkActivity : SingleFragmentActivity() {
    override fun createRootFragment(): Fragment {
        // The nullable cast lets a missing or null extra pass through as null instead of throwing.
        val manualLink = intent.getSerializableExtra(EXTRA_MANUAL_LINK) as ManualLink?
        val bookmarkFragment = BookmarkFragment.newInstance()
        val args = Bundle()
        args.putSerializable(EXTRA_MANUAL_LINK, manualLink)
        bookmarkFragment.arguments = args
        return bookmarkFragment
    }

    companion object {

        private const val EXTRA_MANUAL_LINK = "manual_link"

        fun createIntent(context: Context, manualLink: ManualLink?): Intent {
            val intent = Intent(context, BookmarkActivity::class.java)
            intent.putExtra(EXTRA_MANUAL_LINK, manualLink)
            return intent
        }
    }
}
