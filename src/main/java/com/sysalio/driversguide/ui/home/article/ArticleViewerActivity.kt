/*
 * Hosts a single ArticleFragment and builds the Intents that open it. createIntent carries source,
 * title, target and titlePath as extras, and createRootFragment reads them back into
 * ArticleFragment.newInstance. createSearchResultIntent adds the search_result flag. Back and up
 * presses go to the fragment so it can step through its WebView history first.
 */
package com.sysalio.driversguide.ui.home.article

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity

class ArticleViewerActivity : SingleFragmentActivity() {

    companion object {

        fun createIntent(
            context: Context,
            source: String?,
            title: String?,
            target: String?,
            titlePath: String?,
            wasSearchResult: Boolean
        ): Intent {
            var parsedTarget = target
            // Outside search results the part from the first '#' is dropped, so "page.html#sec2"
            // becomes "page.html"; search results keep the full target.
            if (!wasSearchResult) {
                parsedTarget = target?.split("#")?.get(0)
            }
            return Intent(context, ArticleViewerActivity::class.java).apply {
                putExtra("source", source)
                putExtra("title", title)
                putExtra("target", parsedTarget)
                putExtra("titlePath", titlePath)
            }
        }

        fun createSearchResultIntent(
            context: Context,
            source: String?,
            title: String?,
            target: String?,
            titlePath: String?
        ): Intent = createIntent(context, source, title, target, titlePath, true).apply {
            putExtra("search_result", true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is routed through onBackPressed so it follows the fragment's back
        // handling.
        onBackPressed()
        return true
    }

    override fun createRootFragment(): Fragment {
        val source = intent.getStringExtra("source")
        val title = intent.getStringExtra("title")
        val target = intent.getStringExtra("target")
        val titlePath = intent.getStringExtra("titlePath")
        val wasSearchResult = intent.getBooleanExtra("search_result", false)

        return ArticleFragment.newInstance(source, title, target, titlePath, wasSearchResult)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.fragments.firstOrNull() as? ArticleFragment
        // handleBackPress returns Unit, never null, so super.onBackPressed runs only when the
        // first fragment is not an ArticleFragment.
        currentFragment?.handleBackPress() ?: super.onBackPressed()
    }
}
