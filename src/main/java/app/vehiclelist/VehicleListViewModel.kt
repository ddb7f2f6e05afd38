/*
 * Backs the data-bound vehicle list screen: it builds a ManualViewModel for each VIN, tracks which
 * vehicles are selected, and removes or saves them. Selection state lives in selectedVehicles, a
 * set handed by reference to every item view model, and in selectionModeSubject. A subscription to
 * UpdateRequestManager.loading, started from init, counts running updates and drives the
 * pending-update flag and the button color. Several members read repository results with
 * blockingGet, which blocks the calling thread until the repository answers.
 */
package app.vehiclelist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import account.BookmarkRepository
import account.ManualRepository

import app.account.CustomerAccountManager
import app.brand.getDemoVinIds
import app.brand.isVinOfAppBrand
import app.brand2.ClientVariantBuilder
import download.DownloadManager
import logging.Logger
import app.manual2.ListAdapterData
import app.manual2.ManualViewModel
import app.network.ApiResult
import app.network.MetadataRepository
import app.userdata.AccountRepository

import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity
import com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualActivity
import com.sysalio.driversguidecore.model.api.account.Vehicle
import com.sysalio.driversguidecore.model.data.Manual
import com.mini.driversguide.usa.R

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

@SuppressLint("CheckResult")
class VehicleListViewModel(
    private val mContext: Context,
    private val manualStore: ManualRepository,
    private val bookmarkStore: BookmarkRepository,
    private val metadataDownloader: MetadataRepository,
    private val updateRequestManager: UpdateRequestManager,
    private val downloadManager: DownloadManager,
    private val customerStore: AccountRepository,
    private val accountManager: CustomerAccountManager
) : BaseObservable() {
    @get:Bindable
    val vehicleAdapter: ListAdapterData? = ListAdapterData()

    @get:Bindable
    val vehicleItems: ObservableArrayList<ManualViewModel> = ObservableArrayList<ManualViewModel>()
    /**
     * The same set instance goes to every ManualViewModel built in loadVehicles, so those items
     * see and can change it. Null entries are skipped wherever the set is read.
     */
    private val selectedVehicles: MutableSet<Vehicle?> = HashSet()
    /**
     * Starts as false, so isSelectionMode and selectionVisibility have a value before
     * setSelectionMode is ever called.
     */
    private val selectionModeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val manualEventsSubject: BehaviorSubject<Manual> = BehaviorSubject.create()
    var accountState: Subject<ApiResult> = accountManager.getUpdateVehicleState()
        private set

    /**
     * Number of updates currently loading. observeUpdateCount keeps it at zero or above.
     */
    private var pendingUpdates = 0
    private var updateRequested = false

    init {
        observeUpdateCount()
    }

    private fun openOwnersManual() {
        val intent: Intent = NewOwnersManualActivity.newIntent(mContext)
        mContext.startActivity(intent)
    }

    private fun vehicleFor(vin: String): Vehicle? {
        // Only the first demo VIN resource is compared. Each of these falls through to a bare
        // Vehicle that carries only the VIN: a demo VIN, no customer, accounts disabled, or a VIN
        // the account does not know.
        val demoVinResId = getDemoVinIds().first()
        val demoVin = mContext.getString(demoVinResId)

        if (vin != demoVin && customerStore.customer != null && ClientVariantBuilder.isAccountEnabled()
                && customerStore.findVehicle(vin) != null) {
            return customerStore.findVehicle(vin)
        }
        return Vehicle(null, null, vin, null, null, false, null, null)
    }

    private fun removeSelectedVehicles() {
        for (vehicle in selectedVehicles) {
            val vin = vehicle?.vin ?: continue

            // A null presence result counts as no manual. blockingGet waits for the repository
            // once per vehicle.
            val manualPresent = manualStore
                    .isManualPresent(vin)
                    ?.blockingGet() ?: false

            if (manualPresent) {
                bookmarkStore.clearBookmarksForVin(vin)
                manualStore.removeManualByVin(mContext, vin)
            }

            // With accounts enabled, only vehicles of the app's brand leave the list.
            if (isVinOfAppBrand(mContext, vin) || !ClientVariantBuilder.isAccountEnabled()) {
                removeVehicleItem(vin)
            }
        }
        // The adapter is refreshed once, after all removals, rather than once per vehicle.
        vehicleAdapter?.notifyDataSetChanged()
    }

    private fun observeUpdateCount() {
        updateRequestManager
                .loading
                .subscribe(
                        {
                            // Each true raises the count and each false lowers it, and a false at
                            // zero is clamped back to zero. Example: the sequence true, true,
                            // false, false gives counts 1, 2, 1, 0. This emits pending true at the
                            // first step and pending false at the last.
                            if (it) {
                                pendingUpdates++
                            } else {
                                pendingUpdates--
                            }
                            if (pendingUpdates < 0) {
                                pendingUpdates = 0
                            }

                            // Pending true is emitted only when the count rises from 0 to 1.
                            // Pending false is emitted whenever the count is zero, including
                            // repeated falses at zero.
                            if (pendingUpdates == 0) {
                                updateRequestManager.setPendingUpdate(false)
                            } else if (it && pendingUpdates == 1) {
                                updateRequestManager.setPendingUpdate(true)
                            }

                            // data-binding property id
                            notifyPropertyChanged(3)
                        },
                        { Logger.e(it, "Failed to count number of manual updates.") }
                )
    }

    val manualEvents: Subject<Manual>
        get() = manualEventsSubject

    @get:Bindable
    val buttonColor: Int
        get() {
            // Recomputed from pendingUpdates on every read: gray while any update is loading,
            // otherwise the brand color.
            val colorResId = if (hasPendingUpdates()) {
                R.color.disabled_gray
            } else {
                R.color.brand
            }
            return ContextCompat.getColor(mContext, colorResId)
        }

    @get:Bindable
    val selectionVisibility: Int
        get() = if (selectionModeSubject.value == true) View.GONE else View.VISIBLE

    val deletePromptResId: Int
        @StringRes
        get() = when {
            hasDownloadedSelection() && !isSingleManualSelected() -> R.string.remove_downloaded_or_delete
            isSingleManualSelected() -> R.string.remove_download_prompt
            else -> R.string.delete_vehicle_prompt
        }

    val selectionMode: Subject<Boolean>
        get() = selectionModeSubject

    @get:Bindable
    val layoutManager: RecyclerView.LayoutManager
        get() = LinearLayoutManager(mContext)

    /**
     * Groups as !accountEnabled || (anyAppBrandVin && size == 1). With accounts disabled this is
     * always true. Otherwise it needs exactly one selected vehicle, and that vehicle's VIN must
     * belong to the app brand.
     */
    fun isSingleManualSelected() = !ClientVariantBuilder.isAccountEnabled() || selectedVehicles.any { it?.vin?.let { isVinOfAppBrand(mContext, it) } ?: false } && selectedVehicles.size == 1

    fun hasPendingUpdates() = pendingUpdates > 0

    fun isSelectionMode() = selectionModeSubject.value == true

    fun isUpdateRequested() = updateRequested

    /**
     * Both visibility checks also require hasAnyManuals to be false, and both block until it
     * answers.
     */
    fun isVehicleListVisible() = vehicleItems.isNotEmpty() && !manualStore.hasAnyManuals.blockingGet()

    fun isEmptyStateVisible() = vehicleItems.isEmpty() && !manualStore.hasAnyManuals.blockingGet()

    fun openOwnersManualIfIdle() {
        if (!hasPendingUpdates()) {
            openOwnersManual()
        }
    }

    fun enableSelectionMode() {
        setSelectionMode(true)
    }

    fun onRemoveSelected() {
        removeSelectedVehicles()
    }

    fun saveSelectedVehicles() {
        // Drops null entries and copies the rest into a new list before handing them to
        // accountManager.
        accountManager.updateVehicleStatuses(ArrayList(selectedVehicles.filterNotNull()))
    }

    fun removeSelectedFromList() {
        for (vehicle in selectedVehicles) {
            // Unlike removeSelectedVehicles, this keeps manuals and bookmarks and does not notify
            // the adapter.
            vehicle?.vin?.let(::removeVehicleItem)
        }
    }

    fun resetUpdateRequest() {
        // Does nothing while any update is loading. Otherwise it clears the request flag and emits
        // on refreshRequested.
        if (pendingUpdates == 0) {
            updateRequested = false
            updateRequestManager.requestRefresh()
        }
    }

    private fun removeVehicleItem(vin: String?) {
        // Removes only the first item with a matching VIN. Breaking right after remove also stops
        // iterating the list that was just changed.
        for (vehicle in vehicleItems) {
            if (vehicle.vin == vin) {
                vehicleItems.remove(vehicle)
                break
            }
        }
    }

    fun setSelectionMode(value: Boolean) {
        selectionModeSubject.onNext(value)
        vehicleAdapter?.let { listAdapterData ->
            listAdapterData.setSelectionMode(value)
            listAdapterData.notifyDataSetChanged()
        }

        if (!value) {
            // Leaving selection mode empties the shared set, which every item view model also
            // holds.
            selectedVehicles.clear()
        }

        // data-binding property id
        notifyPropertyChanged(4)
    }

    fun loadVehicles(manualVins: List<String>) {
        val downloadedManuals = ArrayList<String?>()

        // The !! throws if the repository returns a null list.
        for (manual in manualStore.getManualsSingle().blockingGet()!!) {
            downloadedManuals.add(manual.vin)
        }

        val vehiclesWithoutManual: MutableList<ManualViewModel> = ArrayList()
        val vehiclesWithManual: MutableList<ManualViewModel> = ArrayList()

        for (vin in manualVins) {
            val vehicleViewModel = ManualViewModel(mContext, accountManager)
            vehicleViewModel.manualStore = manualStore
            vehicleViewModel.vin = vin
            vehicleViewModel.manualSelection = manualEventsSubject
            vehicleViewModel.selectedVehicles = selectedVehicles
            vehicleViewModel.metadataDownloader = metadataDownloader
            vehicleViewModel.setUpdateRequestManager(updateRequestManager)
            vehicleViewModel.downloadManager = downloadManager
            vehicleViewModel.vehicle = vehicleFor(vin)

            if (downloadedManuals.contains(vin)) {
                vehiclesWithManual.add(vehicleViewModel)
            } else {
                vehiclesWithoutManual.add(vehicleViewModel)
            }
        }

        // Vehicles with a downloaded manual come first, and each group keeps its manualVins order.
        // Items are appended to whatever vehicleItems already holds.
        vehicleItems.addAll(vehiclesWithManual)
        vehicleItems.addAll(vehiclesWithoutManual)

        vehicleAdapter?.apply {
            setItems(this@VehicleListViewModel.vehicleItems)
            notifyDataSetChanged()
        }
    }

    fun hasSelectedVehicles(): Boolean = selectedVehicles.size > 0

    fun hasDownloadedSelection(): Boolean = selectedVehicles.any {
        val vin = it?.vin
        // A vehicle counts only if it and its VIN are non-null and the repository reports a manual
        // present. The check blocks for each vehicle until it is found.
        it != null && vin != null && manualStore.isManualPresent(vin)?.blockingGet() ?: false
    }

    fun openPolicyAcceptance() {
        mContext.startActivity(PolicyAcceptanceActivity.createIntent(mContext))
    }

    fun markUpdateRequested() {
        // resetUpdateRequest clears this flag again once no updates are loading.
        updateRequested = true
    }
}
