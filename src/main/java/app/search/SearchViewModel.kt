package app.search

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.d_2
import account.ManualRepository
import com.sysalio.driversguidecore.model.data.ListItem
import na.a_2
import qa.o_2

@SuppressLint("CheckResult")
class SearchViewModel(
    private val context: Context,
    searchQuerySubject: a_2<String>,
    manualStore: ManualRepository
) : BaseObservable() {

    /**
     * Starts from the list given by o_2.i(); every later result list replaces it in updateResults.
     */
    private val resultsAdapter = SearchResultsAdapter(o_2.i(), searchQuerySubject)

    @get:Bindable
    val adapter: RecyclerView.h_2<*>
        get() = resultsAdapter

    /**
     * Each read builds a new instance, so every binding pass gets a fresh object.
     */
    @get:Bindable
    val itemDecoration
        get() = d_2(context, 1)

    @get:Bindable
    val layoutManager: RecyclerView.p_2
        get() = LinearLayoutManager(context)

    /**
     * Each query is searched in manualStore, with null read as an empty string; errors are only
     * logged and never reach updateResults.
     */
    init {
        searchQuerySubject.O { manualStore.searchContents(it.orEmpty()) }
            .k0(::updateResults) { throwable ->
                df.a_2.a.e(throwable, "Error filtering index entries")
            }
    }

    @get:Bindable
    var resultCount = 0
        private set

    /**
     * Adapter items are set before resultCount, so both reflect the same search; an empty list
     * gives a count of 0.
     */
    fun updateResults(searchItems: List<ListItem>) {
        resultsAdapter.setItems(searchItems)
        resultsAdapter.i()
        resultCount = searchItems.size
        // data binding id of resultCount
        notifyPropertyChanged(120)
    }
}
