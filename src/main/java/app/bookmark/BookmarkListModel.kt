/*
 * Drives the bookmark list screen: it supplies the list's layout manager, divider and adapter to
 * data binding, shows either the list or an empty placeholder, and runs the edit cycle that
 * deletes bookmarks. A single adapter is created lazily and shares the selectedBookmarks set with
 * its rows, so checks made in rows land straight in this model. Editing state is pushed to
 * observers through a subject that starts at false and replays the latest value to new
 * subscribers.
 */
package app.bookmark

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.collection.ArraySet
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.BookmarkRepository
import app.analytics.BookmarkEvent
import app.analytics.EventBus
import com.sysalio.driversguidecore.model.data.Bookmark
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class BookmarkListModel(private val mContext: Context, private val bookmarkStore: BookmarkRepository) : BaseObservable() {

  var bookmarks = null as List<Bookmark>?
    set(value) {
      field = value
      notifyPropertyChanged(2)
      notifyPropertyChanged(92)
      notifyPropertyChanged(44)
    }

  private var adapter: BookmarkAdapter? = null
  private val editingSubject = BehaviorSubject.createDefault<Boolean>(false)
  private val selectedBookmarks = ArraySet<Bookmark?>()

  /**
   * A null list counts as empty, so the placeholder shows before any data arrives.
   */
  private fun isEmpty(): Boolean = (bookmarks?.size ?: 0) == 0

  private fun removeSelectedBookmarks() {
    // Null entries are skipped; each deleted bookmark dispatches one event carrying its title.
    selectedBookmarks.forEach {
      if (it != null) {
        bookmarkStore.deleteBookmark(it)
        EventBus.dispatch(BookmarkEvent.BookmarkDeletedEvent(name=it.title))
      }
    }
  }

  /* region DataBinding */

  @Bindable
  fun getItemDecoration(): DividerItemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)

  @Bindable
  fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mContext)

  @Bindable
  fun getAdapter(): BookmarkAdapter {
    if (adapter == null) {
      adapter = BookmarkAdapter(emptyList(), selectedBookmarks)
    }
    // Each call pushes the latest bookmarks into the existing adapter, so rebinding after
    // bookmarks changes refreshes the rows without creating a new adapter.
    bookmarks?.let {
      adapter?.setBookmarks(it)
    }
    return adapter as BookmarkAdapter
  }

  @Bindable
  fun getListVisibility(): Int = if (isEmpty()) View.GONE else View.VISIBLE

  @Bindable
  fun getEmptyVisibility(): Int = if (isEmpty()) View.VISIBLE else View.GONE

  /* endregion */

  fun getEditingObservable(): Subject<Boolean> = editingSubject

  fun startEditing() {
    setEditing(true)
  }

  fun finishEditing() {
    // Deletion must run before setEditing(false), which clears the selection; in the other order
    // nothing would be deleted.
    removeSelectedBookmarks()
    setEditing(false)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun setEditing(editing: Boolean){
    editingSubject.onNext(editing)
    notifyPropertyChanged(41)
    notifyPropertyChanged(42)
    notifyPropertyChanged(124)
    adapter?.setSelectionMode(editing)
    adapter?.notifyDataSetChanged()
    if (!editing) {
      selectedBookmarks.clear()
    }
  }
}
