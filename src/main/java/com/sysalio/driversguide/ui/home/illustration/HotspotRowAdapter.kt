/*
 * Feeds a fixed list of hotspots into RecyclerView rows and tracks at most one selected hotspot,
 * so each bound row can tell whether to highlight itself. Rows are inflated through data binding,
 * and every holder shares the row-press listener given at construction. updateSelection changes
 * the selection and then redraws only the row it affects.
 */
package com.sysalio.driversguide.ui.home.illustration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemIllustrationEntryBinding
import com.sysalio.driversguide.ui.home.illustration.HotspotEvents.HotspotClickListener
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import com.mini.driversguide.usa.R

class HotspotRowAdapter(
    private val mHotspots: List<PictureSearchHotspot>,
    private val mOnPressedRowHotspotListener: HotspotClickListener
) : RecyclerView.Adapter<HotspotRowViewHolder>() {
    /**
     * Read on every bind, and null means no row is highlighted.
     */
    private var selectedHotspot: PictureSearchHotspot? = null

    override fun onBindViewHolder(holder: HotspotRowViewHolder, position: Int) {
        holder.bind(position, mHotspots[position], selectedHotspot)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HotspotRowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ListItemIllustrationEntryBinding>(
            inflater, R.layout.list_item_illustration_entry, parent, false
        )
        return HotspotRowViewHolder(binding, mOnPressedRowHotspotListener)
    }

    override fun getItemCount(): Int {
        return mHotspots.size
    }

    /**
     * Updates the selected hotspot and refreshes its row.
     *
     * @param select If true, select hotspot, otherwise refresh the last selected hotspot and then clear selection state.
     * @param hotspot The hotspot to select
     */
    fun updateSelection(
        select: Boolean,
        hotspot: PictureSearchHotspot?
    ) {
        val selectedIndex: Int
        if (select) {
            selectedHotspot = hotspot
            selectedIndex = mHotspots.indexOf(hotspot)
        } else {
            // On deselect, the previously selected row is looked up so it can be redrawn without
            // its highlight. If nothing was selected, the index is -1.
            selectedIndex = selectedHotspot?.let { mHotspots.indexOf(it) } ?: -1
            selectedHotspot = null

        }
        // indexOf gives -1 when the hotspot is not in the list, so no row is refreshed in that
        // case.
        if (selectedIndex < 0) {
            return
        }
        notifyItemChanged(selectedIndex)
    }


}
