/*
 * Shows the garage screen: a list of vehicle manuals with a selection mode for deleting entries,
 * an empty-state view and a flow that starts a video migration and a manual update. onCreate
 * injects the dependencies, creates the single-thread executor and the UpdateRequestManager,
 * subscribes to that manager's streams and reads any VINs passed in the arguments. createContent
 * then builds the VehicleListViewModel around those objects and loads the VINs to show, so it
 * depends on onCreate having run first. The view model's streams drive the toolbar, the menu and
 * navigation, while the vins field carries VINs from restoreMigrationVins or toggleUpdates to
 * startUpdate. Answers from the delete dialog come back through onActivityResult with request code
 * 0.
 */
package com.sysalio.driversguide.ui.garage

import app.account.CustomerAccountManager
import app.account.PrivacyRepository
import app.analytics.EventBus
import app.analytics.ServerErrorEvent
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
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
import androidx.databinding.ObservableList
import androidx.fragment.app.DialogFragment
import app.ui.base.BaseToolbarFragment
import app.ui.base.BrandConfig
import app.ui.base.FragmentNavigator
import app.ui.base.showConnectionProblem
import app.brand.HttpStatusCodes
import app.brand.getDemoVinIds as demoVinResIds
import app.brand.getStringWithBrandAndAppName
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguide.ui.videomigration.VideoMigrationActivity
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException
import com.sysalio.driversguidecore.util.OkHttpResponseException
import com.mini.driversguide.usa.R
import app.userdata.AccountRepository
import app.databinding.EmptyStateBinding
import app.databinding.RecyclerScreenBinding as GarageBinding
import download.DownloadManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import launch.LaunchRequest
import app.manuals.links.validNames
import app.network.MetadataRepository as MetadataDownloader
import manual.image.ManualMigration
import retrofit2.HttpException
import account.BookmarkRepository
import account.ManualRepository
import timber.log.Timber
import app.ui.screens.ToolbarViewModel
import app.brand2.ClientVariantBuilder
import app.brand2.ManualFilters
import app.brand2.DeviceInfo
import app.brand2.getMetadataExceptionMessage
import app.vehiclelist.UpdateRequestManager
import app.vehiclelist.VehicleListViewModel
import java.net.UnknownHostException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@SuppressLint("CheckResult")
class GarageFragment : BaseToolbarFragment() {
    @Inject
    lateinit var mManualStore: ManualRepository

    @Inject
    lateinit var mCustomerStore: AccountRepository

    @Inject
    lateinit var mBookmarkStore: BookmarkRepository

    @Inject
    lateinit var mMetadataDownloader: MetadataDownloader

    @Inject
    lateinit var mDownloadManager: DownloadManager

    @Inject
    lateinit var accountManager: CustomerAccountManager

    /**
     * Passed negated to ManualFilters.getVins in createContent, so the default false sends true to
     * that filter.
     */
    @JvmField
    @Inject
    var showAllVehicles: Boolean = false

    @Inject
    lateinit var privacyManager: PrivacyRepository

    /**
     * Built in onCreate rather than injected, and handed to the view model in createContent, so it
     * must exist before content is created or the lateinit read throws.
     */
    private lateinit var mUpdateRequestManager: UpdateRequestManager

    private lateinit var mBinding: GarageBinding
    private var emptyBinding: EmptyStateBinding? = null
    private var viewModel: VehicleListViewModel? = null
    private var dialog: DialogFragment? = null
    /**
     * A single thread, so startUpdate's tasks run in the order they were queued; it is shut down
     * in onDestroy.
     */
    private var executor: Executor? = null
    /**
     * Kept so a new migration launch can cancel one still waiting, and disposed in onDestroy.
     */
    private var migrationSubscription: Disposable? = null
    private var statusSubscription: Disposable? = null
    /**
     * Tied to onPause and onResume rather than onDestroy.
     */
    private var policySubscription: Disposable? = null
    /**
     * VINs waiting for migration or update, filled from the arguments or from toggleUpdates;
     * startUpdate does nothing while this is null.
     */
    private var vins: List<String>? = null
    /**
     * Returned by shouldShowHomeAsUp and checked in onManualChosen.
     */
    private val isTopLevel = true
    /**
     * Set only by the companion factories; when it is null, the navigation calls fall back to the
     * base class navigateBack.
     */
    private var navigationListener: FragmentNavigator? = null

    /**
     * Every kind of list change goes to refreshAdapterViews, so the empty-state view is added or
     * removed whatever the change was.
     */
    private fun observeViewModelList() {
        val vehicles = viewModel?.vehicleItems
        vehicles?.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<*>>() {
            override fun onChanged(sender: ObservableList<*>) = refreshAdapterViews()
            override fun onItemRangeChanged(sender: ObservableList<*>, positionStart: Int, itemCount: Int) =
                refreshAdapterViews()

            override fun onItemRangeInserted(sender: ObservableList<*>, positionStart: Int, itemCount: Int) =
                refreshAdapterViews()

            override fun onItemRangeMoved(
                sender: ObservableList<*>,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int,
            ) = refreshAdapterViews()

            override fun onItemRangeRemoved(sender: ObservableList<*>, positionStart: Int, itemCount: Int) =
                refreshAdapterViews()
        })
    }

    /**
     * The view model is created here and not in onCreate, so it is rebuilt each time the content
     * is created.
     */
    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_garage, container, false)
        emptyBinding = EmptyStateBinding.inflate(inflater, container, false)

        viewModel = VehicleListViewModel(
            requireContext(),
            mManualStore,
            mBookmarkStore,
            mMetadataDownloader,
            mUpdateRequestManager,
            mDownloadManager,
            mCustomerStore,
            accountManager,
        )
        mBinding.recyclerViewModel = viewModel

        val customer = mCustomerStore.customer
        val availableVehicles = customer?.vehicles
        // With accounts enabled and a customer holding vehicles, the VINs come from the account;
        // otherwise every locally stored manual's VIN is read synchronously with blockingGet. The
        // account list is made mutable so demo VINs can be appended below.
        val vinsToFetch =
            if (availableVehicles != null && ClientVariantBuilder.isAccountEnabled()) {
                ManualFilters.getVins(availableVehicles.vehicles, !showAllVehicles).toMutableList()
            } else {
                ArrayList<String>().also { list ->
                    mManualStore.getManualsSingle().blockingGet().forEach {
                        list.add(it.getVin())
                    }
                }
            }
        // Demo manuals that are already in the local store are kept in the list
        demoVinResIds().forEach { vin ->
            val demoVin = requireContext().getString(vin)
            // Blocks until the store answers, so the list is complete before loadVehicles is
            // called.
            val isInLocalStore = mManualStore.isManualPresent(demoVin).blockingGet()
            // The contains check keeps a demo VIN that the account already lists from being added
            // twice.
            if (isInLocalStore && !vinsToFetch.contains(demoVin)) {
                vinsToFetch.add(demoVin)
            }
        }

        viewModel?.loadVehicles(vinsToFetch)
        // Each manual emitted by the view model is made the selected manual through
        // onManualChosen.
        viewModel?.manualEvents?.subscribe({ manual ->
            onManualChosen(manual)
        }, { error ->
            Timber.e(error, "Failed to update manual selection")
        })

        // Any earlier subscription is disposed first, so recreating the content does not leave two
        // observers on accountState.
        if (statusSubscription?.isDisposed == false) {
            statusSubscription?.dispose()
        }
        statusSubscription =
            viewModel?.accountState?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ status ->
                if (status.isSuccess()) {
                    // On success the selected items leave the list at once; 800 ms later, on the
                    // main thread, selection mode ends and refreshWhenIdle may open the owner's
                    // manual if the list is now empty.
                    clearMigrationState()
                    Observable.timer(800L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            viewModel?.setSelectionMode(false)
                            refreshWhenIdle()
                        }, {
                            Timber.d(it)
                        })
                } else {
                    val error = status.error
                    Timber.d(error)
                    // A failed status shows the connection message only for HttpException or
                    // NullPointerException; any other error is just logged.
                    if (error is HttpException || error is NullPointerException) {
                        this@GarageFragment.showConnectionProblem()
                    }
                }
            }, {
                Timber.d(it)
                // An error in the stream itself shows the connection message only for
                // UnknownHostException.
                if (it is UnknownHostException) {
                    this@GarageFragment.showConnectionProblem()
                }
            })

        return mBinding.root
    }

    override fun createViewModel(): ToolbarViewModel {
        return ToolbarViewModel(requireContext(), getString(R.string.settings_headline))
    }

    /**
     * Injection comes first because subscribeToPolicy reads privacyManager, and the
     * UpdateRequestManager must exist before subscribeToUpdates subscribes to its streams.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)

        if (ClientVariantBuilder.isAccountEnabled()) {
            subscribeToPolicy()
            privacyManager.loadPolicy()
        }

        executor = Executors.newSingleThreadExecutor()
        mUpdateRequestManager = UpdateRequestManager()

        subscribeToUpdates()
        restoreMigrationVins()
        DeviceInfo.resetSystemUi(requireActivity())
    }

    /**
     * Only a fragment built with newInstance carries the VIN list; newInstanceWithoutVins leaves
     * the arguments null, so vins stays null and no migration is scheduled.
     */
    private fun restoreMigrationVins() {
        val vinExtras = arguments
        if (vinExtras != null) {
            val restoredVins = vinExtras.getStringArrayList(VIDEO_MIGRATION_VINS_TO_UPDATE)
            if (restoredVins != null) {
                vins = restoredVins
                scheduleMigrationStart()
            }
        }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_garage, menu)
        // Menu visibility and toolbar colours then follow each value of the selection-mode stream.
        viewModel?.selectionMode?.subscribe({ isEnabled ->
            updateEditMode(isEnabled)
        }, { error ->
            Timber.e(error, "Error toggling garage edit mode")
        })
    }

    /**
     * Edit only switches selection mode on if it is not already on; the three handled items all
     * report the event as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_edit -> {
                val model = viewModel
                if (model != null && !model.isSelectionMode()) {
                    model.enableSelectionMode()
                }
                return true
            }

            R.id.menu_item_delete -> {
                handleDeleteAll()
                return true
            }

            android.R.id.home -> {
                handleHomeClick()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * With no view model or nothing selected, the remove runs at once with no prompt. Otherwise
     * the download option appears only when the selection has downloads, and the account option is
     * hidden when exactly one manual is selected. Request code 0 on the target fragment is what
     * onActivityResult checks.
     */
    private fun handleDeleteAll() {
        val model = viewModel
        if (model == null || !model.hasSelectedVehicles()) {
            deleteDownloads()
            return
        }
        val hasDownloads = model.hasDownloadedSelection()
        val canSync = !model.isSingleManualSelected()
        val deleteDialog = DeleteOptionsDialog.newInstance(
            model.deletePromptResId,
            showDeleteDownload = hasDownloads,
            showDeleteAccount = canSync,
        )
        deleteDialog.setTargetFragment(this, 0)
        deleteDialog.show(parentFragmentManager, "delete_all")
    }

    /**
     * first(false) takes the current selection-mode value, or false if the stream ends empty. True
     * ends selection mode; false goes back only when the view model is not in selection mode. An
     * error still goes back so the button is never dead.
     */
    private fun handleHomeClick() {
        val model = viewModel ?: return
        model.selectionMode?.first(false)
            ?.subscribe({ shouldExit ->
                if (shouldExit) {
                    model.setSelectionMode(false)
                } else if (!model.isSelectionMode()) {
                    navigationListener?.navigateBack() ?: super.navigateBack()
                }
            }, { error ->
                Timber.e(error, "Error when clicking home in garage")
                navigationListener?.navigateBack() ?: super.navigateBack()
            })
    }

    /**
     * Removing from the account wins over the download flag and also deletes the downloads.
     * Example: both extras true runs removeFromAccount then deleteDownloads; only delete_download
     * true deletes, ends selection mode and calls refreshWhenIdle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null) {
            val shouldDeleteDownload = data.getBooleanExtra("delete_download", false)
            val shouldRemoveFromAccount = data.getBooleanExtra("delete_from_account", false)
            if (shouldRemoveFromAccount) {
                removeFromAccount()
                deleteDownloads()
            } else if (shouldDeleteDownload) {
                deleteDownloads()
                viewModel?.setSelectionMode(false)
                refreshWhenIdle()
            }
        }
    }

    private fun deleteDownloads() {
        viewModel?.onRemoveSelected()
    }

    private fun removeFromAccount() {
        viewModel?.saveSelectedVehicles()
    }

    private fun clearMigrationState() {
        viewModel?.removeSelectedFromList()
    }

    /**
     * The cast is needed because Executor has no shutdown; the policy subscription is released in
     * onPause instead.
     */
    override fun onDestroy() {
        super.onDestroy()
        migrationSubscription?.dispose()
        statusSubscription?.dispose()
        (executor as? ExecutorService)?.shutdown()
    }

    override fun shouldShowHomeAsUp(): Boolean {
        return isTopLevel
    }

    /**
     * In selection mode the whole task moves to the back; with the vehicle list visible the
     * activity finishes; otherwise the base class handles it.
     */
    override fun navigateBack() {
        if (viewModel?.isSelectionMode() == true) {
            requireActivity().moveTaskToBack(true)
        } else if (viewModel?.isVehicleListVisible() == true) {
            requireActivity().finish()
        } else {
            super.navigateBack()
        }
    }

    /**
     * The manual is stored as selected by its VIN before the screen navigates back.
     */
    private fun onManualChosen(manual: Manual) {
        mManualStore.selectManualByVin(requireContext(), manual.getVin())
        if (!isTopLevel) {
            startActivity(HomeActivity.newIntent(requireContext()))
        }

        navigationListener?.navigateBack() ?: super.navigateBack()
    }

    /**
     * The empty state is applied once before the list callback is registered, so the first layout
     * does not wait for a list change.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fab = mBinding.garageAddManual
        fab.setOnClickListener {
            viewModel?.openOwnersManualIfIdle()
        }

        // Any non-null migration message redraws the whole adapter.
        ManualMigration.messages.observe(viewLifecycleOwner, { migrateMessage ->
            if (migrateMessage != null) {
                viewModel?.vehicleAdapter?.notifyDataSetChanged()
            }
        })

        refreshEmptyState()
        observeViewModelList()
    }

    /**
     * Returns early when a view model exists but no update was requested. With restore true, the
     * request is only reset. Otherwise the update is reported as started, stored manuals are
     * filtered with validNames into vins, and migration is scheduled when any VIN remains.
     */
    private fun toggleUpdates(restore: Boolean) {
        val model = viewModel
        if (model != null && !model.isUpdateRequested()) {
            return
        }

        if (restore) {
            viewModel?.resetUpdateRequest()
            return
        }

        mUpdateRequestManager.reportUpdateStarted()
        mManualStore.getManualsSingle()?.subscribe({ manuals ->
            vins = validNames(manuals ?: emptyList())
            if (!vins.isNullOrEmpty()) {
                scheduleMigrationStart()
            }
        }, {
            Timber.d(it)
        })
    }

    /**
     * The isAdded guard is needed because childFragmentManager and requireContext fail on a
     * detached fragment; dismissing first keeps one dialog in the dialog field.
     */
    private fun showMetadataErrorDialog(exception: MetadataException) {
        if (!isAdded) return

        dismissDialog()

        val errorMessage = getMetadataExceptionMessage(requireContext(), exception)
        dialog = MessageDialog.newInstance(errorMessage)
        dialog?.show(childFragmentManager, EXTRA_DIALOG_KEY_METADATA_ERROR)
    }

    private fun showNoUpdateDialog() {
        if (!isAdded) return

        dismissDialog()

        dialog = MessageDialog.newInstance(getString(R.string.popup_car_specific_update_unavailable))
        dialog?.show(childFragmentManager, EXTRA_DIALOG_KEY_NO_UPDATE_AVAILABLE)
    }

    private fun refreshWhenIdle() {
        val model = viewModel
        if (model != null && model.isEmptyStateVisible()) {
            model.openOwnersManualIfIdle()
        }
    }

    /**
     * An OkHttpResponseException whose status HttpStatusCodes knows also sends a ServerErrorEvent
     * and shows the server error text. Any other error, or an unknown status, leaves the message
     * empty, so the generic download failure text is used.
     */
    private fun showDownloadError(error: Throwable) {
        if (!isAdded) return

        dismissDialog()

        var message = ""
        if (error is OkHttpResponseException) {
            val statusCode = error.getStatusCode()
            if (HttpStatusCodes.instance.isKnown(statusCode)) {
                EventBus.dispatch(ServerErrorEvent.HttpErrorEvent(statusCode))
                message = requireContext().getStringWithBrandAndAppName(R.string.server_error_description)
            }
        }
        if (message.isEmpty()) {
            message = getString(R.string.popup_car_specific_download_fail)
        }

        dialog = MessageDialog.newInstance(message)
        dialog?.show(childFragmentManager, EXTRA_DIALOG_KEY_DOWNLOAD_UPDATE_ERROR)
    }

    /**
     * A pending launch is cancelled, so repeated calls start one migration 500 ms after the last
     * call. The activity is started from the host activity with request code 1, and nothing starts
     * if the fragment has no activity by then.
     */
    private fun scheduleMigrationStart() {
        migrationSubscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        migrationSubscription =
            Observable.just(1).delay(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                dismissDialog()
                val activity = activity
                if (activity != null) {
                    activity.startActivityForResult(VideoMigrationActivity.createIntent(activity), 1)
                    activity.overridePendingTransition(R.anim.slide_up_enter, R.anim.slide_up_exit)
                }
            }, {
                Timber.d(it)
            })
    }

    /**
     * Wires each of the five manager streams to one handler; an error in any stream is only
     * logged.
     */
    private fun subscribeToUpdates() {
        mUpdateRequestManager.metadataError.subscribe({ exception ->
            showMetadataErrorDialog(exception)
        }, { error ->
            Timber.e(error, "Failed to show metadata download error.")
        })

        mUpdateRequestManager.updateFinished.subscribe({
            showNoUpdateDialog()
        }, { error ->
            Timber.e(error, "Failed to show no update available.")
        })

        mUpdateRequestManager.updateError.subscribe({ error ->
            showDownloadError(error)
        }, { error ->
            Timber.e(error, "Failed to show manual update error.")
        })

        // The emitted flag is passed straight to applyTints as its restore argument.
        mUpdateRequestManager.pendingUpdate.subscribe({ restore ->
            applyTints(restore)
        }, { error ->
            Timber.e(error, "Failed to change navigation gray out.")
        })

        mUpdateRequestManager.refreshing.subscribe({ isUpdateFinished ->
            toggleUpdates(isUpdateFinished)
        }, { error ->
            Timber.e(error, "Failed to handle update terminated.")
        })
    }

    /**
     * True paints the back arrow and the edit icon disabled_gray; false paints both
     * toolbar_icon_tint.
     */
    private fun applyTints(restore: Boolean) {
        applyBackIconTint(restore)
        applyEditIconTint(restore)
    }

    @SuppressLint("PrivateResource")
    private fun applyBackIconTint(restore: Boolean) {
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            val upArrow = resources.getDrawable(R.drawable.abc_ic_ab_back_material)
            val color = if (restore) R.color.disabled_gray else R.color.toolbar_icon_tint
            upArrow.setColorFilter(ContextCompat.getColor(requireContext(), color), PorterDuff.Mode.SRC_ATOP)
            actionBar.setHomeAsUpIndicator(upArrow)
        }
    }

    private fun applyEditIconTint(restore: Boolean) {
        val editIcon = getToolbar().menu.findItem(R.id.menu_item_edit).icon
        val color = if (restore) R.color.disabled_gray else R.color.toolbar_icon_tint
        val tint = ContextCompat.getColor(requireContext(), color)
        // The safe call skips tinting when the menu item has no icon.
        editIcon?.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Opens the owner's manual when a launch request is waiting to add one, or when there are no
     * local manuals and the account has no vehicles.
     */
    private fun refreshEmptyState() {
        refreshAdapterViews()

        when {
            LaunchRequest.getInstance().isAddManualPending() -> viewModel?.openOwnersManualIfIdle()
            // No manuals stored locally and no vehicles in the account
            !mManualStore.hasManuals && accountManager.getVehicles().isEmpty() -> {
                viewModel?.openOwnersManualIfIdle()
            }
        }
    }

    private fun refreshAdapterViews() {
        val vehicles = viewModel?.vehicleItems
        if (vehicles?.isEmpty() == true) {
            emptyBinding?.let {
                // The parent check stops the same view from being added twice, which addView
                // rejects for a view that already has a parent.
                if (it.root.parent == null) {
                    mBinding.container.addView(it.root)
                }
            }
        } else {
            // Removes every child of the container, including the empty-state view.
            mBinding.container.removeAllViews()
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        policySubscription?.dispose()
    }

    /**
     * Resubscribes only when the subscription exists and was disposed, that is, after onPause; a
     * subscription that was never made is left alone.
     */
    override fun onResume() {
        super.onResume()
        if (ClientVariantBuilder.isAccountEnabled() && policySubscription?.isDisposed == true) {
            subscribeToPolicy()
        }
    }

    private fun subscribeToPolicy() {
        // The consents are read once, so each policy later emitted is compared with this snapshot.
        val consents = privacyManager.consents
        // Any earlier subscription is disposed before a new one replaces it.
        policySubscription?.dispose()
        policySubscription =
            privacyManager.policySubject.subscribe({ policy ->
                if (policy.isSuccess()) {
                    val value = policy.value
                    // A successful policy that needs a consent update opens the acceptance screen;
                    // failed policies are ignored.
                    if (PrivacyRepository.needsConsentUpdate(consents, value)) {
                        viewModel?.openPolicyAcceptance()
                    }
                }
            }, {
                Timber.d(it)
            })
    }

    /**
     * Resolves the three colour resources; accent and text colours go to the toolbar view model,
     * and the dark primary colour goes to the status bar.
     */
    private fun applyToolbarColors(accent: Int, primaryDark: Int, textColor: Int) {
        val accentColor = ContextCompat.getColor(requireContext(), accent)
        val primaryDarkColor = ContextCompat.getColor(requireContext(), primaryDark)
        val textColorValue = ContextCompat.getColor(requireContext(), textColor)

        getViewModel().setAccentColor(accentColor)
        getViewModel().setTextColor(textColorValue)

        requireActivity().window.statusBarColor = primaryDarkColor
    }

    private fun updateEditMode(enabled: Boolean) {
        val toolbar = getToolbar()
        val editItem = toolbar.menu.findItem(R.id.menu_item_edit)
        val deleteItem = toolbar.menu.findItem(R.id.menu_item_delete)

        // Edit and delete are never visible together.
        editItem.isVisible = !enabled
        deleteItem.isVisible = enabled

        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            if (enabled) {
                // A null indicator brings back the theme's default up arrow when leaving selection
                // mode.
                actionBar.setHomeAsUpIndicator(R.drawable.ic_close)
            } else {
                actionBar.setHomeAsUpIndicator(null)
            }
        }

        val brand = BrandConfig.brand
        // Only the two BMW brands switch the light status bar, turning it off while selection mode
        // is on.
        if (brand == Brand.BMW || brand == Brand.BMWi) {
            val window = requireActivity().window
            DeviceInfo.setLightStatusBar(window, !enabled)
        }

        // Selection mode uses the delete colour set, and normal mode goes back to the primary set.
        if (enabled) {
            applyToolbarColors(R.color.delete_primary, R.color.delete_primary_dark, R.color.delete_toolbar_text)
        } else {
            applyToolbarColors(R.color.primary, R.color.primary_dark, R.color.text_toolbar)
        }
    }

    /**
     * Returns at once without VINs. The file deletion and the handoff share the single-thread
     * executor, so submitVinsToUpdate is posted to the UI thread only after deleteAllManualFiles
     * has finished. The update request is marked before that, so a later toggleUpdates does not
     * return early.
     */
    fun startUpdate() {
        val update = vins ?: return
        runBackgroundTask()
        viewModel?.markUpdateRequested()
        executor?.execute {
            activity?.runOnUiThread { mUpdateRequestManager.submitVinsToUpdate(update) }
        }
    }

    /**
     * Runs the deletion off the main thread on the shared executor.
     */
    private fun runBackgroundTask() {
        executor?.execute {
            mManualStore.deleteAllManualFiles(requireContext())
        }
    }

    companion object {
        private const val EXTRA_DIALOG_KEY_METADATA_ERROR = "download_metadata_error"
        private const val EXTRA_DIALOG_KEY_NO_UPDATE_AVAILABLE = "no_update_available"
        private const val EXTRA_DIALOG_KEY_DOWNLOAD_UPDATE_ERROR = "download_update_error"
        /**
         * Key written by newInstance and read by restoreMigrationVins.
         */
        private const val VIDEO_MIGRATION_VINS_TO_UPDATE = "video_migration_vins_to_update"

        fun newInstanceWithoutVins(navigationListener: FragmentNavigator) = GarageFragment().apply {
            this.navigationListener = navigationListener
        }

        fun newInstance(vins: ArrayList<String>, navigationListener: FragmentNavigator) = GarageFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList(VIDEO_MIGRATION_VINS_TO_UPDATE, vins)
            }
            this.navigationListener = navigationListener
        }
    }
}
