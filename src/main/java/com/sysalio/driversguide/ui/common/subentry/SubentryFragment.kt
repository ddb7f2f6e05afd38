/*
 * Shows the sub-entries of one manual link under a toolbar. When the entries are animation
 * content, it also offers menu actions to download or delete the active manual's files. onCreate
 * injects dependencies and reads the link, which createViewModel and createContent rely on.
 * createContent subscribes to the table of contents, and that result fills the list and decides
 * whether the options menu appears. The confirm and status dialogs report back through
 * onActivityResult, which starts, restarts or times the download. refreshDownloadMenu keeps the
 * download and delete items mutually exclusive.
 */
package com.sysalio.driversguide.ui.common.subentry

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.analytics.AnimationEvent.DeleteConfirmedEvent
import app.analytics.AnimationEvent.DownloadConfirmedDetailsEvent
import app.analytics.AnimationEvent.DownloadFinishedEvent
import app.analytics.EventBus
import app.manual.MetadataProgressDialogFragment
import app.subentries.ActivityStarter
import app.subentries.SubentryListViewModel
import app.ui.base.BaseToolbarFragment
import app.ui.screens.DownloadConfirmDialogFragment
import app.ui.screens.DownloadStatusFragment
import com.sysalio.driversguide.service.AnimationDownloadService
import app.ui.screens.ErrorDialogFragment
import app.ui.screens.SearchBarViewModel
import app.ui.screens.ToolbarViewModel
import app.databinding.ViewModelBindingBase
import account.ManualRepository
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.AnimationContent
import com.sysalio.driversguidecore.model.data.ContentItem
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException
import com.sysalio.driversguidecore.ui.ManualCategory
import com.mini.driversguide.usa.R
import app.crashreport.ErrorReporter
import download.DownloadManager
import logging.Logger
import java.util.Date
import java.util.UUID
import javax.inject.Inject

class SubentryFragment : BaseToolbarFragment() {

    /**
     * Assigned by the injection in onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var mManualStore: ManualRepository

    /**
     * This field is nullable. If it is null, startDownload stores a null downloadId and the
     * completion timing falls back to the current time.
     */
    @Inject
    @JvmField
    var downloadManager: DownloadManager? = null

    private lateinit var mBinding: ViewModelBindingBase

    private lateinit var mSubentriesViewModel: SubentryListViewModel
    private lateinit var mManualLink: ManualLink

    /**
     * Assigned only when the table of contents arrives. The menu is enabled only after this
     * assignment, so hasVideoSubEntries runs from onCreateOptionsMenu once the field holds a
     * value.
     */
    private lateinit var mSubEntries: List<ContentItem>

    /**
     * Id of the most recent download. startDownload replaces it, and the completion branch reads
     * it to look up the start time.
     */
    private var downloadId: UUID? = null
    /**
     * Both items stay null until the video menu is inflated, so refreshDownloadMenu's null-checked
     * calls do nothing before then.
     */
    private var downloadMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    override fun shouldShowHomeAsUp(): Boolean {
        return true
    }

    override fun createViewModel(): ToolbarViewModel {
        // Reads mManualLink, so this must run after onCreate.
        return ToolbarViewModel(requireContext(), mManualLink.title)
    }

    // from abstract fragment
    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The view is not attached to the parent here, because it is returned for the base class
        // to place.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_subentry, container, false)

        // This is null when newInstance got a null category. In that case no table of contents is
        // requested and the list stays empty.
        val tableOfContentsItemType =
            arguments?.getSerializable(ARGUMENT_TABLE_OF_CONTENTS_ITEM_TYPE) as ManualCategory?

        mSubentriesViewModel = SubentryListViewModel(requireContext(), object : ActivityStarter {
            override fun startForResult(intent: Intent, requestCode: Int) {
                startActivityForResult(intent, requestCode)
            }
        })

        // A true value shows a blocking progress dialog, and a false value removes it.
        mSubentriesViewModel.loadingStream.subscribe(
            { showResolveProgress(it) },
            ResolveProgressErrorLogger
        )

        mSubentriesViewModel.errorStream.subscribe(
            { showResolveError(it) },
            ResolveErrorLogger
        )

        val searchViewModel = SearchBarViewModel(requireContext(), mManualStore)
        mManualStore.hasStartingPictureSearchEntry().subscribe(
            SearchAvailabilityObserver(searchViewModel),
            SearchAvailabilityErrorLogger
        )

        // The sub-entries, and with them the options menu, depend on this single subscription.
        if(tableOfContentsItemType != null) {
            mManualStore.getTableOfContents(tableOfContentsItemType, mManualLink).subscribe(
                { updateSubEntries(it) },
                SubEntriesErrorLogger
            )
        } else {
            Logger.error("Error loading subentries for manual link, tableOfContentsItemType is null")
        }

        mBinding.setViewModel(searchViewModel)
        mBinding.setItem(mSubentriesViewModel)

        return mBinding.root
    }

    // from fragment
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The view model gets every result, including the fragment's own request codes 1 and 2.
        mSubentriesViewModel.onActivityResult(requestCode, resultCode, data)

        // The confirm dialog returned OK, so the active manual is read. If it is present, the
        // download starts and analytics are sent.
        if (requestCode == REQUEST_CONFIRM_DOWNLOAD && resultCode == Activity.RESULT_OK) {
            mManualStore.activeManual.subscribe(
                { manual -> if (manual != null) { events(manual) } },
                VideoDownloadErrorLogger
            )
        } else if (requestCode == REQUEST_DOWNLOAD_STATUS && resultCode == Activity.RESULT_OK) {
            // The status dialog's extras decide the outcome. restart_download starts a new
            // download, download_complete records the duration, and anything else does nothing.
            if (data != null && data.getBooleanExtra("restart_download", false)) {
                mManualStore.activeManual.subscribe(
                    { manual -> if (manual != null) events(manual) },
                    RestartDownloadErrorLogger
                )
            } else if (data != null && data.getBooleanExtra("download_complete", false)) {
                refreshDownloadMenu()
                // Worked example: a start time of 1,000 ms and a current time of 4,500 ms give a
                // duration of 3500.0 ms. Without an id or a manager, the start equals the current
                // time, so the duration is about 0.
                val animationDownloadStartTime =
                    downloadId?.let { downloadManager?.startTime(it) } ?: Date().time
                val animationDownloadDuration = (Date().time - animationDownloadStartTime).toDouble()
                EventBus.dispatch(DownloadFinishedEvent(animationDownloadDuration))
            }
        }
    }

    // from fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before createViewModel and createContent, which both use the
        // injected repository.
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)

        // A non-null link is required: casting a missing or null argument throws here.
        mManualLink = arguments?.getSerializable(ARGUMENT_MANUAL_LINK) as ManualLink

    }

    // from abstract fragment
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The download and delete items appear only when the first sub-entry is animation content.
        if (!hasVideoSubEntries()) {
            return
        }

        inflater.inflate(R.menu.menu_video_subentry, menu)
        downloadMenuItem = menu.findItem(R.id.menu_item_download_videos)
        deleteMenuItem = menu.findItem(R.id.menu_item_delete_videos)
        // Sets which of the two new items is visible.
        refreshDownloadMenu()
    }

    // from fragment
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_download_videos) {
            showDownloadVideosConfirm()
            return true
        }
        if (item.itemId == R.id.menu_item_delete_videos) {
            deleteVideos()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("CheckResult")
    private fun deleteVideos() {
        // DeleteConfirmedEvent is sent whenever the stream emits, even with a null manual. The
        // menu is then refreshed.
        mManualStore.activeManual.subscribe(
            { manual ->
                EventBus.dispatch(DeleteConfirmedEvent)
                if (manual != null) {
                    mManualStore.deleteManualFile(requireContext(), manual)
                }
                refreshDownloadMenu()
            },
            DeleteAnimationsErrorLogger
        )
    }

    // from toolbar fragment
    override fun navigateBack() {
        // A true result means the search bar consumed the back press, so the fragment stays.
        if (mBinding.getViewModel()?.handleBackPress() != true) {
            super.navigateBack()
        }
    }

    private fun events(manual: Manual) {
        // The download starts before the analytics event is sent. The values below may be null
        // when the link has no manual.
        startDownload(manual)

        val manualLastUpdated = mManualLink.manual?.lastUpdate
        val manualModel = mManualLink.manual?.model
        val subCategoryTitle = mManualLink.descriptionText

        // When the user clicks download, update the analytics
        EventBus.dispatch(DownloadConfirmedDetailsEvent(manualLastUpdated, manualModel, subCategoryTitle))
    }

    private fun showDownloadVideosConfirm() {
        val download = DownloadConfirmDialogFragment.create()
        // The target fragment and request code route the dialog's result to onActivityResult.
        download.setTargetFragment(this@SubentryFragment, REQUEST_CONFIRM_DOWNLOAD)
        download.show(parentFragmentManager, DIALOG_CONFIRM_VIDEO_DOWNLOAD)
    }

    private fun startDownload(manual: Manual) {
        // Each download gets a fresh id. Any earlier id is overwritten, so only the latest
        // download's start time can be looked up.
        downloadId = downloadManager?.createUuid()
        requireContext().startService(
            AnimationDownloadService.createIntent(requireContext(), downloadId, manual)
        )

        // The status dialog tracks the same id. Its result returns under REQUEST_DOWNLOAD_STATUS.
        val statusFragment = DownloadStatusFragment.newInstance(downloadId)
        statusFragment.setTargetFragment(this@SubentryFragment, REQUEST_DOWNLOAD_STATUS)
        statusFragment.show(parentFragmentManager, DIALOG_DOWNLOAD_STATUS)
    }

    private fun showResolveProgress(isResolving: Boolean) {
        if (isResolving) {
            val dialog = MetadataProgressDialogFragment.newInstance()
            dialog.isCancelable = false
            // The tag lets the false branch find and remove this dialog. If no dialog with that
            // tag exists, nothing happens.
            dialog.show(childFragmentManager, DIALOG_INTENT_RESOLVE)
        } else {
            val dialog = childFragmentManager.findFragmentByTag(DIALOG_INTENT_RESOLVE)
            dialog?.let {
                childFragmentManager.beginTransaction().remove(dialog).commit()
            }
        }
    }

    private fun showResolveError(error: Throwable) {
        // A category is taken only from a MetadataException. For other errors it is null in both
        // the report and the dialog.
        val categoryName = (error as? MetadataException)?.category
        ErrorReporter.report(error, categoryName)

        ErrorDialogFragment
            .newInstance(R.string.popup_unknown_problem_main_content, categoryName, false)
            .show(childFragmentManager, DIALOG_INTENT_RESOLVE_ERROR)
    }

    // detect if there are video subentries
    private fun hasVideoSubEntries(): Boolean {
        // check if there are videos
        if (mSubEntries.isNotEmpty()) {
            // Only the first entry is checked. For example, [animation, other] gives true, [other,
            // animation] gives false, and an empty list gives false.
            val entry = mSubEntries[0]
            return entry is AnimationContent
        }

        return false
    }

    // show the video menu item
    private fun updateSubEntries(subEntries: List<ContentItem>) {
        this.mSubEntries = subEntries
        // The list is updated even when the menu stays off.
        mSubentriesViewModel.setSubentries(subEntries)

        if (hasVideoSubEntries()) {
            // add menu
            setHasOptionsMenu(true)
        }
    }

    @SuppressLint("CheckResult")
    private fun refreshDownloadMenu() {
        // set buttons
        mManualStore.activeManualPath.subscribe(
            { activeManualFound ->
                downloadMenuItem?.isVisible = activeManualFound != true
                deleteMenuItem?.isVisible = activeManualFound == true
            },
            DownloadMenuErrorLogger
        )
    }

    companion object {
        private const val ARGUMENT_MANUAL_LINK = "manual_link"
        private const val ARGUMENT_TABLE_OF_CONTENTS_ITEM_TYPE = "table_of_contents_item_type"

        /**
         * These request codes let onActivityResult tell the confirm dialog's result from the
         * status dialog's.
         */
        private const val REQUEST_CONFIRM_DOWNLOAD = 1
        private const val REQUEST_DOWNLOAD_STATUS = 2

        private const val DIALOG_CONFIRM_VIDEO_DOWNLOAD = "confirm_download_videos"
        /**
         * This tag is shared by the show and remove branches of showResolveProgress.
         */
        private const val DIALOG_INTENT_RESOLVE = "intent_resolve_progress"
        private const val DIALOG_INTENT_RESOLVE_ERROR = "intent_resolve_error"
        private const val DIALOG_DOWNLOAD_STATUS = "download_progress"

        /**
         * Both parameters accept null, but onCreate requires the link to be non-null.
         */
        fun newInstance(manualLink: ManualLink?,
                        tableOfContentsItemType: ManualCategory?): SubentryFragment {
            return SubentryFragment().apply {
                val args = Bundle()
                args.putSerializable(ARGUMENT_MANUAL_LINK, manualLink)
                args.putSerializable(ARGUMENT_TABLE_OF_CONTENTS_ITEM_TYPE, tableOfContentsItemType)
                arguments = args
            }
        }
    }
}
