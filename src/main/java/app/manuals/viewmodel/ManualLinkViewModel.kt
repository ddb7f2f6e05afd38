/*
 * Binds a single manual link for display: the icon, icon resource and title are derived from the
 * link and its ManualCategory each time they are read. open decides where the link leads. It
 * resolves the category, dispatches a navigation event when that category has a handbook section,
 * then starts the activity or view intent for the category.
 */
package app.manuals.viewmodel

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.analytics.ContentNavigationEvent
import app.analytics.EventBus
import app.brand2.getAdditionalVideosUrl
import app.ui.screens.TocIconMapper
import com.sysalio.driversguide.ui.common.subentry.SubentriesActivity
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity
import com.sysalio.driversguide.ui.home.bookmark.BookmarkActivity
import com.sysalio.driversguide.ui.home.pdf.PdfListActivity
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.ui.ManualCategory

class ManualLinkViewModel(private val mContext: Context, private val link: ManualLink?) : BaseObservable() {

    /**
     * Returns null whenever iconResId is 0, so a null link or a link with no matching category
     * shows no icon.
     */
    @get:Bindable
    val icon: Drawable?
        get() = if (iconResId == 0) null else ContextCompat.getDrawable(mContext, iconResId)

    @get:Bindable
    val iconResId: Int
        get() {
            // A null link, or a link with no matching category, gives 0.
            val link = link ?: return 0
            val category = ManualCategory.Lookup.findByLink(link)
            return category?.let { TocIconMapper.iconFor(it) } ?: 0
        }

    @get:Bindable
    val title: String
        get() = link?.title ?: ""

    fun open() {
        val link = link ?: return
        // A null link, or one with no matching category, does nothing at all, not even the
        // navigation event.
        val manualType = ManualCategory.Lookup.findByLink(link) ?: return

        manualType.handbookSection?.let {
            EventBus.dispatch(ContentNavigationEvent.ContentNavigatedEvent(it))
        }

        when (manualType) {
            // These four categories share the subentries screen, which is passed the category.
            ManualCategory.OWNERS_MANUAL,
            ManualCategory.QUICK_REFERENCE_GUIDE,
            ManualCategory.VIDEOS,
            ManualCategory.QUICK_LINKS -> {
                val intent = SubentriesActivity.createIntent(mContext, link, manualType)
                mContext.startActivity(intent)
            }
            ManualCategory.ADDITIONAL_VIDEOS -> {
                val intent = Intent(Intent.ACTION_VIEW)
                // Only an empty target is swapped for the URL from getAdditionalVideosUrl; the
                // view intent starts only when the final value is non-empty.
                var value : String? = link.target
                if (value != null && value.isEmpty()) {
                    value = getAdditionalVideosUrl(mContext)
                }
                if (value != null && value.isNotEmpty()) {
                    intent.data = Uri.parse(value)
                    mContext.startActivity(intent)
                }
            }
            ManualCategory.INDICATOR_WARNING_LIGHTS,
            ManualCategory.FREQUENTLY_ASKED_QUESTIONS -> {
                val intent = ArticleViewerActivity.createIntent(mContext, link.title, "", link.target, link.title, true)
                mContext.startActivity(intent)
            }
            ManualCategory.PDF_MANUALS -> {
                val intent = PdfListActivity.createIntent(mContext)
                mContext.startActivity(intent)
            }
            ManualCategory.BOOKMARKS -> {
                val intent = BookmarkActivity.createIntent(mContext, link)
                mContext.startActivity(intent)
            }
            else -> {
            }
        }
    }

}
