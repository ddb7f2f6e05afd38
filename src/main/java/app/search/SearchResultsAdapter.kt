package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBindingBase as ListItemSearchItemBinding
import com.sysalio.driversguidecore.model.data.ListItem
import com.mini.driversguide.usa.R
import na.a_2

/**
 * Holds the current result list and hands the same query subject to every view holder it creates.
 */
class SearchResultsAdapter(
    mSearchItems: List<ListItem>,
    mSearchQuerySubject: a_2<String>
) : RecyclerView.h_2<SearchItemViewHolder>() {

    private var items: List<ListItem> = mSearchItems

    private val searchQuerySubject: a_2<String>

    init {
        this.searchQuerySubject = mSearchQuerySubject
    }

    override fun d(): Int {
        return items.size
    }

    override fun l(holder: SearchItemViewHolder, position: Int) {
        holder.bind(items[position])

    }

    override fun n(parent: ViewGroup, viewType: Int): SearchItemViewHolder {

        // attachToParent is false because RecyclerView attaches item views itself.
        val binding = DataBindingUtil.inflate<ListItemSearchItemBinding>(
            LayoutInflater.from(parent.context), R.layout.list_item_search_item, parent, false
        )
        return SearchItemViewHolder(binding, searchQuerySubject)
    }

    /**
     * Only swaps the list reference; SearchViewModel follows this with resultsAdapter.i().
     */
    fun setItems(searchItems: List<ListItem>) {
        items = searchItems
    }
}
