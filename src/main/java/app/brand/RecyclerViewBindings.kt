package app.brand

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Databinding adapters that attach the adapter, decorations and layout manager to a RecyclerView.
 */
object RecyclerViewBindings {

    @JvmStatic
    @BindingAdapter("adapter")
    fun bindAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("itemDecoration")
    fun bindItemDecoration(recyclerView: RecyclerView, itemDecoration: RecyclerView.ItemDecoration?) {
        // A null decoration is skipped. Each non-null bind adds it again with that decoration.
        itemDecoration?.let(recyclerView::addItemDecoration)
    }

    @JvmStatic
    @BindingAdapter("layoutManager")
    fun bindLayoutManager(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager?) {
        recyclerView.layoutManager = layoutManager
    }

    @JvmStatic
    @BindingAdapter("spanCount")
    fun bindSpanCount(recyclerView: RecyclerView, spanCount: Int) {
        // This replaces any layout manager already set, including one from the layoutManager
        // binding, with a new vertical grid; the result depends on which binding runs last.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount)
    }
}
