/*
 * Feeds search results into a RecyclerView, one SearchItemViewHolder per visible row. Each holder
 * is inflated from list_item_search_item and receives the same query subject. setItems replaces
 * the list without notifying, so callers must trigger the redraw themselves.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBindingBase as ListItemSearchItemBinding
import com.sysalio.driversguidecore.model.data.ListItem
import com.mini.driversguide.usa.R
import io.reactivex.rxjava3.subjects.BehaviorSubject

class SearchResultsAdapter(
    mSearchItems: List<ListItem>,
    mSearchQuerySubject: BehaviorSubject<String>
) : RecyclerView.Adapter<SearchItemViewHolder>() {

    /**
     * A var, so that setItems can point it at a new result list.
     */
    private var items: List<ListItem> = mSearchItems

    private val searchQuerySubject: BehaviorSubject<String>

    init {
        this.searchQuerySubject = mSearchQuerySubject
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SearchItemViewHolder, position: Int) {
        // RecyclerView passes positions from 0 up to getItemCount() minus one, so the index stays
        // inside items.
        holder.bind(items[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchItemViewHolder {

        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = DataBindingUtil.inflate<ListItemSearchItemBinding>(
            LayoutInflater.from(parent.context), R.layout.list_item_search_item, parent, false
        )
        return SearchItemViewHolder(binding, searchQuerySubject)
    }

    /**
     * Only swaps the list reference; SearchViewModel follows this with resultsAdapter.notifyDataSetChanged().
     */
    fun setItems(searchItems: List<ListItem>) {
        items = searchItems
    }
}
