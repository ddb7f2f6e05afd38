/*
 * Runs one manual download for a VIN, or a migration when started without one. onCreate starts the
 * download through ManualSetupService unless it is being recreated, and onResume subscribes to the
 * DownloadManager's progress for that id, passing each value to the SetupViewModel bound to the
 * layout. At progress 1000 it records completion, tears the download down, may add the vehicle to
 * the account and restarts the task at HomeActivity. On error it cancels, shows a retry dialog
 * whose answer returns through onActivityResult, and reports the failure unless migrating.
 * downloadId is the shared state: it is saved across recreation and cleared by cancelSetup.
 */
package com.sysalio.driversguide.ui.manualsetup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.account.CustomerAccountManager
import app.analytics.EventBus
import app.analytics.ManualDownloadEvent
import app.ui.base.BackPressFragment
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.service.ManualSetupService
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualMetadata
import com.sysalio.driversguidecore.util.OkHttpResponseException
import app.databinding.ManualSetupListBinding
import app.ui.screens.ErrorDialogFragment
import download.DownloadManager
import app.manuals.links.UniqueNamedStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import logging.Logger
import app.manualsetup.SetupViewModel
import account.ManualRepository
import app.brand.ErrorCode
import app.brand.isVinOfAppBrand
import app.brand2.ClientVariantBuilder
import java.text.DateFormat
import java.util.Date
import java.util.UUID
import javax.inject.Inject

class ManualSetupFragment : BackPressFragment() {

    @Inject
    lateinit var mManualStore: ManualRepository

    @Inject
    lateinit var accountManager: CustomerAccountManager

    @Inject
    lateinit var mDownloadManager: DownloadManager

    @Inject
    lateinit var mIdlingResourceCounter: UniqueNamedStore

    /**
     * Id of the running download; null before a start, when createUuid returned null, or after
     * cancelSetup.
     */
    private var downloadId: UUID? = null
    /**
     * Progress subscription, replaced on each observeProgress and disposed by onPause and
     * cancelSetup.
     */
    private var disposable: Disposable? = null
    private lateinit var mVin: String
    private lateinit var mManualMetadata: ManualMetadata
    /**
     * Built in onCreateView, so it is null until the view exists and the safe calls skip updates
     * before then.
     */
    private var state: SetupViewModel? = null
    private var isMigration = false

    /**
     * Returns without subscribing when there is no download id or the manager has no stream for
     * it. Called from onResume and after a retry, and each subscription is ended by onPause or
     * cancelSetup.
     */
    @SuppressLint("CheckResult")
    private fun observeProgress() {
        val uuid = downloadId ?: return
        val observeProgress = mDownloadManager.observeProgress(uuid) ?: return
        disposable = observeProgress
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { progress ->
                    state?.setProgress(progress)
                    // A progress of 1000 means the setup has finished
                    if (progress == 1000) {
                        // Must run before cancelSetup, because it reads the start time through
                        // downloadId, which cancelSetup clears.
                        trackDownloadCompleted()
                        cancelSetup()
                        mIdlingResourceCounter.start()

                        // The vehicle is added only for VINs that are not of the app's brand, and
                        // only when the variant enables accounts; a migration has an empty VIN
                        // here.
                        if (!isVinOfAppBrand(requireContext(), mVin) && ClientVariantBuilder.isAccountEnabled()) {
                            mManualStore.findManualByVin(mVin).subscribe(
                                { v: Manual? ->
                                    if (v != null) {
                                        accountManager.addManualVehicle(v)
                                    } else {
                                        Logger.logMessage("observeProgress(): unable to add a vehicle, manual is null")
                                    }
                                }, { e: Throwable? -> Logger.logThrowable(e) })
                        }

                        // Clears the setup activities from the task before the fragment's context
                        // launches HomeActivity.
                        requireActivity().finishAffinity()
                        startActivity(HomeActivity.newIntent(requireContext()))
                    }
                },
                { ex ->
                    val startTime = downloadId?.let { mDownloadManager.startTime(it) } ?: 0L
                    cancelSetup()
                    Logger.logError(ex, "Error setting up manual")

                    val dialog = ErrorDialogFragment.newInstance(
                        com.mini.driversguide.usa.R.string.popup_car_specific_download_fail,
                        ErrorCode.ManualSetupObserveProgress,
                        true,
                    )
                    // Request code 0 routes the dialog's result to onActivityResult, which handles
                    // only that code.
                    dialog.setTargetFragment(this, 0)
                    dialog.show(parentFragmentManager, "download_error")

                    // Migrations are not reported, matching trackDownloadCompleted.
                    if (!isMigration) {
                        val duration = System.currentTimeMillis() - startTime
                        // Only HTTP response failures carry a status code; any other error sends
                        // an empty string.
                        val statusCode = if (ex is OkHttpResponseException) {
                            ex.getStatusCode().toString()
                        } else {
                            ""
                        }
                        EventBus.dispatch(
                            ManualDownloadEvent.DownloadFailed(
                                duration,
                                DateFormat.getDateTimeInstance().format(Date()),
                                statusCode,
                            )
                        )
                    }
                }
            )
    }

    /**
     * Disposes the subscription first so no further progress arrives, then cancels the download,
     * clears the id and tells the view model there is no manual. Does nothing harmful when nothing
     * is running.
     */
    private fun cancelSetup() {
        disposable?.dispose()
        downloadId?.let { mDownloadManager.cancel(it) }
        downloadId = null
        state?.setManualId(null)
    }

    /**
     * The id is stored before the null check, so a null id leaves downloadId null, no service
     * starts and observeProgress later returns early.
     */
    private fun startSetup() {
        val uuid = mDownloadManager.createUuid()
        downloadId = uuid
        if (uuid == null) return

        val context = requireContext()
        // The migration intent carries only the id; a normal setup also passes the VIN and
        // metadata.
        val intent = if (isMigration) {
            ManualSetupService.createMigrationIntent(context, uuid)
        } else {
            ManualSetupService.createIntent(
                context,
                uuid,
                mVin,
                mManualMetadata
            ).also {
                // DownloadStarted is sent only when the metadata has an update time and a
                // codeModel; return@also skips the event but the intent is still used.
                mManualMetadata.updated?.let { updated ->
                    EventBus.dispatch(
                        ManualDownloadEvent.DownloadStarted(
                            mManualMetadata.codeModel ?: return@also,
                            Date(updated.millis),
                        )
                    )
                }
            }
        }

        // If the platform refuses to start the service in the current lifecycle state, the error
        // is logged and the view model still receives the id.
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            Logger.logError(e, "Unable to start setup, app is in invalid lifecycle state")
        }

        state?.setManualId(uuid)
    }

    @SuppressLint("CheckResult")
    private fun trackDownloadCompleted() {
        if (isMigration) {
            return
        }
        // Milliseconds since the manager's recorded start, or since 0 when none is found.
        val duration = System.currentTimeMillis() - (downloadId?.let {
            mDownloadManager.startTime(it)
        } ?: 0L)

        // Falls back to "No description" when the active manual has none.
        mManualStore.activeManual
            .map { it.description ?: "No description" }
            .subscribe(
                { description ->
                    EventBus.dispatch(ManualDownloadEvent.DownloadFinished(description, duration))
                },
                { e ->
                    Logger.logError(e, "Failed to track download completion")
                }
            )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the download id is saved; the VIN, metadata and migration flag come back from the
        // arguments.
        outState.putSerializable(STATE_UUID, downloadId)
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again each time the screen returns, picking up the restored or newly started
        // id.
        observeProgress()
    }

    override fun onPause() {
        super.onPause()
        // Only the subscription ends here; downloadId is kept so onResume can subscribe again.
        disposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled dialog leaves the screen as it is.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            0 -> {
                // On retry the progress resets to 0, a new download with a new id starts, and the
                // subscription is made at once because onResume may not run again; otherwise the
                // activity closes.
                val restart = data?.getBooleanExtra("retry", false) ?: false
                if (restart) {
                    state?.setProgress(0)
                    startSetup()
                    observeProgress()
                } else {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)

        // A missing VIN or metadata (a migration has neither) becomes an empty value so the
        // lateinits are always initialised.
        mVin = requireArguments().getString(ARG_VIN) ?: ""
        // A missing metadata argument becomes an empty ManualMetadata.
        mManualMetadata = requireArguments().getSerializable(ARG_MANUAL_METADATA) as ManualMetadata? ?: ManualMetadata()
        isMigration = requireArguments().getBoolean(ARG_MIGRATION, false)

        // Only a fresh creation starts a download; a recreated fragment reuses the saved id, so no
        // second download begins.
        if (savedInstanceState == null) {
            startSetup()
        } else {
            downloadId = savedInstanceState.getSerializable(STATE_UUID) as UUID?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DataBindingUtil.inflate<ManualSetupListBinding>(
            inflater,
            com.mini.driversguide.usa.R.layout.fragment_manual_setup,
            container,
            false
        )
        val divider = ContextCompat.getDrawable(requireContext(), com.mini.driversguide.usa.R.drawable.progress_image_divider)
        // Receives the downloadId that onCreate has already set or restored.
        state = SetupViewModel(
            mDownloadManager,
            downloadId,
            requireActivity(),
            divider!!,
            mManualMetadata,
            isMigration
        )
        b.listModel = state
        val root = b.root
        // Runs once after the first layout, when the lists have a size, scrolling both to position
        // Int.MAX_VALUE - 1, then removes itself so later layouts do not scroll.
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                b.secondaryList.scrollToPosition(Int.MAX_VALUE - 1)
                b.primaryList.scrollToPosition(Int.MAX_VALUE - 1)
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        return root
    }

    /**
     * Argument keys for the factories and the key for the saved download id.
     */
    companion object {
        private const val ARG_VIN = "ManualSetupFragment.vin"
        private const val ARG_MANUAL_METADATA = "ManualSetupFragment.manualMetadata"
        private const val ARG_MIGRATION = "ManualSetupFragment.migration"
        private const val STATE_UUID = "STATE_UUID"

        /**
         * Null values are stored as they are and become empty in onCreate; with no migration flag,
         * onCreate reads false.
         */
        fun newInstance(vin: String?, manualMetadata: ManualMetadata?): ManualSetupFragment {
            return ManualSetupFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VIN, vin)
                    putSerializable(ARG_MANUAL_METADATA, manualMetadata)
                }
            }
        }

        /**
         * Carries only the migration flag, so onCreate sees an empty VIN and empty metadata.
         */
        fun newMigrationInstance(): ManualSetupFragment {
            return ManualSetupFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_MIGRATION, true)
                }
            }
        }
    }
}
