/*
 * Keeps one item view model per row, attached to the binding once; bind swaps its data and flushes
 * pending bindings immediately, so a recycled row shows the new item before it is drawn.
 */
package app.bookmark

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContentBinding
import com.sysalio.driversguidecore.model.data.Bookmark

open class BookmarkViewHolder(private val mBinding: ContentBinding) : RecyclerView.ViewHolder(mBinding.root) {

    private val viewModel = BookmarkItemViewModel(itemView.context)

    init {
        mBinding.contentViewModel = viewModel
    }

    fun bind(bookmark: Bookmark?, favorites: MutableSet<Bookmark?>?, selectionMode: Boolean) {
        viewModel.bookmark = bookmark
        viewModel.selectionMode = selectionMode
        viewModel.favorites = favorites
        mBinding.executePendingBindings()
    }

}
