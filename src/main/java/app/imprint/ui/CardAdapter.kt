/*
 * Feeds a fixed array of imprint entries into a RecyclerView and picks each row's holder type from
 * the entry's content type. The entries are read once, when the adapter is built, so a changed
 * manual list needs a new adapter.
 */
package app.imprint.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.imprint.ImprintEntry
import app.imprint.ImprintViewType
import app.settings.SettingsStore
import app.storage.PreferencesStore

/**
 *
 * This is the adapter for a recycler view, that adds the different entries, that are created by ImprintEntry
 */
class CardAdapter(
    private val mPreferencesManager: PreferencesStore,
    private val manualList: SettingsStore?
) : RecyclerView.Adapter<ItemViewHolder>() {


    private val items: Array<ImprintEntry> = ImprintEntry.getEntries(manualList)

    override fun getItemCount(): Int = items.size

    /**
     * The int returned here comes back as viewType in onCreateViewHolder, where
     * ImprintViewType.fromItemViewType must map it back to the same type.
     */
    override fun getItemViewType(position: Int): Int =
            items[position].content.type.getItemViewType()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ImprintViewType.fromItemViewType(viewType).createViewHolder(parent, mPreferencesManager)
}
