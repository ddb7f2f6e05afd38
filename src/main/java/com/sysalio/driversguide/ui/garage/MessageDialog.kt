/*
 * Shows a cancelable alert with a single string message, passed through the arguments by
 * newInstance, and one cancel button that simply closes it.
 */
package com.sysalio.driversguide.ui.garage

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.mini.driversguide.usa.R

class MessageDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        // With no arguments the message is empty; with arguments lacking the key, getString
        // returns null and setMessage receives null.
        val message = arguments.let { if (it != null) it.getString("message") else "" }

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(message)
            .setCancelable(true) // allow to dismiss
            .setNegativeButton(R.string.btn_label_cancel, null)
            .create()
    }

    companion object {
        fun newInstance(message: String?): MessageDialog {
            val dialog = MessageDialog()
            val args = Bundle()
            args.putString("message", message)
            dialog.arguments = args
            return dialog
        }
    }
}
