/*
 * Shows a non-cancelable progress dialog for one download, identified by the UUID passed to
 * newInstance, and reports the outcome to its target fragment. While the fragment is started, it
 * subscribes to the DownloadManager's progress and completion streams for that UUID and feeds
 * progress into DownloadStatusViewModel. onStop disposes both subscriptions. On success it sends a
 * result with download_complete set, cancels the manager entry and dismisses. On failure it
 * reports the error and cancels, then either shows an ErrorDialogFragment, whose answer comes back
 * through onActivityResult, or dismisses when the error carries no ErrorCode.
 */
package app.ui.screens

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.analytics.AnimationEvent
import app.analytics.EventBus
import app.brand.ErrorCode
import app.crashreport.ErrorReporter
import app.databinding.DetailBinding
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException
import com.mini.driversguide.usa.R
import download.DownloadManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.Date
import java.util.UUID
import javax.inject.Inject

class DownloadStatusFragment : DialogFragment() {

    @Inject
    lateinit var mDownloadManager: DownloadManager
    private lateinit var mViewModel: DownloadStatusViewModel
    /**
     * Set in onCreate from the arguments, and every DownloadManager call here is keyed by it.
     */
    private lateinit var mDownloadUuid: UUID
    private var downloadDisposable: Disposable? = null
    private var completionDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to finish before mDownloadManager is first used, which happens in onStart.
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
        // newInstance stores the UUID under this key, and the cast expects a non-null UUID there.
        mDownloadUuid = arguments?.getSerializable(ARG_DOWNLOAD_UUID) as UUID
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<DetailBinding>(
                LayoutInflater.from(requireContext()),
                R.layout.fragment_download_status,
                null,
                false
        )

        // The view model is created together with the dialog, so observeProgress and
        // onActivityResult rely on onCreateDialog having run first.
        mViewModel = DownloadStatusViewModel(getString(R.string.downloading_animations))
        binding.detail = mViewModel

        // The user cannot back out of this dialog; it closes only through the dismiss calls in
        // this class.
        isCancelable = false

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setView(binding.root)
                .create()
    }

    override fun onStart() {
        super.onStart()
        // Subscribing in onStart and disposing in onStop renews observation each time the fragment
        // is started again.
        observeProgress()
    }

    override fun onStop() {
        super.onStop()
        downloadDisposable?.dispose()
        completionDisposable?.dispose()
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        when (requestCode) {
            REQUEST_TRY_AGAIN -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // After a retry from the error dialog, the bar is reset and the streams are
                    // resubscribed. The target is also told to restart with restart_download true.
                    // The dialog is dismissed either way.
                    if (data?.getBooleanExtra(ErrorDialogFragment.EXTRA_RETRY, false) == true) {
                        mViewModel.setProgress(0)
                        observeProgress()
                        sendResult(Activity.RESULT_OK, true, false)
                    }
                    dismiss()
                }

                Activity.RESULT_CANCELED -> dismiss()
            }
        }
    }

    private fun observeProgress() {
        val progressObservable = mDownloadManager.observeProgress(mDownloadUuid)
        val completionObservable =
                mDownloadManager.observeCompletion(mDownloadUuid)

        // If the manager has no streams for this UUID, nothing is observed and the dialog stays
        // open.
        if (progressObservable == null || completionObservable == null) {
            return
        }

        completionDisposable?.dispose()
        // Forwards each completion value from the view model into the manager's completion stream.
        // The BehaviorSubject delivers its current value, false at first, as soon as this
        // subscribes. A true value dismisses the dialog and cancels the download.
        completionDisposable = mViewModel.isComplete().subscribe({ isComplete ->
            completionObservable.onNext(isComplete)

            if (isComplete) {
                dismiss()
                cancelDownload()
            }
        }, { error ->
            Timber.e(error, "Failed to cancel download")
        })

        // Progress is moved to the main thread because it drives data-bound UI and may dismiss the
        // dialog.
        downloadDisposable = progressObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newProgress ->
                    mViewModel.setProgress(newProgress)

                    // A progress of 1000 marks a finished download.
                    if (newProgress == 1000) {
                        // The target is notified first, then the download is stopped, then the
                        // dialog is closed.
                        sendResult(Activity.RESULT_OK, false, true)
                        cancelDownload()
                        dismiss()
                    }
                }, { error ->
                    Timber.e(error, "Failed to download animations")
                    cancelDownload()

                    // Only a MetadataException yields a user-facing ErrorCode, taken from its
                    // category. Any other error gives null and ends in a plain dismiss below.
                    val userError: ErrorCode? = when (error) {
                        is MetadataException -> error.category
                        else -> null
                    }

                    if (error != null) {
                        ErrorReporter.report(error, userError)
                    } else {
                        Timber.e("observeProgress(): throwable is null")
                    }

                    if (userError != null) {
                        val dialog = ErrorDialogFragment.newInstance(
                                R.string.popup_unknown_problem_main_content, userError, true
                        )

                        // Targeting this fragment with REQUEST_TRY_AGAIN routes the error dialog's
                        // retry or cancel back to onActivityResult.
                        dialog.setTargetFragment(this, REQUEST_TRY_AGAIN)
                        dialog.show(parentFragmentManager, "dialog_error")
                    } else {
                        Timber.e("observeProgress(): Unable to show the dialog, userError is null")
                        dismiss()
                    }

                    // Date().time is in epoch milliseconds. For example, a start at 10000 and a
                    // failure at 12500 give 2500, which is dispatched as a Double.
                    val downloadFailedTime =
                            Date().time - mDownloadManager.startTime(mDownloadUuid)
                    EventBus.dispatch(AnimationEvent.DownloadFailedEvent(downloadFailedTime.toDouble()))
                })
    }

    private fun cancelDownload() {
        // This disposes only the progress subscription; the completion subscription stays until
        // onStop or the next observeProgress.
        downloadDisposable?.dispose()
        mDownloadManager.cancel(mDownloadUuid)
    }

    /**
     * Reports to the fragment that was set as target by whoever showed this dialog. With no
     * target, the result is only logged.
     */
    private fun sendResult(resultCode: Int, restartDownload: Boolean, downloadComplete: Boolean) {
        val intent = Intent().apply {
            putExtra(EXTRA_RESTART_DOWNLOAD, restartDownload)
            putExtra(EXTRA_DOWNLOAD_COMPLETE, downloadComplete)
        }

        if (targetFragment != null) {
            targetFragment?.onActivityResult(
                    targetRequestCode,
                    resultCode,
                    intent
            )
        } else {
            Timber.e("sendResult(): targetFragment is null")
        }
    }

    companion object {
        private const val REQUEST_TRY_AGAIN = 1
        private const val EXTRA_RESTART_DOWNLOAD = "restart_download"
        private const val EXTRA_DOWNLOAD_COMPLETE = "download_complete"
        private const val ARG_DOWNLOAD_UUID = "download_uuid"

        /**
         * Stores the UUID in the arguments so it survives fragment recreation.
         */
        fun newInstance(downloadUuid: UUID?): DownloadStatusFragment  {
            val fragment = DownloadStatusFragment()

            fragment.arguments = Bundle().apply {
                putSerializable(ARG_DOWNLOAD_UUID, downloadUuid)
            }

            return fragment
        }
    }
}
