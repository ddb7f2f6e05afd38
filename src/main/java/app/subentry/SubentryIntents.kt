/*
 * Turns a tapped content item into a Single that emits the Intent to start, or into null when no
 * screen applies. Table-of-contents items are resolved at once to an article viewer or a
 * subentries list and wrapped in Single.just. Animation items resolve their video URI on the IO
 * scheduler and deliver the player intent on the main thread. buildEntryPath supplies the
 * breadcrumb text passed to the article viewer.
 */
package app.subentry

import android.content.Context
import android.content.Intent
import app.brand.AnimationUriResolver
import com.sysalio.driversguide.ui.VideoPlayerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity
import com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualSubentriesActivity
import com.sysalio.driversguidecore.model.data.AnimationContent
import com.sysalio.driversguidecore.model.data.ContentItem
import com.sysalio.driversguidecore.model.data.ManualEntry
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.model.data.ManualTocItem
import com.sysalio.driversguidecore.ui.ManualCategory
import io.reactivex.Single

/**
 * Returns null for content types other than the two handled, and for a non-owner's-manual entry
 * that has two or more children.
 */
fun createSubentryIntent(
    context: Context,
    subentry: ContentItem
): Single<Intent>? {
    when (subentry) {
        is ManualTocItem -> {
            var startIntent: Intent? = null
            if (subentry.tableOfContentsItemType == ManualCategory.OWNERS_MANUAL) {
                if (subentry.manualEntry.children.size == 1) {
                    // if there's a single article with this section header, we can jump directly to it
                    startIntent = createArticleIntent(
                        context,
                        subentry.manualEntry.children[0],
                        false,
                        subentry.manualLink,
                        buildEntryPath(subentry.manualEntry)
                    )
                } else if (subentry.manualEntry.sectionId == null || subentry.manualEntry.sectionTitle == null) {
                    // An entry with several children but no section id or title opens as an
                    // article itself, with openParent true so the header comes from its parent.
                    startIntent = createArticleIntent(
                        context,
                        subentry.manualEntry,
                        true,
                        subentry.manualLink,
                        buildEntryPath(subentry.manualEntry)
                    )
                } else {
                    // Otherwise the entry has several children and a full section, so its children
                    // are listed instead of opening an article.
                    startIntent = OwnersManualSubentriesActivity.createIntent(
                        context,
                        subentry.manualLink,
                        subentry.manualEntry,
                        subentry.tableOfContentsItemType.handbookSection
                    )
                }
            } else {
                if (subentry.manualEntry.children.size <= 1) {
                    // if there is only one article or none, assume we are at the bottom and jump into the article
                    startIntent = createArticleIntent(
                        context,
                        subentry.manualEntry,
                        false,
                        subentry.manualLink,
                        buildEntryPath(subentry.manualEntry)
                    )
                }
            }

            // A missing intent becomes a null return, not an empty Single.
            return startIntent?.let { Single.just(it) }
        }
        is AnimationContent -> {
            return AnimationUriResolver.observeUriPath(
                context, subentry.animation
            )
                .map { uri ->
                    val i = Intent(context, VideoPlayerActivity::class.java)
                    // The extra key must match the one VideoPlayerActivity reads.
                    i.putExtra("Video Path", uri)
                    i
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    return null
}

/**
 * title is the breadcrumb path built by buildEntryPath, not the entry's own title.
 */
private fun createArticleIntent(
    context: Context,
    entry: ManualEntry,
    openParent: Boolean,
    link: ManualLink,
    title: String
): Intent {
    // header comes from the parent entry when requested, otherwise from the link
    val parent = entry.parent
    // For example, with openParent true and a parent titled "Controls", the header is "Controls".
    // A root entry falls back to the link title even when openParent is true.
    val header = if (parent != null && openParent) parent.title else link.title
    return ArticleViewerActivity.createIntent(context, header, entry.title, entry.articleId, title, false)
}

/**
 * Recurses up through the parents. An entry "Wipers" under "Controls" under the root "Driving"
 * gives "Driving > Controls > Wipers". A null title below the root becomes empty, and a root with
 * a null title becomes "?".
 */
fun buildEntryPath(entry: ManualEntry): String {
    val parent = entry.parent
    return if (parent != null) "${buildEntryPath(parent)} > ${entry.title ?: ""}"
    else entry.title ?: "?"
}
