/*
 * Dialog fragment showing a fixed message about where to find the VIN, with one OK button that
 * dismisses it. newInstance builds it with no arguments, and the alert uses the app's
 * AlertDialogTheme style.
 */
package vin.entry

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mini.driversguide.usa.R

class VinLocationDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(R.string.vindialog_box_description_location_of_vin)
            .setPositiveButton(R.string.btn_label_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        fun newInstance(): VinLocationDialogFragment {
            return VinLocationDialogFragment()
        }
    }
}
