/*
 * Shows a two-option deletion dialog and hands the user's choice back to its target fragment.
 * newInstance packs a title string resource id and two visibility flags into the arguments.
 * onCreateView inflates the binding, and onViewCreated, which runs after it, reads those arguments
 * to set the title and hide options. Checking the account box forces the download box to match and
 * locks it. Both buttons end in returnResult, which sends an Intent with two boolean extras
 * through the target fragment's onActivityResult and then dismisses the dialog.
 */
package com.sysalio.driversguide.ui.garage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.DialogFragment

import app.brand2.ClientVariantBuilder
import app.databinding.DeleteVehicleDialogBinding

class DeleteOptionsDialog : DialogFragment() {

    /**
     * Set in onCreateView, and onViewCreated relies on that order because every view lookup goes
     * through it.
     */
    private var binding: DeleteVehicleDialogBinding? = null

    private var deleteDownloadCheckBox: AppCompatCheckBox? = null
    private var deleteAccountCheckBox: AppCompatCheckBox? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleText = binding?.titleText
        deleteDownloadCheckBox = binding?.deleteDownloadCheckBox
        deleteAccountCheckBox = binding?.deleteFromAccountCheckBox

        // The listener sits on the account checkbox, so ticking it also ticks and disables the
        // download checkbox, and unticking it unticks and re-enables it.
        deleteAccountCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            onDeleteDownloadChecked(buttonView, isChecked)
        }

        val message = requireArguments().getInt("message")
        titleText?.setText(message)

        // The download option stays visible only when the caller asked for it and the client
        // variant supports deleting downloads; a missing flag counts as false.
        if (!requireArguments().getBoolean("show_delete_download_option", false) || !ClientVariantBuilder.isDeleteDownloadSupported()) {
            deleteDownloadCheckBox?.visibility = View.GONE
        }

        if (!requireArguments().getBoolean("show_delete_account_option", false)) {
            deleteAccountCheckBox?.visibility = View.GONE
        }

        // Set click handlers.
        binding?.okButton?.setOnClickListener { onConfirmClicked(it) }
        binding?.cancelButton?.setOnClickListener { onCancelClicked(it) }
    }

    private fun onDeleteDownloadChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Update the checkboxes based on what has been selected.
        deleteDownloadCheckBox?.isChecked = isChecked
        // If "Delete from account" has been selected, then "Delete download" should be disabled.
        deleteDownloadCheckBox?.isEnabled = !isChecked
    }

    private fun onConfirmClicked(view: View) {
        confirmDeletion()
    }

    private fun onCancelClicked(view: View) {
        // Cancel and return to the caller.
        cancelWithoutDeletion()
    }

    private fun cancelWithoutDeletion() {
        // Cancel still reports RESULT_OK, only with both flags false, so the caller tells it apart
        // by the extras alone.
        returnResult(false, false)
    }

    private fun confirmDeletion() {
        // When the variant cannot delete downloads separately, the download is reported for
        // deletion regardless, even though its checkbox was hidden.
        val shouldDeleteDownload = if (ClientVariantBuilder.isDeleteDownloadSupported())
            deleteDownloadCheckBox?.isChecked == true
        else
            true
        val shouldDeleteFromAccount = deleteAccountCheckBox?.isChecked == true

        returnResult(shouldDeleteDownload, shouldDeleteFromAccount)
    }

    private fun returnResult(shouldDeleteDownload: Boolean, shouldDeleteFromAccount: Boolean) {
        // Without a target fragment the method returns before sending a result or dismissing.
        if (targetFragment == null) return
        val result = Intent().apply {
            putExtra("delete_download", shouldDeleteDownload)
            putExtra("delete_from_account", shouldDeleteFromAccount)
        }
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, result)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Remove the default dialog title.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DeleteVehicleDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    companion object {
        fun newInstance(message: Int, showDeleteDownload: Boolean, showDeleteAccount: Boolean): DeleteOptionsDialog {
            val dialog = DeleteOptionsDialog()
            val args = Bundle()
            args.putInt("message", message)
            args.putBoolean("show_delete_download_option", showDeleteDownload)
            args.putBoolean("show_delete_account_option", showDeleteAccount)
            dialog.arguments = args
            return dialog
        }
    }
}
