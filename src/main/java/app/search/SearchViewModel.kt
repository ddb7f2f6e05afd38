/*
 * Connects the search query stream to a result list: every query runs through
 * ManualRepository.search, and each successful result replaces the adapter's list and updates the
 * bound result count. The adapter, divider and layout manager are exposed as bindable properties.
 */
package app.search

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import account.ManualRepository
import com.sysalio.driversguidecore.model.data.ListItem
import io.reactivex.rxjava3.subjects.BehaviorSubject
import logging.Logger

@SuppressLint("CheckResult")
class SearchViewModel(
    private val context: Context,
    searchQuerySubject: BehaviorSubject<String>,
    manualStore: ManualRepository
) : BaseObservable() {

    /**
     * Starts from an empty list; every later result list replaces it in updateResults.
     */
    private val resultsAdapter = SearchResultsAdapter(emptyList(), searchQuerySubject)

    @get:Bindable
    val adapter: RecyclerView.Adapter<*>
        get() = resultsAdapter

    /**
     * 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked rows; this getter
     * and the layoutManager getter build a new object on every read.
     */
    @get:Bindable
    val itemDecoration
        get() = DividerItemDecoration(context, 1)

    @get:Bindable
    val layoutManager: RecyclerView.LayoutManager
        get() = LinearLayoutManager(context)

    init {
        // switchMapMaybe drops a pending search when a newer query arrives, so stale results never
        // overwrite newer ones.
        searchQuerySubject.switchMapMaybe { query ->
            manualStore.search(query.orEmpty())
                .toMaybe()
                .doOnError { throwable -> Logger.e(throwable, "Error filtering index entries") }
                .onErrorComplete()
        }
            .subscribe(::updateResults) { throwable ->
                Logger.e(throwable, "Error filtering index entries")
            }
    }

    @get:Bindable
    var resultCount = 0
        /**
         * Only updateResults changes it, keeping it equal to the adapter's item count.
         */
        private set

    fun updateResults(searchItems: List<ListItem>) {
        resultsAdapter.setItems(searchItems)
        resultsAdapter.notifyDataSetChanged()
        resultCount = searchItems.size
        // data binding id of resultCount
        notifyPropertyChanged(120)
    }
}
