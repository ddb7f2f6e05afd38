/*
 * Shows an alert with an error message, an optional ErrorCode and an optional try-again button,
 * then reports the user's choice to its target fragment. newInstance stores either a string
 * resource id or a literal message in the arguments, together with the ErrorCode's enum name.
 * onCreateDialog rebuilds the alert from them. Cancel, back-out and try-again all send RESULT_OK,
 * and the retry extra is true only for try-again.
 */
package app.ui.screens

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.brand.ErrorCode
import com.mini.driversguide.usa.R

class ErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val arguments = arguments
        val ctx = requireContext()

        // A literal message wins. Otherwise a resource id of 0, which getInt also returns for a
        // missing key, yields a null message.
        val message = arguments?.getString(ARG_MESSAGE) ?: arguments?.getInt(ARG_MESSAGE_ID)?.takeIf { it != 0 }?.let { ctx.getString(it) }
        val showTryAgain = arguments?.getBoolean(ARG_SHOW_TRY_AGAIN)

        val builder = AlertDialog.Builder(ctx, R.style.AlertDialogTheme)
            .setCancelable(true)
            .setNegativeButton(R.string.btn_label_cancel) { _, _ -> sendCancel() }

        // The stored enum name is turned back into an ErrorCode with valueOf, which throws for a
        // name that ErrorCode lacks. withErrorCode then builds the shown text from the code and
        // the message.
        val valueOf = arguments?.getString(ARG_USER_FACING_ERROR)
        if (valueOf != null) {
            builder.setMessage(ErrorCode.valueOf(valueOf).withErrorCode(message))
        } else {
            builder.setMessage(message)
        }

        // showTryAgain is a nullable Boolean, so a missing arguments bundle also leaves the button
        // out.
        if (showTryAgain == true) {
            builder.setPositiveButton(R.string.try_again) { _, _ -> sendRetry() }
        }

        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A back press or an outside tap also ends as a cancel.
        sendCancel()
    }

    // Cancelling also reports RESULT_OK; the retry extra tells it apart from a retry.
    private fun sendCancel() {
        sendResult(Activity.RESULT_OK, false)
    }

    private fun sendRetry() {
        sendResult(Activity.RESULT_OK, true)
    }

    private fun sendResult(resultCode: Int, retry: Boolean) {
        // Without a target fragment, the user's choice is dropped silently.
        if (targetFragment == null) {
            return
        }

        val intent = Intent()
        intent.putExtra(EXTRA_RETRY, retry)
        targetFragment?.onActivityResult(targetRequestCode, resultCode, intent)
    }

    companion object {
        private const val ARG_MESSAGE_ID = "messageId"
        private const val ARG_MESSAGE = "message"
        private const val ARG_USER_FACING_ERROR = "user_facing_error"
        private const val ARG_SHOW_TRY_AGAIN = "show_try_again"
        const val EXTRA_RETRY = "retry"

        fun newInstance(
                @StringRes messageId: Int,
                userFacingError: ErrorCode?,
                showTryAgain: Boolean
        ): ErrorDialogFragment {
            val fragment = ErrorDialogFragment()

            fragment.arguments = Bundle().apply {
                putInt(ARG_MESSAGE_ID, messageId)
                // The ErrorCode is stored by name. A null ErrorCode stores null, which
                // onCreateDialog reads as having no code.
                putString(ARG_USER_FACING_ERROR, userFacingError?.name)
                putBoolean(ARG_SHOW_TRY_AGAIN, showTryAgain)
            }

            return fragment
        }

        fun newInstance(
                message: String?,
                userFacingError: ErrorCode?,
                showTryAgain: Boolean
        ): ErrorDialogFragment {
            val fragment = ErrorDialogFragment()

            fragment.arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putString(ARG_USER_FACING_ERROR, userFacingError?.name)
                putBoolean(ARG_SHOW_TRY_AGAIN, showTryAgain)
            }

            return fragment
        }
    }
}
