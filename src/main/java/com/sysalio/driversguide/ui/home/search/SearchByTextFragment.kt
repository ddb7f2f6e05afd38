/*
 * Runs a text search over the manual store. Text typed into the toolbar SearchView is pushed into
 * a BehaviorSubject that SearchViewModel receives, and an empty view is shown whenever the view
 * model reports no results. The same subject keeps the current query across recreation: onCreate
 * seeds it from saved state or the launching intent, and onSaveInstanceState writes it back.
 * Injection in onCreate must come before createContent, which builds both view models from the
 * injected store. Back presses go to the search bar model first.
 */
package com.sysalio.driversguide.ui.home.search

import android.app.SearchManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import app.databinding.SearchResultsBaseBinding as SearchByTextBinding
import app.search.SearchViewModel
import app.ui.base.BaseToolbarFragment
import app.ui.screens.SearchBarViewModel
import app.ui.screens.ToolbarViewModel
import account.ManualRepository
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R
import io.github.inflationx.calligraphy3.CalligraphyUtils
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import logging.Logger

class SearchByTextFragment : BaseToolbarFragment() {

    @Inject
    lateinit var mManualStore: ManualRepository

    private lateinit var mBinding: SearchByTextBinding
    private lateinit var searchByTextViewModel: SearchViewModel
    /**
     * Holds a value from creation because it starts with a default, so reads in
     * onSaveInstanceState and onCreateOptionsMenu see either the latest text or the seed.
     */
    private lateinit var mSearchQuerySubject: BehaviorSubject<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
        setHasOptionsMenu(true)

        // Saved state wins over the intent extra, and a missing extra becomes an empty string.
        // After typing "oil" and rotating, the seed is "oil" even if the intent carried "brake".
        var initialQuery: String? = requireActivity().intent.getStringExtra(SearchManager.QUERY)
        if (savedInstanceState != null) {
            initialQuery = savedInstanceState.getString(SearchManager.QUERY, "")
        } else if (initialQuery == null) {
            initialQuery = ""
        }
        mSearchQuerySubject = BehaviorSubject.createDefault(initialQuery)
    }

    override fun createViewModel(): ToolbarViewModel = ToolbarViewModel(requireContext(), "")

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_by_text, container, false)
        searchByTextViewModel = SearchViewModel(requireContext(), mSearchQuerySubject, mManualStore)
        mBinding.searchByTextViewModel = searchByTextViewModel

        // Runs once before any callback, so the empty view matches the initial result count.
        updateEmptyViewVisibility()

        searchByTextViewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Generated data binding property id
                if (propertyId == 120) {
                    updateEmptyViewVisibility()
                }
            }
        })

        val searchBarViewModel = SearchBarViewModel(requireContext(), mManualStore)
        searchBarViewModel.setSearchOpen(false)
        mBinding.searchBarViewModel = searchBarViewModel

        // The search bar gets focus only when the store reports a starting picture search entry; a
        // failure is logged and leaves focus unchanged.
        mManualStore.hasStartingPictureSearchEntry().subscribe(
            { hasEntry -> searchBarViewModel.setFocused(hasEntry) },
            { e ->
                Logger.e(e, "Failed to find starting picture search entry")
            })

        return mBinding.root
    }

    override fun shouldShowHomeAsUp(): Boolean = true

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SearchManager.QUERY, mSearchQuerySubject.value)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_search_by_text, menu)

        val actionView = menu.findItem(R.id.menu_item_search).actionView
        val searchView = actionView as SearchView
        val searchHint = getString(R.string.search_input_placeholder)

        searchView.queryHint = searchHint
        // Restores the seeded or saved query without submitting it.
        searchView.setQuery(mSearchQuerySubject.value, false)
        applySearchViewFont(searchView)
        // Expanding the view and requesting focus means the field is open and focused as soon as
        // the menu appears.
        searchView.isIconified = false
        searchView.requestFocus()

        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Every text change, including clearing the field, is emitted as a new query for
                // the view model.
                mSearchQuerySubject.onNext(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false lets SearchView run its default submit action, since the search
                // already follows each change.
                return false
            }
        })
    }

    override fun navigateBack() {
        val searchBarViewModel = mBinding.searchBarViewModel
        // The bar model consumes the back presses it handles; only unhandled ones, and only when a
        // bar model is present, reach the base navigation.
        if (searchBarViewModel != null && !searchBarViewModel.handleBackPress()) {
            super.navigateBack()
        }
    }

    private fun applySearchViewFont(searchView: SearchView) {
        val editText = searchView.findViewById<TextView>(R.id.search_src_text)
        CalligraphyUtils.applyFontToTextView(requireContext(), editText, getString(R.string.font_search_view))
    }

    private fun updateEmptyViewVisibility() {
        // A count of 0 shows the empty view, and any positive count, such as 3, hides it.
        mBinding.emptyView.visibility = if (searchByTextViewModel.resultCount > 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    companion object {
        fun create(): SearchByTextFragment = SearchByTextFragment()
    }
}
