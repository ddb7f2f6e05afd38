/*
 * Hosts a single fragment for illustration search and passes its four arguments as string extras.
 * createIntentWithExtras writes the same four keys that createRootFragment reads, so a key renamed
 * in one place must be renamed in the other.
 */
package com.sysalio.driversguide.ui.home.illustration

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity

/**
 * Creates an instance of [IllustrationSearchFragment]
 */
class SearchByIllustrationActivity : SingleFragmentActivity() {

    override fun createRootFragment(): Fragment {
        val parentArticle = intent.getStringExtra("parent_target")
        // Each extra is null when it is absent, as with an Intent from createIntent, and those
        // nulls are passed on to the fragment.
        val pictureId = intent.getStringExtra("picture_search_entry_target")
        val parentName = intent.getStringExtra("parent_activity_name")
        val title = intent.getStringExtra("title")

        return IllustrationSearchFragment.newInstance(parentArticle, pictureId, parentName, title)
    }

    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, SearchByIllustrationActivity::class.java)
        }

        fun createIntentWithExtras(
            context: Context?, parentTargetId: String?, pictureSearchTargetId: String?,
            parentActivityName: String?, title: String?
        ): Intent {
            val intent = Intent(context, SearchByIllustrationActivity::class.java)
            intent.putExtra("parent_target", parentTargetId)
            intent.putExtra("picture_search_entry_target", pictureSearchTargetId)
            intent.putExtra("parent_activity_name", parentActivityName)
            intent.putExtra("title", title)
            return intent
        }
    }


}
