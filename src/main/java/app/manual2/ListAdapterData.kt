/*
 * RecyclerView adapter that inflates list_item_garage_vehicle rows and binds each row to its
 * ManualViewModel. The adapter keeps its own selectionMode and copies it into the items both when
 * the mode changes and on every bind.
 */
package app.manual2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.mini.driversguide.usa.R

/**
 * The garage's rows: one list_item_garage_vehicle per ManualViewModel, which carries the selection
 * mode of the list.
 */
class ListAdapterData : RecyclerView.Adapter<ListAdapterData.Holder>() {
    private var items: List<ManualViewModel> = listOf()
    private var selectionMode = false

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(items: List<ManualViewModel>) {
        /**
         * Only replaces the list reference; this method calls no notify method.
         */
        this.items = items
    }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        items.forEach { it.selectionMode = selectionMode }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.list_item_garage_vehicle, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        item.selectionMode = selectionMode
        // 161: the item variable of the row layouts
        holder.binding.setVariable(161, item)
        // Runs the pending bindings now, so the row shows the new item before it is laid out
        // rather than on the next frame.
        holder.binding.executePendingBindings()
    }
}
