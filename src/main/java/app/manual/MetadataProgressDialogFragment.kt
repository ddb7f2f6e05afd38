/*
 * Shows a spinner-only dialog during metadata download; ManualDownloadViewModel shows it and
 * dismisses it by tag.
 */
package app.manual

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mini.driversguide.usa.R

class MetadataProgressDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Both fragment and dialog are non-cancelable, so back presses and outside taps cannot
        // close it; only the code's dismiss does.
        isCancelable = false
        return AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setView(R.layout.view_progress_dialog)
            .setCancelable(false)
            .create()
    }

    companion object {
        fun newInstance(): MetadataProgressDialogFragment {
            return MetadataProgressDialogFragment()
        }
    }
}
