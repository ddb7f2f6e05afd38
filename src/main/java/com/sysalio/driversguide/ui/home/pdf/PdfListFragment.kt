/*
 * Drives the PDF manuals list screen: a toolbar, a search bar, the list bound to ManualViewModel
 * and an edit mode for deleting PDFs. The view model's loading state serves as the edit-mode flag:
 * setEditMode writes it, then reads it back so updateEditMode restyles the menu, up icon, status
 * bar and toolbar colors. Subscriptions for the view share one CompositeDisposable, cleared when
 * the view is destroyed.
 */
package com.sysalio.driversguide.ui.home.pdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import account.ManualRepository
import app.brand.ErrorCode
import app.brand2.DeviceInfo
import app.databinding.FragmentPdfListBinding
import app.manuals.ManualViewModel
import app.ui.base.BaseToolbarFragment
import app.ui.base.BrandConfig
import app.ui.screens.ErrorDialogFragment
import app.ui.screens.SearchBarViewModel
import app.ui.screens.ToolbarViewModel
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.Brand
import com.mini.driversguide.usa.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * This Fragment displays a list of PDFs.
 */
class PdfListFragment : BaseToolbarFragment() {

    /**
     * Holds every subscription this fragment makes; clear() in onDestroyView ends them while
     * leaving the container usable if the view is created again.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: FragmentPdfListBinding

    @Inject
    lateinit var mManualStore: ManualRepository

    private val viewModel by lazy { ManualViewModel(requireContext()) }

    override fun createViewModel(): ToolbarViewModel {
        val context = requireContext()
        return ToolbarViewModel(context, getString(R.string.pdf_manuals))
    }

    override fun shouldShowHomeAsUp(): Boolean {
        return true
    }

    /**
     * Injection must happen here, before createContent, which reads the injected mManualStore.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dagger Injection
        DriversGuideApplication.getApplicationComponent(context).inject(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_pdf_list, menu)
    }

    /**
     * Each handled id returns true so the event is consumed here; any other id falls through to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                confirmExitEditMode()
                true
            }
            R.id.menu_item_delete_pdfs -> {
                deleteSelectedPdfs()
                true
            }
            R.id.menu_item_edit_pdfs -> {
                enterEditMode()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun createContent(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pdf_list, parent, false)

        val context = requireContext()
        val searchBarViewModel = SearchBarViewModel(context, mManualStore)

        // The emitted boolean, whether a starting picture search entry exists, sets the search
        // bar's focus; failures are only logged.
        disposables.add(mManualStore.hasStartingPictureSearchEntry()
            .subscribe({ searchBarViewModel.setFocused(it) },
                { Timber.e(it, "Error setting search by illustration availability") }))

        binding.setSearchBarViewModel(searchBarViewModel)
        binding.setViewModel(viewModel)

        // Each item the subject emits, whatever its value, opens the connection-problem dialog
        // with the PDF download error code; an error ending the stream is only logged.
        disposables.add(viewModel.pdfsSubject
            .subscribe({ showErrorDialog(R.string.popup_connectionproblem_main_content, ErrorCode.PdfListPdfDownload) },
                { Timber.e(it) }))

        return binding.root
    }

    private fun confirmExitEditMode() {
        // first(false) takes the current loading state, falling back to false if the stream
        // completes empty, so in that case the screen closes.
        val isLoadingObservable = viewModel.loadingState.first(false)
        disposables.add(isLoadingObservable.subscribe({ inEditMode ->
            // Home leaves edit mode first; outside of edit mode it closes the screen.
            if (inEditMode) {
                setEditMode(false)
            } else {
                requireActivity().finish()
            }
        }, {
            // If the state can't be read, the screen leaves edit mode and closes anyway.
            Timber.e(it)
            setEditMode(false)
            requireActivity().finish()
        }))
    }

    private fun setEditMode(editMode: Boolean) {
        // The flag is written into the view model first and then read back below, so the UI
        // follows the view model's state rather than the argument.
        viewModel.setLoading(editMode)

        val isLoadingObservable = viewModel.loadingState.first(false)
        disposables.add(isLoadingObservable.subscribe({ updateEditMode(it) }, { Timber.e(it) }))
    }

    private fun deleteSelectedPdfs() {
        viewModel.deleteAllPdfs()
        setEditMode(false)
    }

    private fun enterEditMode() {
        setEditMode(true)
    }

    /**
     * True means edit mode: delete item shown, edit item hidden, a close icon as up indicator and
     * the delete colors; false restores the normal toolbar.
     */
    private fun updateEditMode(isLoading: Boolean) {
        val menuEditItem = getToolbar().menu.findItem(R.id.menu_item_edit_pdfs)
        val menuDeleteItem = getToolbar().menu.findItem(R.id.menu_item_delete_pdfs)
        menuEditItem.isVisible = !isLoading
        menuDeleteItem.isVisible = isLoading
        (activity as AppCompatActivity).supportActionBar?.also {
            if (isLoading) {
                it.setHomeAsUpIndicator(R.drawable.ic_close)
            } else {
                it.setHomeAsUpIndicator(null)
            }
        }
        // Only the BMW and BMWi brands toggle the light status bar, turning it off in edit mode
        // and on otherwise.
        if (BrandConfig.brand == Brand.BMW || BrandConfig.brand == Brand.BMWi) {
            DeviceInfo.setLightStatusBar((activity as AppCompatActivity).window, !isLoading)
        }
        if (isLoading) {
            applyToolbarColors(R.color.delete_primary, R.color.delete_primary_dark, R.color.delete_toolbar_text)
        } else {
            applyToolbarColors(R.color.primary, R.color.primary_dark, R.color.text_toolbar)
        }
    }

    /**
     * The first color tints the toolbar through the toolbar view model, the second goes to the
     * window's status bar and the third sets the toolbar text.
     */
    private fun applyToolbarColors(@ColorRes backgroundColor: Int, @ColorRes statusColor: Int, @ColorRes textColor: Int) {
        val context = context ?: return
        val accentColorInt = ContextCompat.getColor(context, backgroundColor)
        val backgroundColorInt = ContextCompat.getColor(context, statusColor)
        val textColorInt = ContextCompat.getColor(context, textColor)
        getViewModel().setAccentColor(accentColorInt)
        getViewModel().setTextColor(textColorInt)
        activity?.window?.statusBarColor = backgroundColorInt
    }

    private fun showErrorDialog(@StringRes messageId: Int, errorCode: ErrorCode) {
        val dialog = ErrorDialogFragment.newInstance(messageId, errorCode, false)
        // Allows state loss, so a failure that arrives while the screen is stopped still shows.
        parentFragmentManager.beginTransaction().add(dialog, "pdf_error").commitAllowingStateLoss()
    }

    companion object {
        fun newInstance(): PdfListFragment {
            return PdfListFragment()
        }
    }
}
