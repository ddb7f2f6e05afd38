/*
 * Exposes a TextEntry row to data binding. text yields the entry's title, and body yields the
 * whole ImprintEntry, which the body binding adapter hands to EntryLinkLayout.
 */
package app.imprint

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import com.sysalio.driversguide.ui.home.imprint.entry.EntryLinkLayout

class TextEntryViewModel(private val mContext: Context) : BaseObservable() {

    @get:Bindable
    lateinit var body: ImprintEntry
        private set

    private var textEntry: TextEntry? = null

    @get:Bindable
    val text: CharSequence?
        get() = textEntry?.getTitle(mContext)

    /**
     * Both properties are notified after the fields change, so bound views re-read the title and
     * body. A row whose content is not a TextEntry throws IllegalArgumentException.
     */
    fun setEntry(entry: ImprintEntry) {
        val content = entry.content
        if (content is TextEntry) {
            this.body = entry
            this.textEntry = content
            // 63 and 10 are the generated BR ids of text and body
            notifyPropertyChanged(63)
            notifyPropertyChanged(10)
        } else {
            throw IllegalArgumentException("ImprintEntry is not a text entry")
        }
    }

    companion object {

        @JvmStatic
        @BindingAdapter("body")
        fun bindBody(view: EntryLinkLayout, entry: ImprintEntry?) {
            // A null entry leaves the layout's current body untouched.
            if (entry != null) {
                view.setBody(entry)
            }
        }
    }
}
