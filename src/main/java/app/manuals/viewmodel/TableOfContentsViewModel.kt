/*
 * Holds the table-of-contents links and exposes them whole and split into two halves for data
 * binding. A binding adapter inflates one row per link, each with its own ManualLinkViewModel.
 */
package app.manuals.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import app.databinding.ImageTextBinding
import app.manuals.links.ManualLinkHolder
import com.sysalio.driversguidecore.model.data.ManualLink
import com.mini.driversguide.usa.R

class TableOfContentsViewModel(private val context: Context) : BaseObservable() {
    private var allLinks: List<ManualLink> = ArrayList()

    companion object {
        // Clears the container first, so rebinding replaces the rows instead of appending
        // duplicates; each inflate call attaches its row to parent directly.
        @JvmStatic
        @BindingAdapter("tableOfContentsItems")
        fun inflateItems(parent: ViewGroup, tableOfContentsItems: List<ManualLink>) {
            parent.removeAllViews()
            val context = parent.context
            val inflater = LayoutInflater.from(parent.context)
            for (link in tableOfContentsItems) {
                val binding = DataBindingUtil.inflate<ImageTextBinding>(inflater, R.layout.list_item_table_of_contents, parent, true)
                binding.viewModel = ManualLinkViewModel(context, link)
            }
        }
    }

    /**
     * items, firstHalf and secondHalf all read allLinks, so every change must re-notify each bound
     * property.
     */
    fun setItems(manualLinks: List<ManualLink>) {
        this.allLinks = ManualLinkHolder.identity(manualLinks)
        // generated data binding property ids
        notifyPropertyChanged(97)
        notifyPropertyChanged(98)
        notifyPropertyChanged(96)
        notifyPropertyChanged(2)
    }

    /**
     * Rounds up, so an odd count puts the extra item in the first half, e.g. 5 gives 3 then 2; 0
     * gives 0 and two empty lists.
     */
    private fun splitIndex(list: List<*>): Int {
        return (list.size + 1) / 2
    }

    @get:Bindable
    val items: List<ManualLink>
        get() = allLinks

    /**
     * subList returns a view backed by allLinks, computed again on each read.
     */
    @get:Bindable
    val secondHalf: List<ManualLink>
        get() = allLinks.subList(splitIndex(allLinks), allLinks.size)

    @get:Bindable
    val firstHalf: List<ManualLink>
        get() = allLinks.subList(0, splitIndex(allLinks))
}
