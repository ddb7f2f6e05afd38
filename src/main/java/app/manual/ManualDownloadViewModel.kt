/*
 * Backs the new-manual screen, where the user enters a VIN or picks a demo vehicle and then
 * downloads that vehicle's manual. The download button follows the validity stream from vinEntry.
 * A startup check hides the demo notice once every demo manual is stored. A download first asks
 * manualStore whether the manual already exists. Only if it does not, the metadata request runs
 * with a progress dialog around it. Success goes to onManualMetadataLoaded, which may ask the user
 * before starting ManualSetupActivity. Failure goes to handleMetadataError, which turns the
 * throwable into a MetadataException for vinEntry. The downloadEnabled and hideNotice fields are
 * read through bindable getters and changed only through their setters, which notify the binding.
 */
package app.manual

import account.ManualRepository
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.fragment.app.FragmentManager
import app.account.CustomerAccountManager
import app.analytics.EventBus
import app.analytics.ManualDownloadEvent
import app.analytics.MetadataParsingEvent
import app.analytics.ServerErrorEvent
import app.brand.ErrorCode
import app.brand.HttpStatusCodes
import app.brand.TitleCaseHelper
import app.brand.getDemoVinIds
import app.brand.getStringWithBrandAndAppName
import app.brand.isVinOfAppBrand
import app.brand2.DeviceInfo
import app.crashreport.ErrorReporter
import app.imprint.ui.ImprintCardFragment
import app.manuals.links.UniqueNamedStore
import app.network.MetadataRepository
import app.ui.base.BrandConfig
import app.ui.base.FragmentNavigator
import app.ui.screens.ErrorDialogFragment
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.ManualMetadata
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException
import com.mini.driversguide.usa.R
import logging.Logger
import io.reactivex.rxjava3.core.Observable
import vin.entry.VinHolder
import vin.entry.VinViewModel
import java.io.IOException
import java.net.UnknownHostException
import retrofit2.HttpException

class ManualDownloadViewModel(
    private val context: Context,
    private val fragmentManager: FragmentManager?,
    @get:Bindable val vinEntry: VinViewModel,
    private val metadataDownloader: MetadataRepository,
    private val manualStore: ManualRepository,
    private val accountManager: CustomerAccountManager,
    private val deviceLocale: String,
    private val splashLayout: Boolean,
    private val navigator: FragmentNavigator
) : BaseObservable() {
    /**
     * Set once in init from splashLayout; it drives demoVisibility.
     */
    private val splashObservable = ObservableBoolean()
    @Bindable
    val demoVisibility: ObservableInt = object : ObservableInt(splashObservable) {
        override fun get(): Int {
            return if (splashObservable.get()) View.VISIBLE else View.GONE
        }
    }
    private var progressHandle: UniqueNamedStore? = null
    private var downloadEnabled = false
    private var hideNotice = false

    init {
        splashObservable.set(splashLayout)
        // Each validity emission turns the button on or off; a stream error is only logged and
        // leaves the button as it was.
        vinEntry.vinValidSubject.subscribe({
            setDownloadEnabled(it)
        }, {
            Logger.tree.e(it, "Error setting download button visibility")
        })
        // A full 17-character VIN already in vinEntry enables the button at once, with no download
        // started.
        if (vinEntry.vin.length == 17) {
            setDownloadEnabled(true)
        } else {
            // A VIN handed over through VinHolder is copied in, and the holder is cleared so it is
            // used only once; the button is enabled even if that VIN is not 17 characters long.
            if (VinHolder.shared.isPresent) {
                vinEntry.vin = VinHolder.shared.getVin().toString()
                setDownloadEnabled(true)
                VinHolder.shared.clear()
                // Only a complete 17-character VIN starts a download automatically.
                if (vinEntry.vin.length == 17) {
                    loadSavedVin()
                }
            }

        }
        val brand = BrandConfig.brand
        if (brand != Brand.BMW && brand != Brand.BMWi) {
            val fallbackBrand = Brand.BMWM
        }
        val demoVins = getDemoVinIds()

        // The notice is hidden once every demo manual is already stored
        Observable.fromCallable<Boolean> {
            // Null marks that no demo VIN has been checked yet; each later result is ANDed in.
            // With two demos where the first is stored and the second is not, this gives true then
            // false, so the notice stays visible.
            var currentStatus: Boolean? = null

            for (demoVin in demoVins) {
                currentStatus = if (currentStatus == null)
                    // blockingGet waits inside the callable; with no scheduler given, fromCallable
                    // runs this loop on the thread that builds the view model.
                    manualStore.isManualPresent(context.getString(demoVin)).blockingGet()
                else
                    manualStore.isManualPresent(context.getString(demoVin)).blockingGet() && currentStatus
            }
            currentStatus!!
        }.subscribe({ setHideNotice(it) }, {
            Logger.tree.e(it, "Error setting \"download demo manual\" visibility")
        })
    }

    /**
     * Splash and non-splash layouts each read their own dimension resource.
     */
    @get:Bindable
    val bottomPadding: Int
        get() = context.resources.getDimensionPixelSize(
            if (splashLayout)
                R.dimen.activity_splash_padding_bottom
            else
                R.dimen.activity_new_manual_padding_bottom)

    @get:Bindable
    val topPadding: Int
        get() = context.resources.getDimensionPixelSize(
            if (splashLayout)
                R.dimen.activity_splash_padding_top
            else
                R.dimen.activity_new_manual_padding_top)

    /**
     * Visible until setHideNotice(true) reports that all demo manuals are stored.
     */
    @get:Bindable
    val hideNoticeVisibility: Int
        get() = if (hideNotice) {
            View.GONE
        } else {
            View.VISIBLE
        }

    val demoVinLabel: String
        get() = TitleCaseHelper.normalizeBrandName(context.getString(R.string.demo_vin_label))


    val isSplashLayout: Boolean
        get() = splashLayout

    /**
     * Only the first demo id is downloaded; the analytics event fires before the already-present
     * check, so it counts even when the dialog is shown.
     */
    fun loadDemoVin() {
        val demoVin = context.getString(getDemoVinIds().first())
        EventBus.dispatch(ManualDownloadEvent.DemoVehicleDownload)
        downloadManualForVin(demoVin)
    }

    @get:Bindable
    val isDownloadEnabled: Boolean
        get() = downloadEnabled

    fun loadSavedVin() {
        downloadManualForVin(vinEntry.vin)
    }

    /**
     * The notify call makes the binding re-read hideNoticeVisibility.
     */
    fun setHideNotice(notice: Boolean) {
        hideNotice = notice
        notifyPropertyChanged(34)
    }

    fun setDownloadEnabled(enabled: Boolean) {
        // Disabling also clears any metadata error held by vinEntry, so an old failure message
        // does not stay after the VIN becomes invalid.
        if (!enabled) {
            vinEntry.setMetadataException(null)
        }
        downloadEnabled = enabled
        notifyPropertyChanged(165)
    }

    fun openDownloadScreen() {
        val imprintCardFragment = ImprintCardFragment.newInstance(navigator, false)
        navigator.pushFragment(imprintCardFragment)
    }

    /**
     * An already stored manual is not downloaded again; the dialog appears only when a
     * fragmentManager exists, so with none the call ends silently.
     */
    private fun downloadManualForVin(vin: String) {
        manualStore.isManualPresent(vin = vin).subscribe({ manualPresent ->
            if (manualPresent) {
                val dialog = ErrorDialogFragment.newInstance(
                    R.string.popup_VIN_already_existing, ErrorCode.NewManualDownloadIfNotPresent, false)
                fragmentManager?.let { dialog.show(it, "vin_already_downloaded") }
            } else {
                fetchManualMetadata(vin)
            }
        }, {
            Logger.tree.e(it, "Error downloading manual")
        })
    }

    @SuppressLint("CheckResult")
    private fun fetchManualMetadata(vin: String) {
        EventBus.dispatch(ManualDownloadEvent.VehicleDownload)
        metadataDownloader.getManualMetadata(vin, deviceLocale)
                .doOnSubscribe {
                    progressHandle?.stop()
                    val dialog = MetadataProgressDialogFragment.newInstance()
                    fragmentManager?.let { manager -> dialog.show(manager, "metadata_download_progress") }
                }
                .doFinally {
                    val fragment = fragmentManager?.findFragmentByTag("metadata_download_progress")
                    if (fragment is MetadataProgressDialogFragment) {
                        fragment.dismiss()
                    }
                }
                .subscribe({
                    onManualMetadataLoaded(vin, it)
                }, {
                    handleMetadataError(it)
                })
    }

    /**
     * Orders the checks with the subclass first, because UnknownHostException is an IOException.
     * Swapping those branches would report an unknown host as a plain IO failure.
     */
    private fun handleMetadataError(e: Throwable) {
        Logger.tree.w(e)

        var metadataException: MetadataException? = null
        when (e) {
            is UnknownHostException -> metadataException = MetadataException(
                MetadataException.ErrorCode.ERROR_INTERNET_CONNECTION,
                ErrorCode.NewManualDownloadUnknownHost)
            is HttpException -> {
                Logger.tree.e(e, "Failed to download metadata, IO error")
                // The same HTTP failure is reported as a connection problem when the device is
                // offline and as a server problem when it is online.
                val networkIsUp = DeviceInfo.isNetworkConnected(context)
                if (networkIsUp) {
                    val statusCode = e.response()!!.code()
                    // Status codes listed in HttpStatusCodes also send an analytics event and
                    // count as backend failure; any other code counts as a download error.
                    if (HttpStatusCodes.instance.isKnown(statusCode)) {
                        EventBus.dispatch(ServerErrorEvent.HttpErrorEvent(statusCode))
                        metadataException = MetadataException(
                            MetadataException.ErrorCode.ERROR_BACKEND_FAILURE,
                            ErrorCode.NewManualDownloadHttpNetworkUp)
                    } else
                        metadataException = MetadataException(
                            MetadataException.ErrorCode.ERROR_DOWNLOAD,
                            ErrorCode.NewManualDownloadHttpNetworkUp)
                } else {
                    metadataException = MetadataException(
                        MetadataException.ErrorCode.ERROR_INTERNET_CONNECTION,
                        ErrorCode.NewManualDownloadHttpNetworkDown)
                }

            }
            is IOException -> {
                Logger.tree.e(e, "Failed to download metadata, http error")
                val networkIsUp = DeviceInfo.isNetworkConnected(context)
                metadataException = if (networkIsUp) {
                    MetadataException(MetadataException.ErrorCode.ERROR_DOWNLOAD,
                            ErrorCode.NewManualDownloadIoNetworkUp)
                } else {
                    MetadataException(MetadataException.ErrorCode.ERROR_INTERNET_CONNECTION,
                            ErrorCode.NewManualDownloadIoNetworkDown)
                }
            }
            is NullPointerException -> {
                Logger.tree.e(e, "Failed to download metadata, unknown error")
                val category = ErrorCode.NewManualDownloadNullPointer
                ErrorReporter.report(e, category)
                metadataException = MetadataException(MetadataException.ErrorCode.ERROR_UNKNOWN, category)
            }
            is MetadataException -> {
                // Parser errors are passed on unchanged; only wrong-format and vehicle-not-found
                // VINs add analytics events.
                metadataException = e
                val error = e.error
                when (error) {
                    MetadataException.ErrorCode.ERROR_WRONG_VIN_FORMAT -> EventBus.dispatch(MetadataParsingEvent.VinInvalid)
                    MetadataException.ErrorCode.ERROR_VEHICLE_NOT_FOUND -> {
                        EventBus.dispatch(MetadataParsingEvent.VinUnavailable)
                        passThrough(Unit)
                    }
                    else -> {}
                }
                Logger.tree.e(e, "Metadata parsing failed with error: %s", error)
            }
            else -> {
                Logger.tree.e(e, "Failed to download metadata, unknown error")
                metadataException = MetadataException(MetadataException.ErrorCode.ERROR_UNKNOWN, ErrorCode.NewManualDownloadUnknown)
            }
        }

        // Two reports are sent: the mapped exception under its own category, and the raw throwable
        // under a fixed category. vinEntry then gets the mapped one.
        ErrorReporter.report(metadataException, metadataException.category)
        ErrorReporter.report(e, ErrorCode.NewManualVMDownloadErrorOriginal)
        vinEntry.setMetadataException(metadataException)

    }

    private fun onManualMetadataLoaded(vin: String, metadata: ManualMetadata) {
        Logger.tree.d("Manual metadata successful: %s", metadata)

        // The account's vehicle brand is updated before any dialog appears, so it changes even if
        // the user later cancels.
        accountManager.updateVehicleBrandByVin(vin, metadata)

        // DEVICE_EN asks the user to confirm, and OK goes on to setup; NONE only shows an
        // informational message and never opens setup; any other match opens setup directly.
        if (metadata.localizationMatch === ManualMetadata.LocalizationMatch.DEVICE_EN) {
            AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setMessage(R.string.popup_nomanualfound_language)
                    .setCancelable(true)
                    .setPositiveButton(R.string.btn_label_ok) { _, _ -> this.openManualSetup(vin, metadata) }
                    .setNegativeButton(R.string.btn_label_cancel, null)
                    .create().show()
        } else if (metadata.localizationMatch === ManualMetadata.LocalizationMatch.NONE) {
            val mainContentKey = context.getStringWithBrandAndAppName(R.string.popup_nomanualfound_main_content)

            AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setMessage(mainContentKey)
                    .setCancelable(true)
                    .setPositiveButton(R.string.btn_label_ok) { di, _ -> di.dismiss() }
                    .create().show()
        } else {
            openManualSetup(vin, metadata)
        }
    }

    private fun openManualSetup(vin: String, metadata: ManualMetadata) {
        // The activity starts before the analytics events are sent. VinValid is sent whenever a
        // model code exists. VinAvailable is also sent when the VIN does not belong to the app's
        // brand.
        val intent = ManualSetupActivity.createIntent(context, vin, metadata)
        context.startActivity(intent)

        val retrievedModel = metadata.codeModel
        if (retrievedModel != null) {
            EventBus.dispatch(MetadataParsingEvent.VinValid(retrievedModel))
        }
        if (!isVinOfAppBrand(context, vin)) {
            val modelId = metadata.codeModel
            if (modelId != null) {
                EventBus.dispatch(MetadataParsingEvent.VinAvailable(modelId))
            }
        }
    }

    private fun <T> passThrough(t: T): T {
        return t
    }

    companion object
}
