/*
 * Shows the active manual's bookmarks together with a search bar, and switches between a normal
 * mode and an edit mode. onCreate injects both repositories, and createContent then builds the
 * binding and both view models and loads the bookmarks. The bookmarks are loaded again on resume
 * and after delete. The edit state lives in BookmarkListModel. The options menu subscribes to its
 * editing stream, and on each value setEditMode swaps the menu items, the up icon, the status bar
 * and the colors.
 */
package com.sysalio.driversguide.ui.home.bookmark

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import account.BookmarkRepository
import account.ManualRepository
import app.bookmark.BookmarkListModel
import app.brand2.DeviceInfo
import app.databinding.ViewModelBinding
import app.ui.base.BaseToolbarFragment
import app.ui.base.BrandConfig
import app.ui.screens.SearchBarViewModel
import app.ui.screens.ToolbarViewModel
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.Brand
import com.mini.driversguide.usa.R
import javax.inject.Inject
import logging.Logger

/**
 * Lists the bookmarks of the active manual and offers an edit mode for removing them.
 */
class BookmarkFragment : BaseToolbarFragment() {

    /**
     * Supplies the active manual and whether search by illustration is available. It is filled by
     * injection in onCreate.
     */
    @Inject
    lateinit var mManualStore: ManualRepository

    @Inject
    lateinit var mBookmarkStore: BookmarkRepository

    private lateinit var mBinding: ViewModelBinding
    /**
     * Holds the bookmark list and the editing state. Being lateinit, any use before createContent
     * assigns it throws.
     */
    private lateinit var mViewModel: BookmarkListModel

    override fun shouldShowHomeAsUp(): Boolean {
        return true
    }

    override fun createViewModel(): ToolbarViewModel {
        return ToolbarViewModel(requireContext(), getString(R.string.bookmark_headline))
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        // Without this the fragment gets no onCreateOptionsMenu or onOptionsItemSelected calls, so
        // the edit and delete items never appear.
        setHasOptionsMenu(true)
    }

    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_bookmarks, menu)

        // Every editing value emitted calls setEditMode, so the menu and colors follow the model
        // rather than the click handlers.
        mViewModel.getEditingObservable()
            .subscribe(::setEditMode, ::logEditModeError)
    }

    @SuppressLint("CheckResult")
    override fun createContent(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bookmark,
            parent,
            false
        )

        val context = requireContext()
        mViewModel = BookmarkListModel(context, mBookmarkStore)
        val searchBarViewModel = SearchBarViewModel(context, mManualStore)

        val hasEntryCallback = HasEntryCallback(searchBarViewModel)

        // When a starting picture search entry exists, true is emitted and the search bar is
        // focused; false passes false to setFocused.
        mManualStore.hasStartingPictureSearchEntry()
            .subscribe(hasEntryCallback::invoke) { e ->
                Logger.e(e, "Error setting search by illustration availability")
            }

        // content is the search bar view model that navigateBack later reads back from the
        // binding.
        mBinding.header = mViewModel
        mBinding.content = searchBarViewModel

        loadBookmarks()

        return mBinding.root
    }


    @SuppressLint("CheckResult")
    private fun loadBookmarks() {
        // With no active manual the chain yields an empty Maybe, so the success callback never
        // runs and the previously shown list stays.
        mManualStore.activeManual
            .flatMap { manual ->
                manual?.let { mBookmarkStore.getSortedBookmarks(it) } ?: io.reactivex.rxjava3.core.Maybe.empty()
            }
            .subscribe({ mViewModel.bookmarks = it }, ::logBookmarksLoadError)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_edit -> {
                mViewModel.startEditing()
                return true
            }
            R.id.menu_item_delete -> {
                onDeleteClicked()
                return true
            }
            android.R.id.home -> {
                onHomeUp()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun onDeleteClicked() {
        // Edit mode ends first, then the list is read again from the store so the screen matches
        // what the store now holds.
        mViewModel.finishEditing()
        loadBookmarks()
    }

    // Leaves edit mode if it is active, otherwise closes the screen.
    @SuppressLint("CheckResult")
    private fun onHomeUp() {
        // first(false) takes the current editing value, or false if the stream completes without
        // one. For example, in edit mode the first up press only leaves edit mode and a second
        // press closes the screen.
        mViewModel
            .getEditingObservable()
            .first(false)
            .subscribe({ editMode ->
                if (editMode) {
                    mViewModel.setEditing(false)
                } else {
                    requireActivity().finish()
                }
            }, { e ->
                Logger.e(e, "Error pressing home in bookmarks")
                // On an error the screen still closes, so up always has an effect.
                requireActivity().finish()
            })
    }

    private fun setEditMode(editMode: Boolean) {
        val editMenuItem = getToolbar().menu.findItem(R.id.menu_item_edit)
        val deleteMenuItem = getToolbar().menu.findItem(R.id.menu_item_delete)
        // Exactly one of the two items is visible: edit in normal mode, delete in edit mode.
        editMenuItem.isVisible = !editMode
        deleteMenuItem.isVisible = editMode
        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            if (editMode) {
                setHomeAsUpIndicator(R.drawable.ic_close)
            } else {
                // Null makes the action bar fall back to its default up indicator.
                setHomeAsUpIndicator(null)
            }
        }

        val brand = BrandConfig.brand
        // Only for these two brands, the light status bar is on outside edit mode and off in it.
        if (brand === Brand.BMW || brand === Brand.BMWi) {
            DeviceInfo.setLightStatusBar(requireActivity().window, !editMode)
        }

        if (editMode) {
            applyColors(R.color.delete_primary, R.color.delete_primary_dark, R.color.delete_toolbar_text)
        } else {
            applyColors(R.color.primary, R.color.primary_dark, R.color.text_toolbar)
        }
    }

    /**
     * Resolves the three color resource ids, then applies the first and third to the toolbar view
     * model and the second to the status bar.
     */
    private fun applyColors(primary: Int, primaryDark: Int, text: Int) {
        val context = requireContext()
        val primaryColor = ContextCompat.getColor(context, primary)
        val primaryDarkColor = ContextCompat.getColor(context, primaryDark)
        val textColor = ContextCompat.getColor(context, text)

        getViewModel().setAccentColor(primaryColor)
        getViewModel().setTextColor(textColor)
        requireActivity().window.statusBarColor = primaryDarkColor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before createContent, which uses both repositories.
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Together with the call in createContent, the list loads twice on first display, and
        // again on every return to the screen.
        loadBookmarks()
    }

    // Goes back only when there is a search bar and it does not consume the back press itself.
    override fun navigateBack() {
        val searchBar = mBinding.content
        if (searchBar != null) {
            if (!searchBar.handleBackPress()) {
                super.navigateBack()
            }
        }
    }

    companion object {
        fun newInstance(): BookmarkFragment {
            return BookmarkFragment()
        }
    }
}
