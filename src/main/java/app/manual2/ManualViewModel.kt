/*
 * Backs one vehicle or manual row in a data-bound list. It exposes Bindable properties built from
 * the VIN, the vehicle, the manual stored for that VIN and several UI flags, and raises change
 * notifications when those inputs change. An update runs getManualMetadata, then
 * onMetadataDownloadSuccess decides whether a download is needed. If so, it starts
 * ManualSetupService under a fresh UUID, and observeProgress follows that UUID until completion,
 * error or cancel; each of those ends in markUiListeningComplete. The UpdateRequestManager given
 * to setUpdateRequestManager drives batch updates and receives error and finish reports, while the
 * repositories and the manualSelection subject are assigned from outside and null-checked at each
 * use.
 */
package app.manual2

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import account.ManualRepository
import app.account.CustomerAccountManager
import app.analytics.EventBus
import app.analytics.ServerErrorEvent
import app.brand.ErrorCode
import app.brand.HttpStatusCodes
import app.brand.ManualImageLoader
import app.brand.ManualImageWatcher
import app.brand.isVinOfAppBrand
import app.brand2.DeviceInfo
import app.network.MetadataRepository
import app.subentry.BrandLogoResources
import app.vehiclelist.UpdateRequestManager
import com.sysalio.driversguide.service.ManualSetupService
import com.sysalio.driversguidecore.model.api.account.Vehicle
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualMetadata
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException
import com.mini.driversguide.usa.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import download.DownloadManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import app.crashreport.ErrorReporter
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Registers itself with ManualImageLoader in init so image changes reach the bound image. The lint
 * suppression covers subscribe calls in init and setUpdateRequestManager whose Disposable is not
 * kept.
 */
@SuppressLint("CheckResult")
class ManualViewModel(private val mContext: Context, private val mAccountManager: CustomerAccountManager) : BaseObservable(), ManualImageWatcher {

    /**
     * Queried synchronously through blockingGet by refreshManual and most getters; while it is
     * null every presence check fails and getters behave as if no manual is stored.
     */
    var manualStore: ManualRepository? = null
    /**
     * Filled only by refreshManual. Null means no manual is stored for the current VIN, so getters
     * fall back to vehicle data or placeholders.
     */
    private var manual: Manual? = null

    private var mVin: String? = null

    /**
     * Reloads the manual before notifyChange so every bound getter reads the manual for the new
     * VIN.
     */
    var vin: String?
        get() = mVin
        set(vin) {
            mVin = vin
            refreshManual()
            notifyChange()
        }

    /**
     * Copies the VIN into mVin directly, bypassing the vin setter, so the cached manual is not
     * reloaded until refreshManual runs.
     */
    var vehicle: Vehicle? = null
        set(vehicle) {
            field = vehicle
            mVin = vehicle?.vin
            notifyChange()
        }

    /**
     * False when no selection set is attached; otherwise membership is decided by Vehicle
     * equality.
     */
    @get:Bindable
    val isVehicleSelected: Boolean
        get() = selectedVehicles?.contains(vehicle) ?: false

    var selectionMode: Boolean = false
        set(select) {
            field = select
            notifyPropertyChanged(149)
            notifyPropertyChanged(156)
        }

    /**
     * updateSelection mutates this set in place instead of replacing it, so every holder of the
     * same reference sees the change.
     */
    var selectedVehicles: MutableSet<Vehicle?>? = null
        set(selection) {
            field = selection
            notifyPropertyChanged(154)
        }

    /**
     * Receives the manual from selectManual only when one is stored for the VIN; while null, a
     * click only logs.
     */
    var manualSelection: Subject<Manual>? = null

    /**
     * Read once at construction and sent with every metadata request.
     */
    private val language: String = DeviceInfo.localeTag

    var metadataDownloader: MetadataRepository? = null
    private var mUpdateRequestManager: UpdateRequestManager? = null
    var downloadManager: DownloadManager? = null
    /**
     * Set in onMetadataDownloadSuccess and cleared by markUiListeningComplete; cancelDownload does
     * nothing while it is null, and updateManual's doFinally leaves updating true while it is set.
     */
    private var mUpdateUuid: UUID? = null
    var updating: Boolean = false
        set(updating) {
            // Unchanged values return early, so setLoading and the three notifications fire only
            // on a real transition.
            if (updating == field) return

            field = updating
            if (mUpdateRequestManager != null) mUpdateRequestManager!!.setLoading(updating)
            notifyPropertyChanged(155)
            notifyPropertyChanged(150)
            notifyPropertyChanged(145)
        }

    /**
     * Branch order decides the label: a batch download with no own update shows progress text
     * first, then updating, then a missing stored manual gives the download label, and anything
     * else gives the update label. Example: downloading true and updating false gives the progress
     * text even when no manual is stored.
     */
    @get:Bindable
    val updateButtonText: String
        get() {
            val store = manualStore
            val rVin = vin

            return if (downloading && !updating) {
                mContext.getString(R.string.settings_car_specific_download_progress)
            } else if (updating) {
                mContext.getString(R.string.updating_manual)
            } else if (store != null && rVin != null && !store.isManualPresent(rVin).blockingGet()) {
                mContext.getString(R.string.download_manual)
            } else {
                mContext.getString(R.string.settings_car_specific_btn_update)
            }
        }

    @get:Bindable
    val downloadButtonVisibility: Int
        get() = if (selectionMode || updating || downloading) View.GONE else View.VISIBLE

    @get:Bindable
    val progressVisibility: Int
        get() = if (!selectionMode && updating) View.VISIBLE else View.GONE

    @get:Bindable
    val selectionVisibility: Int
        get() = if (selectionMode) View.GONE else View.VISIBLE

    @get:Bindable
    val brandIcon: Drawable?
        get() {
            // The vehicle's brand code takes precedence; the manual's brand is used only when
            // there is no vehicle or its code maps to no Brand, and null is returned when neither
            // yields one.
            var brand: Brand? = if (vehicle == null) null else Brand.fromCode(vehicle!!.brand)

            if (brand == null) {
                if (manual == null) {
                    return null
                }

                brand = manual!!.brand

                if (brand == null) {
                    return null
                }
            }

            val brandLogo = BrandLogoResources.getVehicleLogoRes(brand)
            return ContextCompat.getDrawable(mContext, brandLogo)
        }

    @get:Bindable
    val updatingVisibility: Int
        get() = if (selectionMode) View.VISIBLE else View.GONE

    @get:Bindable
    val scaleType: ImageView.ScaleType
        get() = if (manual == null) ImageView.ScaleType.CENTER_CROP
        else if (manual!!.usesVinImage(mContext)) ImageView.ScaleType.CENTER_INSIDE
        else ImageView.ScaleType.CENTER_CROP

    @get:Bindable
    val manualImage: RequestCreator
        get() {
            // Evaluated before the manual is checked; a null VIN counts as not cached.
            val isInCache = vin?.let { ManualImageLoader.isCached(it) } ?: false

            // No manual gives the gray placeholder. A VIN-image manual gets a VIN request only
            // when the manual is stored and its image is already cached. Any other manual loads
            // its cosy image with the padding resources.
            if (manual == null) {
                return Picasso.get().load(R.drawable.placeholder_gray)
            } else if (manual!!.usesVinImage(mContext)) {
                val rVin = vin
                val store = manualStore
                return if (rVin == null || store == null ||
                        !store.isManualPresent(rVin).blockingGet() || !isInCache) {
                    Picasso.get().load(R.drawable.placeholder_gray)
                } else {
                    ManualImageLoader.createVinRequest(rVin)
                }
            } else {
                val image_padding = mContext.resources.getInteger(R.integer.cosy_image_horizontal_padding)
                val vertical_padding = mContext.resources.getInteger(R.integer.cosy_image_vertical_padding)
                return manual!!.getCosyImage(mContext, image_padding, vertical_padding)
            }
        }

    @get:Bindable
    val subtitle: String?
        get() {
            val rVin = vin
            // A VIN belonging to the app brand shows the demo subheadline instead of the raw VIN.
            return if (rVin != null && isVinOfAppBrand(mContext, rVin)) {
                mContext.getString(R.string.settings_car_demo_subheadline)
            } else vin
        }

    @get:Bindable
    val flatButtonTextColor: Int
        get() = if (uiListening) {
            ContextCompat.getColor(mContext, R.color.disabled_gray)
        } else {
            ContextCompat.getColor(mContext, R.color.color_flat_button_text)
        }

    @get:Bindable
    val hiddenVisibility: Int
        get() = View.GONE

    @get:Bindable
    val manualName: String?
        get() {
            val store = manualStore
            val rVin = vin
            val currentManual = manual
            // A stored manual supplies its model name. Otherwise the first extension parameter's
            // value is used, and without parameters the vehicle's brand code.
            if (store != null && rVin != null && currentManual != null
                    && store.isManualPresent(rVin).blockingGet()) {
                return currentManual.getModelName(mContext)
            }

            val extension = if (vehicle == null) null else vehicle!!.extension
            val params = extension?.parameters
            return if (extension == null || params == null || params.isEmpty()) {
                vehicle?.brand
            } else {
                // Copying into an ArrayList allows index access whatever collection the parameters
                // come in.
                var modelName = ArrayList(params).get(0).value

                if (modelName != null && modelName.contains("\u00a0")) {
                    modelName = modelName.replace("\u00a0", " ")
                }
                modelName
            }
        }

    @get:Bindable
    val vinVisibility: Int
        get() {
            val rVin = vin
            // && binds tighter than ||, so selection mode hides the VIN for every VIN, and an
            // app-brand VIN hides it in both modes.
            return if (rVin != null && isVinOfAppBrand(mContext, rVin) || selectionMode)
                View.GONE
            else View.VISIBLE
        }

    /**
     * copyText, copyTextColor and copyIcon all switch on isCopied and are notified together by
     * copyVin.
     */
    @get:Bindable
    val copyText: String
        get() = mContext.getString(if (isCopied)
            R.string.copy_vin_button_copied
        else
            R.string.copy_vin_button)

    @get:Bindable
    val copyTextColor: Int
        get() = ContextCompat.getColor(mContext, if (isCopied)
            R.color.disabled_gray
        else
            R.color.color_flat_button_text)

    @get:Bindable
    val copyIcon: Drawable?
        get() = ContextCompat.getDrawable(mContext, if (isCopied)
            R.drawable.ic_accessory_checkmark
        else
            R.drawable.ic_copy)

    @get:Bindable
    val tbidText: String
        get() {
            val store = manualStore
            val rVin = vin
            // Blank unless a manual is stored for the VIN; the value part falls back to blank when
            // no manual is cached.
            return if (store == null
                    || rVin == null
                    || !store.isManualPresent(rVin).blockingGet()) {
                ""
            } else {
                "tbid:  " + (manual?.tbid ?: "")
            }
        }

    @get:Bindable
    val integrationLevelText: String
        get() {
            val store = manualStore
            val rVin = vin
            // Same presence rule as tbidText; the integration level is appended as-is, so a null
            // cached manual is printed as null.
            return if (store == null
                    || rVin == null
                    || !store.isManualPresent(rVin).blockingGet()) {
                ""
            } else {
                "integrationLevel:  " + manual?.integrationLevel
            }
        }

    /** Progress of the running manual update and the requests to cancel it. */
    val progressState: ObservableState = ObservableState()
    /**
     * Disposed by markUiListeningComplete, which ends progress tracking on completion, error and
     * cancel.
     */
    private var progressSubscription: Disposable? = null

    /**
     * Mirrors the manager's pendingUpdate stream; while true, onManualClicked and onRefresh do
     * nothing.
     */
    private var uiListening: Boolean = false
        set(uiListening) {
            if (uiListening == field) {
                return
            }

            field = uiListening
            notifyPropertyChanged(144)
        }

    /**
     * Holds only the copy-reset chain from copyVin.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set true by every vinsToUpdate emission and false by updateStarted or refreshRequested; it
     * feeds the download button visibility and label.
     */
    private var downloading: Boolean = false
        set(downloading) {
            field = downloading
            notifyPropertyChanged(145)
            notifyPropertyChanged(155)
        }

    /**
     * Stays true for about two seconds after a copy. Copies made during that time still replace
     * the clipboard but do not restart the timer.
     */
    private var isCopied: Boolean = false

    init {
        ManualImageLoader.addWatcher(this)

        // A true value from cancelRequests cancels this row's running download; false values are
        // ignored.
        progressState
                .cancelRequests()
                .subscribe(
                        { value ->
                            if (value) {
                                cancelDownload()
                            }
                        },
                        { error -> StatusErrorLogger.logError(error) }
                )
    }

    override fun onManualImageChanged() {
        // Notifies the image property so the binding reloads manualImage.
        notifyPropertyChanged(151)
    }

    /**
     * Shared end path: stop observing progress, push true into the download manager's completion
     * subject for the UUID, then clear the UUID, the updating flag and the progress.
     */
    private fun markUiListeningComplete() {
        progressSubscription?.dispose()
        mUpdateUuid?.let { downloadManager?.observeCompletion(it)?.onNext(true) ?: Timber.e("markUiListeningComplete(): mDownloadManager is null") }
        mUpdateUuid = null
        updating = false
        setProgress(0)
    }

    private fun observeProgress() {
        // Returns without subscribing when either the download manager or the UUID is missing,
        // leaving the previous subscription in place.
        progressSubscription = (downloadManager ?: return).observeProgress(mUpdateUuid ?: return)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { progress ->
                            setProgress(progress)

                            // A progress value of exactly 1000 is handled as completion.
                            // markUiListeningComplete runs first so updating is false before
                            // notifyChange, and the manual is reloaded before its images are
                            // preloaded so the new manual is the one loaded.
                            if (progress == 1000) {
                                markUiListeningComplete()
                                mUpdateRequestManager?.refreshing(true)
                                refreshManual()
                                notifyChange()

                                manual?.let {
                                    if (mContext != null) {
                                        val image_padding = mContext.resources.getInteger(R.integer.cosy_image_horizontal_padding)
                                        val vertical_padding = mContext.resources.getInteger(R.integer.cosy_image_vertical_padding)
                                        ManualImageLoader.loadManual(it, mContext, image_padding, vertical_padding)
                                    }
                                }
                            }
                        },
                        { throwable ->
                            markUiListeningComplete()
                            // Errors reset the row through markUiListeningComplete before being
                            // logged and reported to the manager.
                            throwable?.let {
                                Timber.e(it, "Error setting up manual")
                                mUpdateRequestManager?.reportUpdateError(it)
                            } ?: Timber.e("observeProgress(): throwable is null")
                        }
                )
    }

    private fun cancelDownload() {
        // Acts only while a download is running. It requests refreshing(false), whereas the
        // completion path requests refreshing(true).
        mUpdateUuid?.let {
            downloadManager?.cancel(it)
            markUiListeningComplete()
            mUpdateRequestManager?.refreshing(false)
        }
    }

    /**
     * Ignored while a batch update is pending.
     */
    fun onManualClicked() {
        if (!uiListening) {
            selectManual()
        }
    }

    private fun setProgress(progress: Int) {
        progressState.setProgress(progress)
    }

    /**
     * Ignored while a batch update is pending.
     */
    fun onRefresh() {
        if (!uiListening) {
            updateManual()
        }
    }

    /**
     * The original throwable is always reported first. Each branch then maps it to a
     * MetadataException carrying an ErrorCode category, which is reported again and passed to the
     * update manager.
     */
    private fun handleDownloadError(throwable: Throwable) {
        val metadataException: MetadataException

        ErrorReporter.report(throwable, ErrorCode.VehicleVMDownloadErrorOriginal)

        // UnknownHostException is an IOException, so it must be tested before the IOException
        // branch. This branch shows a dialog and returns without notifying the update manager.
        if (throwable is UnknownHostException) {
            val errorCode = ErrorCode.VehicleVMMDownloadUnknownHost
            AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                    .setMessage(errorCode.withErrorCode(
                            mContext.getString(R.string.popup_connectionproblem_main_content)))
                    .setPositiveButton(R.string.btn_label_ok) { dialog, _ -> dialog.dismiss() }
                    .show()
            ErrorReporter.report(throwable, errorCode)
            return
        } else if (throwable is HttpException) {
            Timber.e(throwable, "Failed to download metadata, http error")
            if (DeviceInfo.isNetworkConnected(mContext)) {
                // Stays -1 when the HttpException carries no response, and -1 is what
                // isKnown then checks.
                var statusCode = -1
                val response = throwable.response()

                if (response != null) {
                    statusCode = response.code()
                }

                // Only a status recognised by HttpStatusCodes counts as a backend failure and also
                // dispatches an HttpErrorEvent; anything else, including a response-less
                // exception, is a download error.
                metadataException = if (HttpStatusCodes.instance.isKnown(statusCode)) {
                    EventBus.dispatch(ServerErrorEvent.HttpErrorEvent(statusCode))

                    MetadataException(MetadataException.ErrorCode.ERROR_BACKEND_FAILURE,
                            ErrorCode.NewManualDownloadHttpNetworkUp)
                } else {
                    MetadataException(MetadataException.ErrorCode.ERROR_DOWNLOAD,
                            ErrorCode.VehicleVMDownloadHttpNetworkUp)
                }
            } else {
                // With the network down, an HTTP failure is classed as a connection problem
                // regardless of status.
                metadataException = MetadataException(MetadataException.ErrorCode.ERROR_INTERNET_CONNECTION,
                        ErrorCode.VehicleVMDownloadHttpNetworkDown)
            }
        } else if (throwable is IOException) {
            Timber.e(throwable, "Failed to download metadata, IO error")
            // Network state at the time of the failure separates a download error from a
            // connection problem.
            if (DeviceInfo.isNetworkConnected(mContext)) {
                metadataException = MetadataException(MetadataException.ErrorCode.ERROR_DOWNLOAD,
                        ErrorCode.VehicleVMDownloadIoNetworkUp)
            } else {
                metadataException = MetadataException(MetadataException.ErrorCode.ERROR_INTERNET_CONNECTION,
                        ErrorCode.VehicleVMDownloadIoNetworkDown)
            }
        } else if (throwable !is MetadataException) {
            Timber.e(throwable, "Failed to download metadata, unknown error")
            // Any other non-metadata failure becomes ERROR_UNKNOWN.
            metadataException = MetadataException(MetadataException.ErrorCode.ERROR_UNKNOWN,
                    ErrorCode.VehicleVMDownloadUnknown)
        } else {
            // An existing MetadataException is reused, but its category is overwritten before
            // being reported.
            metadataException = throwable
            val dlErrorCode = throwable.error
            metadataException.category = ErrorCode.VehicleViewModelDownloadMetadataDownloadFailed
            Timber.e(throwable, "Metadata parsing failed with error: %s", dlErrorCode)
        }

        ErrorReporter.report(metadataException, metadataException.category)

        mUpdateRequestManager?.reportMetadataError(metadataException)
    }

    fun refreshManual() {
        // A null VIN, missing store or absent stored manual all leave manual null. Both repository
        // calls block the calling thread.
        vin?.let { rVin ->
            val store = manualStore
            manual = if (store != null && store.isManualPresent(rVin).blockingGet())
                store.findManualByVin(rVin).blockingGet()
            else null
        } ?: run {
            manual = null
        }
    }

    fun selectManual() {
        // In selection mode a click toggles membership instead of opening the manual.
        if (selectionMode) {
            updateSelection(!isVehicleSelected)
            return
        }

        val store = manualStore
        val rVin = vin
        val currentManual = manual
        val selection = manualSelection
        if (store != null && rVin != null && currentManual != null && selection != null) {
            // When all inputs exist but the manual is not stored, nothing is emitted and nothing
            // is logged.
            if (store.isManualPresent(rVin).blockingGet()) {
                selection.onNext(currentManual)
            }
        } else {
            Timber.e("selectManual(): failed, manualStore=" + store +
                    ", rVin=" + rVin +
                    ", manual=" + currentManual +
                    ", activeManualSelection=" + selection)
        }
    }

    fun copyVin() {
        // The clip is labelled with the vehicle name and always written, even while the copied
        // state is still showing.
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
                vehicle?.name,
                vin
        )
        clipboard.setPrimaryClip(clip)

        if (isCopied) {
            return
        }

        // The callable turns the copied state on and notifies the three copy properties once the
        // chain is subscribed.
        val signal = Observable.fromCallable {
            isCopied = true
            // Not terrific but we need to return a value (true) along with our side effect.
            notifyPropertyChanged(28)
            notifyPropertyChanged(29)
            notifyPropertyChanged(27)
            true
        }

        // After the two-second timer the flag is reset and the same three properties are notified
        // again; the chain is held in disposables.
        disposables.add(signal
                .flatMap { value -> CopyResetDelay.delay(value) }
                .flatMap { _ ->
                    isCopied = false
                    notifyPropertyChanged(28)
                    notifyPropertyChanged(29)
                    notifyPropertyChanged(27)
                    // The emitted value is ignored by the subscriber.
                    Observable.just(1)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { integer -> IntegerIgnorer.ignore(integer) },
                        { throwable -> ErrorLogger.logError(throwable) }
                ))
    }

    fun updateSelection(select: Boolean) {
        val selected = selectedVehicles
        val veh = vehicle

        // With no selection set attached, only the notification happens.
        if (select) {
            selected?.add(veh)
        } else {
            selected?.remove(veh)
        }
        notifyPropertyChanged(154)
    }

    fun setUpdateRequestManager(requestManager: UpdateRequestManager) {
        mUpdateRequestManager = requestManager

        // Every emission sets downloading to true, even when this VIN is not in the list; only
        // listed VINs start their own update.
        requestManager.vinsToUpdate.subscribe(
                { vinList ->
                    if (vinList.contains(vin)) {
                        updateManual()
                    }
                    downloading = true
                },
                { throwable -> UpdateErrorLogger.logError(throwable) }
        )

        // Clears the batch download state and cancels this row's own running download, if any.
        requestManager.updateStarted.subscribe(
                { _ ->
                    downloading = false
                    cancelDownload()
                },
                { throwable -> StopErrorLogger.logError(throwable) }
        )

        // Drives uiListening, which locks clicks and refreshes and grays the flat button.
        requestManager.pendingUpdate.subscribe(
                { value -> uiListening = value },
                { throwable -> NavErrorLogger.logError(throwable) }
        )

        requestManager.refreshRequested.subscribe(
                { _ ->
                    downloading = false
                },
                { throwable -> MigrationErrorLogger.logError(throwable) }
        )
    }

    private fun updateManual() {
        // doOnSubscribe turns updating on. doFinally turns it off only when no download UUID was
        // assigned, so a started download keeps updating true until markUiListeningComplete.
        metadataDownloader?.getManualMetadata(vin, language)
                ?.doOnSubscribe { updating = true }
                ?.doFinally { if (mUpdateUuid == null) updating = false }
                ?.subscribe(
                        { metadata -> onMetadataDownloadSuccess(metadata) },
                        { throwable -> handleDownloadError(throwable) }
                )
                ?: Timber.e("updateManual(): mMetadataDownloader is null")
    }

    private fun onMetadataDownloadSuccess(metadata: ManualMetadata) {
        Timber.d("Manual metadata successful: %s", metadata)

        // The account's vehicle brand is updated from the metadata before any decision about
        // downloading.
        vin?.let { rVin -> mAccountManager.updateVehicleBrandByVin(rVin, metadata) }

        // A missing region on either side is treated as blank for the comparison below.
        var vehicleRegion = metadata.region ?: ""
        var bookedRegion = manual?.region ?: ""

        var success = false
        // With no booked region, any metadata region counts as newer, and two blank regions do
        // not.
        if (bookedRegion.isEmpty()) {
            if (!vehicleRegion.isEmpty())
                success = true
        } else {
            try {
                // Numeric regions compare by value, e.g. metadata "5" against booked "3" gives 5 >
                // 3 and a new download.
                val vehicleRegionInt = vehicleRegion.toInt()
                val bookedRegionInt = bookedRegion.toInt()

                if (vehicleRegionInt > bookedRegionInt)
                    success = true
            } catch (_: NumberFormatException) {
                // do Java-style comparison
                if (vehicleRegion.compareTo(bookedRegion) > 0) {
                    success = true
                }
            }
        }

        // A download starts when no manual is stored, the title differs, or the region is newer;
        // otherwise the manager is told the update finished.
        if (manual == null || metadata.title != manual!!.title || success) {
            // Start the update
            val updateUuid = downloadManager?.createUuid()
            mUpdateUuid = updateUuid
            val rVin = vin
            if (updateUuid != null && rVin != null) {
                mContext.startService(
                        ManualSetupService.createIntent(
                                mContext, updateUuid, rVin, metadata))
                // Called after the service starts so progress is observed for the same UUID passed
                // to it.
                observeProgress()
            } else {
                Timber.e("onMetadataDownloadSuccess(): null found updateUuid = $updateUuid, rVin = $rVin")
            }
        } else {
            mUpdateRequestManager?.reportUpdateFinished()
        }
    }

    private object StatusErrorLogger {
        fun logError(throwable: Throwable) {
            Timber.e(throwable, "Error retrieving download status")
        }
    }

    private object CopyResetDelay {
        /**
         * Emits a single value after two seconds, regardless of its argument.
         */
        fun delay(copied: Boolean): Observable<Long> {
            return Observable.timer(2L, TimeUnit.SECONDS)
        }
    }

    /**
     * Discards the value that ends the copy-reset chain.
     */
    private object IntegerIgnorer {
        @Suppress("UNUSED_PARAMETER")
        fun ignore(integer: Int?) {
            // NOOP
        }
    }

    private object ErrorLogger {
        fun logError(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    /**
     * Error handlers for the manager's streams only log. Because an Rx error ends its
     * subscription, a failed stream stops delivering without affecting the others.
     */
    private object UpdateErrorLogger {
        fun logError(throwable: Throwable) {
            Timber.e(throwable, "Failed updating manual.")
        }
    }

    private object StopErrorLogger {
        fun logError(throwable: Throwable) {
            Timber.e(throwable, "Failed to stop manual update.")
        }
    }

    private object NavErrorLogger {
        fun logError(throwable: Throwable) {
            Timber.e(throwable, "Failed to change navigation gray out.")
        }
    }

    private object MigrationErrorLogger {
        fun logError(throwable: Throwable) {
            Timber.e(throwable, "Failed to set video migration completed.")
        }
    }

    companion object {
    }
}
