package app.imprint.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.imprint.ImprintEntry

/**
 * Use this abstract ViewHolder class,
 * you have to implement a way to bind the imprintEntryItems
 */
abstract class ItemViewHolder protected constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Called for every bound position, including recycled holders, so every shown field should be
     * set here.
     */
    abstract fun bind(imprintEntry: ImprintEntry?)
}
