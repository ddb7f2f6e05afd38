/*
 * Gives data binding a SubentryAdapter, filters incoming items through SubentryVisibility before
 * passing them on, and relays the adapter's loading stream, error stream and activity results.
 */
package app.subentries

import android.content.Context
import android.content.Intent
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.RecyclerView
import com.sysalio.driversguidecore.model.data.ContentItem
import com.mini.driversguide.usa.R
import io.reactivex.Observable

class SubentryListViewModel(private val mContext: Context, activityStarter: ActivityStarter) : BaseObservable() {

    private val adapter: SubentryAdapter

    /**
     * @return The span count for the gridview
     */
    val spanCount: Int
        /**
         * Read from resources, so the grid column count can differ by device configuration.
         */
        @Bindable
        get() = mContext.resources.getInteger(R.integer.table_of_contents_span_count)

    /**
     * @return The subentry gridview adapter
     */
    val subentryAdapter: RecyclerView.Adapter<*>
        @Bindable
        get() = adapter

    val loadingStream: Observable<Boolean>
        get() = adapter.loadingStream

    init {
        // The adapter starts empty, and rows appear only once setSubentries is called.
        adapter = SubentryAdapter(emptyList(), activityStarter)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        adapter.onActivityResult(requestCode, resultCode, data)
    }

    fun setSubentries(subentries: List<ContentItem>) {
        // Filtering happens here, so the positions encoded in request codes refer to the filtered
        // list, not the input list.
        val availableSubentries = subentries.filter { SubentryVisibility.isVisible(it) }
        adapter.setSubentries(availableSubentries)
        // Data binding field id of the adapter property
        notifyPropertyChanged(125)
    }

    val errorStream: Observable<Throwable>
        get() = adapter.errorStream
}
