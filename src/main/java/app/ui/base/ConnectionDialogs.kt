/*
 * Shows a connection-problem alert with a single OK button. The callback variant runs its callback
 * whenever the dialog is dismissed, whether by OK or otherwise.
 */
package app.ui.base

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.mini.driversguide.usa.R

fun BackPressFragment.showConnectionProblem() = showConnectionProblemWithCallback(null)

fun BackPressFragment.showConnectionProblemWithCallback(callback: (() -> Unit)?) {
    // With no context, as when the fragment is not attached, nothing is shown and the callback
    // never runs.
    context?.let { context ->
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setMessage(R.string.popup_connectionproblem_main_content)
            .setPositiveButton(
                R.string.btn_label_ok,
                ::dismissDialog
            )
            .show()
            .setOnDismissListener { callback?.invoke() }
    }
}

private fun dismissDialog(di: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
    di.dismiss()
}
