package app.ui.screens

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mini.driversguide.usa.R

/**
 * Dialog fragment that displays a download confirmation dialog.
 */
class DownloadConfirmDialogFragment : DialogFragment() {

    companion object Factory {
        fun create(): DownloadConfirmDialogFragment {
            return DownloadConfirmDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The negative button has no listener, so it only dismisses the dialog. The target hears
        // only about OK.
        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(R.string.popup_car_specific_animations_download)
            .setPositiveButton(R.string.btn_label_ok) { dialog, which -> onOkClicked(dialog, which) }
            .setNegativeButton(R.string.btn_label_cancel, null)
            .create()
    }

    /**
     * OK button listener.
     * @param dialog The dialog.
     * @param which The clicked button.
     */
    private fun onOkClicked(dialog: DialogInterface, which: Int) {
        notifyTarget()
    }

    /**
     * Notifies the target fragment that the user decided to download remaining assets.
     */
    private fun notifyTarget() {
        // Sends RESULT_OK with null data under the stored request code. Nothing happens when no
        // target fragment is set.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
    }
}
