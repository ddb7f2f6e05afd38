/*
 * Holds one hotspot row's binding and a single HotspotEvents created once per holder. bind pushes
 * the position, the hotspot and the selection into it, then calls executePendingBindings so the
 * values apply at once and a recycled row does not briefly show the previous item.
 */
package com.sysalio.driversguide.ui.home.illustration

import androidx.recyclerview.widget.RecyclerView
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import app.databinding.HotspotRowBinding

class HotspotRowViewHolder(
    private val mBinding: HotspotRowBinding,
    onPressedRowHotspotListener: HotspotEvents.HotspotClickListener
) : RecyclerView.ViewHolder(mBinding.root) {

    private val events: HotspotEvents

    init {
        val context = itemView.context
        events = HotspotEvents(context, onPressedRowHotspotListener)
        mBinding.events = events
    }

    fun bind(
        adapterPosition: Int,
        hotspot: PictureSearchHotspot?,
        selectedHotspot: PictureSearchHotspot?
    ) {
        events.setPosition(adapterPosition)
        events.setHotspot(hotspot)
        events.setSelectedHotspot(selectedHotspot)
        mBinding.executePendingBindings()
    }
}
