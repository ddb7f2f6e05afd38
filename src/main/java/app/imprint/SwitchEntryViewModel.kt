/*
 * Exposes a SwitchEntry to data binding as a label and an on/off property, forwarding reads and
 * writes to the entry's functions. setEntry must run before any property is read, because the
 * entry is lateinit and an earlier read throws.
 */
package app.imprint

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class SwitchEntryViewModel(private val mContext: Context) : BaseObservable() {

    private lateinit var mEntry: SwitchEntry

    // 129 and 130 are the generated BR ids of the bindable properties
    @get:Bindable
    var isSwitchOn: Boolean
        get() = mEntry.isOn(mContext)
        set(on) {
            // Comparing with the current value means a repeat of the same state from the view
            // neither writes nor notifies.
            if (isSwitchOn != on) {
                mEntry.setOn(on, mContext)
                notifyPropertyChanged(129)
            }
        }

    fun setEntry(entry: ImprintEntry) {
        val content = entry.content
        if (content is SwitchEntry) {
            mEntry = content
            notifyPropertyChanged(130)
            notifyPropertyChanged(129)
        } else {
            throw IllegalArgumentException("ImprintEntry is not a switch entry")
        }
    }

    @get:Bindable
    val switchLabel: String?
        get() = mEntry.getLabel(mContext)
}
