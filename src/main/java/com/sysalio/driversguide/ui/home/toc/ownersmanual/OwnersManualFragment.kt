/*
 * Shows the children of one owners-manual entry as a subentry list, with a search bar above it.
 * newInstance stores a link target and an entry uid in the arguments. createContent inflates the
 * layout, looks up the entry by uid and then the link by target, and collects both in a
 * SubEntryData holder. bindSubEntry turns that holder into the list and search-bar view models and
 * sets the toolbar texts. The injected repository is lateinit, so onCreate must inject it before
 * createContent reads it.
 */
package com.sysalio.driversguide.ui.home.toc.ownersmanual

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.base.BaseToolbarFragment
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.ManualEntry
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.model.data.ManualTocItem
import com.sysalio.driversguidecore.ui.ManualCategory
import com.mini.driversguide.usa.R
import app.databinding.ListBindingBase
import timber.log.Timber
import app.ui.screens.SearchBarViewModel
import app.ui.screens.ToolbarViewModel
import account.ManualRepository
import app.subentries.ActivityStarter
import app.subentries.SubentryListViewModel
import okhttp3.OkHttpClient
import java.util.Locale
import javax.inject.Inject

/**
 * Lists the subentries of an owners manual entry.
 */
class OwnersManualFragment : BaseToolbarFragment() {

    /**
     * Serves both lookups in createContent and is also handed to the search-bar view model.
     */
    @Inject
    lateinit var mManualStore: ManualRepository

    @Inject
    lateinit var manualViewModel: OkHttpClient

    /**
     * Assigned in createContent; bindSubEntry and navigateBack read it, so neither may run before
     * the view is created.
     */
    private lateinit var mBinding: ListBindingBase

    /**
     * Argument and intent-extra keys shared with OwnersManualSubentriesActivity, which must use
     * the same strings for values to reach this fragment.
     */
    companion object {
        internal const val KEY_LINKTARGET = "manual_link_target"
        internal const val KEY_UID = "manual_entry_uid"
        internal const val KEY_CONTENT_GROUP = "content_group"

        /**
         * A null link target is stored as is; createContent later turns it into an empty string
         * for the link lookup.
         */
        fun newInstance(llt: String?, uid: Int): OwnersManualFragment {
            return OwnersManualFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_LINKTARGET, llt)
                    putInt(KEY_UID, uid)
                }
            }
        }
    }

    /**
     * Mutable holder that gathers the two lookup results; bindSubEntry handles either field still
     * being null.
     */
    inner class SubEntryData {
        var link: ManualLink? = null
        var entry: ManualEntry? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields; must come before any use of mManualStore.
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
    }

    override fun createViewModel(): ToolbarViewModel {
        val ctx = requireContext()
        return ToolbarViewModel(ctx)
    }

    override fun shouldShowHomeAsUp(): Boolean = true

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the caller places the returned root.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_owners_manual_subentries,
            container,
            false
        )

        val linkTarget = requireArguments().getString(KEY_LINKTARGET)
        // Bundle.getInt returns 0 when the key is absent, so a missing uid looks up entry 0.
        val uid = requireArguments().getInt(KEY_UID)

        // The link lookup starts only after the entry arrives, and the filled holder reaches
        // bindSubEntry; a failure in either step ends in the single error log and nothing is
        // bound.
        mManualStore.getManualByUid(uid)
            .map { entry ->
                SubEntryData().apply {
                    this.entry = entry
                }
            }
            .flatMap { subEntryManualData ->
                mManualStore.findManualLinkByTarget(linkTarget ?: "")
                    .map { entry ->
                        subEntryManualData.apply { link = entry }
                    }
            }
            .subscribe(
                { subEntry -> bindSubEntry(subEntry) },
                { Timber.e("Error locating manual's article") }
            )

        return mBinding.root
    }

    /**
     * Nothing is bound when the entry is null. With an entry but no link, the list is empty and
     * the title blank; otherwise createItems gets the entry's children, the owners-manual category
     * and the link.
     */
    private fun bindSubEntry(subEntryManualData: SubEntryData) {

        val manualEntry = subEntryManualData.entry
        val manualLk = subEntryManualData.link

        val ctx = requireContext()
        manualEntry?.let { entry ->

            val subentries = (manualLk?.let { llt ->
                ManualTocItem.createItems(
                    entry.children,
                    ManualCategory.OWNERS_MANUAL,
                    llt
                )
            } ?: emptyList())

            // The ActivityStarter sends the view model's launches through this fragment's
            // startActivityForResult, so results return to the fragment.
            val toc = SubentryListViewModel(
                ctx,
                object : ActivityStarter {
                    override fun startForResult(intent: Intent, requestCode: Int) {
                        startActivityForResult(intent, requestCode)
                    }
                }
            ).apply {
                setSubentries(subentries)
            }

            val searchBarViewModel = SearchBarViewModel(ctx, mManualStore)
            // The repository's result goes to setFocused; on error the search bar is left as it is
            // and the error is only logged.
            mManualStore.hasStartingPictureSearchEntry()
                .subscribe(
                    {
                        searchBarViewModel.setFocused(it)
                    },
                    { Timber.e(it, "Error setting search by illustration visibility.") }
                )

            getViewModel().setTitle(manualLk?.title ?: "")
            // Example: an entry titled "Seats" shows the subtitle "SEATS" under the default
            // locale; a null title gives an empty subtitle.
            getViewModel().setSubtitle(entry.title?.toUpperCase(Locale.getDefault())
                ?: "")
            mBinding.setViewModel(toc)
            mBinding.setListViewModel(searchBarViewModel)
        }
    }


    override fun navigateBack() {
        // Leaves the screen unless the search bar exists and consumed the back press
        if (mBinding.getListViewModel()?.handleBackPress() != true) {
            super.navigateBack()
        }
    }
}
