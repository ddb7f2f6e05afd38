/*
 * Backs one search-result row for data binding: setSearchItem stores the item and refreshes every
 * bindable property, and the title and play-icon visibility are derived from that item on each
 * read. openItem reports the tap as a search event, then opens the target screen according to the
 * item's type.
 */
package app.search

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.analytics.EventBus
import app.analytics.SearchEvent
import app.brand.AnimationUriResolver
import com.sysalio.driversguide.ui.VideoPlayerActivity
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity
import com.sysalio.driversguidecore.model.data.AnimationListItem as AnimationSearchItem
import com.sysalio.driversguidecore.model.data.ListItem
import com.sysalio.driversguidecore.model.data.IndexItem as TextSearchItem
import com.mini.driversguide.usa.R
import io.reactivex.rxjava3.subjects.BehaviorSubject

class SearchItemViewModel(
    private val context: Context, private val searchQuerySubject: BehaviorSubject<String>
) : BaseObservable() {

    /**
     * Null until setSearchItem runs, and the holder may also pass null.
     */
    private var searchItem: ListItem? = null


    /**
     * Falls back to an empty string when no item is bound or its title is null.
     */
    @get:Bindable
    val title: String
        get() = searchItem?.getTitle() ?: ""

    fun setSearchItem(searchItem: ListItem?) {
        this.searchItem = searchItem
        // Refreshes all bindable properties at once, because both title and playIconVisibility
        // depend on this single field.
        notifyChange()
    }

    /**
     * The event is dispatched before navigation and for every item, even a null one, whose title
     * is then null.
     */
    fun openItem() {
        val searchEvent = SearchEvent.SearchByTextEvent(searchItem?.getTitle())
        EventBus.dispatch(searchEvent)

        if (searchItem is TextSearchItem) {
            val item = (searchItem as TextSearchItem)

            val indexEntry = item.indexEntry

            // The article id is passed twice, in the third and fifth argument positions, and the
            // anchor is taken from the same index entry.
            context.startActivity(
                ArticleViewerActivity.createSearchResultIntent(
                    context,
                    context.getString(R.string.search_headline),
                    indexEntry.articleId,
                    indexEntry.anchor,
                    indexEntry.articleId
                )
            )
        } else if (searchItem is AnimationSearchItem){
            // Any other ListItem type sends only the event and opens nothing.
            val item = (searchItem as AnimationSearchItem)

            //find Uri of Animation
            val strAnim = AnimationUriResolver.getAnimationUriPath(context, item.animation)

            //Launch VideoPlayerActivity
            val videoPlayerIntent = Intent(context, VideoPlayerActivity::class.java)
            videoPlayerIntent.putExtra("Video Path", strAnim)
            context.startActivity(videoPlayerIntent)
        }

    }

    @get:Bindable
    val playIconVisibility: Int
        get() = if (searchItem is AnimationSearchItem) {
            View.VISIBLE
        } else {
            View.GONE
        }
}
