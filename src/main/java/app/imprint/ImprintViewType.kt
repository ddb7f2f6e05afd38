/*
 * Maps each row kind to an integer view type and to a factory that inflates the matching layout
 * and wraps it in a view holder. getItemViewType gives the int for a row. fromItemViewType turns
 * that int back into the constant, whose createViewHolder builds the holder. The debug and about
 * kinds share one text-pair layout but get different holders.
 */
package app.imprint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ItemBinding
import app.databinding.TextPairBinding
import app.databinding.BaseToolbarBinding as ToggleBindingBase
import app.imprint.ui.ItemViewHolder
import app.storage.PreferencesStore
import com.mini.driversguide.usa.R

enum class ImprintViewType(private val viewType: Int) {

    CONTENT_TYPE(0) {

        override fun createViewHolder(parent: ViewGroup, store: PreferencesStore?): ItemViewHolder {

            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the row view itself; attaching
            // here would add it twice.
            val binding = DataBindingUtil.inflate<ItemBinding>(inflater, R.layout.list_item_imprint_text, parent, false)

            return TextViewHolder(binding)
        }
    },

    SWITCH_TYPE(1) {

        override fun createViewHolder(parent: ViewGroup, store: PreferencesStore?): ItemViewHolder {

            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<ToggleBindingBase>(inflater, R.layout.list_item_imprint_switch, parent, false)

            return SwitchViewHolder(binding)
        }
    },

    DEBUG_TYPE (2) {

        override fun createViewHolder(parent: ViewGroup, store: PreferencesStore?): ItemViewHolder {

            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<TextPairBinding>(inflater, R.layout.list_item_imprint_basic, parent, false)

            return DebugInfoViewHolder(binding, parent.context)
        }
    },

    ABOUT_THE_APP_TYPE(3) {
        override fun createViewHolder(parent: ViewGroup, store: PreferencesStore?): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<TextPairBinding>(inflater, R.layout.list_item_imprint_basic, parent, false)
            return AboutAppViewHolder(binding, parent.context)
        }
    };

    /**
     * The store argument is passed in, but none of the four factories reads it.
     */
    abstract fun createViewHolder(parent: ViewGroup, store: PreferencesStore?): ItemViewHolder

    /**
     * Returns the integer value that should be returned by [RecyclerView.Adapter.getItemViewType] to identify
     * this view type.
     */
    fun getItemViewType(): Int {
        return viewType
    }

    companion object {

        /**
         * Returns the entry view type matching the given item view type
         */
        fun fromItemViewType(viewType: Int): ImprintViewType {
            // Linear search over the four constants. An int not produced by getItemViewType, such
            // as 4, throws IllegalArgumentException.
            return values().firstOrNull { it.getItemViewType() == viewType }
                ?: throw IllegalArgumentException("No entry type exists for itemViewType $viewType")
        }
    }
}
