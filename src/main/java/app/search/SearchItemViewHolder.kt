/*
 * Holds one search-result row: each holder creates its own SearchItemViewModel once and links it
 * to the binding at construction, so bind only swaps the item.
 */
package app.search

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBindingBase as ListItemSearchItemBinding
import com.sysalio.driversguidecore.model.data.ListItem
import io.reactivex.rxjava3.subjects.BehaviorSubject

class SearchItemViewHolder(
    private val binding: ListItemSearchItemBinding, searchQuerySubject: BehaviorSubject<String>
) : RecyclerView.ViewHolder(binding.root) {

    private val viewModel: SearchItemViewModel = SearchItemViewModel(
        binding.root.context, searchQuerySubject
    )

    init {
        binding.setItem(viewModel)
    }

    fun bind(searchItem: ListItem?) {
        viewModel.setSearchItem(searchItem)
        // Applies the new values now, so a recycled row never briefly shows the previous item.
        binding.executePendingBindings()
    }
}
