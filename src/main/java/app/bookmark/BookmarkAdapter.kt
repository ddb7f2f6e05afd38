/*
 * Feeds a list of bookmarks into a RecyclerView, inflating one data-bound row per item and handing
 * every row the same mutable set and the current selection flag. The set is passed by reference,
 * so a row that adds or removes a bookmark changes the one set that all other rows and the owner
 * of the set also see. Both setters replace their state and then rebind every visible row.
 */
package app.bookmark

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContentBinding
import com.sysalio.driversguidecore.model.data.Bookmark
import com.mini.driversguide.usa.R

class BookmarkAdapter(mBookmarks: List<Bookmark>, private val favorites: MutableSet<Bookmark?>?) :
    RecyclerView.Adapter<BookmarkViewHolder>() {

    private var bookmarks = mBookmarks
    private var selectionMode = false

    override fun getItemCount() = bookmarks.size

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        holder.bind(bookmarks[position], favorites, selectionMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ContentBinding>(
            layoutInflater,
            R.layout.list_item_bookmark,
            parent,
            false
        )
        return BookmarkViewHolder(binding)
    }

    fun setBookmarks(bookmarks: List<Bookmark>) {
        this.bookmarks = bookmarks
        notifyDataSetChanged()
    }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

}
