/*
 * Backs one bookmark row: it exposes a bindable title, check state and checkbox visibility, and
 * decides what a tap does. The check state is whether the current bookmark is in the shared set,
 * so toggling it edits that set directly; with no set, it reads false and writes nothing.
 */
package app.bookmark

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity
import com.sysalio.driversguidecore.model.data.Bookmark
import com.mini.driversguide.usa.R

class BookmarkItemViewModel(private val mContext: Context) : BaseObservable() {

    var bookmark: Bookmark? = null
        set(value) {
            field = value
            notifyPropertyChanged(12)
        }

    var selectionMode: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(11)
            notifyPropertyChanged(14)
        }

    var favorites: MutableSet<Bookmark?>? = null
        set(value) {
            field = value
            notifyPropertyChanged(13)
        }

    @get:Bindable
    val title: String
        get() = bookmark?.title ?: ""

    @get:Bindable
    var isBookmarked: Boolean
        get() = favorites?.contains(bookmark) ?: false
        set(value) {
            if (value) favorites?.add(bookmark) else favorites?.remove(bookmark)
            notifyPropertyChanged(13)
        }

    @get:Bindable
    val visibility: Int
        get() = if (selectionMode) View.VISIBLE else View.GONE

    /**
     * In selection mode a tap flips the bookmark's membership in the set; otherwise it opens the
     * article viewer, passing the bookmark title as the file name along with its link, both null
     * when no bookmark is set.
     */
    fun onClick() {
        if (selectionMode) {
            isBookmarked = !isBookmarked
        } else {
            val title = mContext.getString(R.string.bookmark_headline)
            val htmlFile = bookmark?.title
            mContext.startActivity(
                ArticleViewerActivity.createIntent(
                    mContext, title, htmlFile,
                    bookmark?.link, "Bookmark", wasSearchResult = true
                )
            )
        }
    }

}
