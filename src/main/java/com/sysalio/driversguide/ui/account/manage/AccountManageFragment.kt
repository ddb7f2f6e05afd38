/*
 * Builds the account screen from the stored customer's given name and surname. Tapping a name
 * opens an edit dialog, which updates the label and passes the new text to the account manager.
 * Sign out logs out and restarts the app at HomeActivity on a fresh task. The deletion cell pushes
 * AccountDeletionFragment through a FragmentNavigator.
 */
package com.sysalio.driversguide.ui.account.manage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.brand2.getAccountDeletionCellTitle
import app.databinding.EditDialogBinding
import app.ui.base.BaseToolbarFragment
import app.ui.base.FragmentNavigator
import app.ui.screens.ToolbarViewModel
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.home.HomeActivity

/**
 * The signed-in customer's names (each edited in view_edit_dialog), sign out, and the way to
 * account deletion.
 */
class AccountManageFragment : BaseToolbarFragment() {

    /**
     * Set only by newInstance. A fragment the system recreates through the no-argument constructor
     * has null here.
     */
    private var navigator: FragmentNavigator? = null

    companion object {
        fun newInstance(navigator: FragmentNavigator) = AccountManageFragment().apply { this.navigator = navigator }
    }

    override fun shouldShowHomeAsUp() = true

    override fun createViewModel() = ToolbarViewModel(requireContext(), getString(R.string.accountManage_title))

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val app = requireContext().applicationContext as DriversGuideApplication
        val accountManager = DriversGuideApplication.getApplicationComponent(app).customerAccountManager()
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        val givenName = view.findViewById<TextView>(R.id.account_given_name)
        val surname = view.findViewById<TextView>(R.id.account_surname)
        // The customer can be null, for example before an account has loaded. The labels then get
        // null text and appear empty.
        val customer = app.mCustomerStore.customer
        givenName.text = customer?.givenName
        surname.text = customer?.surname
        givenName.setOnClickListener {
            editName(R.string.accountManage_givenName, givenName) { accountManager.updateFirstName(it) }
        }
        surname.setOnClickListener {
            editName(R.string.accountManage_surname, surname) { accountManager.updateLastName(it) }
        }
        view.findViewById<TextView>(R.id.account_sign_out).setOnClickListener {
            // Logout comes first. Then HomeActivity starts with NEW_TASK and CLEAR_TASK, which
            // empties the back stack, and finishAffinity closes this activity's task. Back can
            // therefore not return to the account screens.
            accountManager.logout()
            startActivity(HomeActivity.newIntent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity?.finishAffinity()
        }
        view.findViewById<TextView>(R.id.account_delete).apply {
            text = getAccountDeletionCellTitle(context)
            // Uses the injected navigator, or the host activity if it is a FragmentNavigator. If
            // neither exists, the tap does nothing.
            setOnClickListener { (navigator ?: activity as? FragmentNavigator)?.pushFragment(AccountDeletionFragment.newInstance()) }
        }
        return view
    }

    private fun editName(title: Int, field: TextView, save: (String) -> Unit) {
        val binding = EditDialogBinding.inflate(layoutInflater, null, false)
        binding.titleView.setText(title)
        binding.entryField.setText(field.text)
        val dialog = AlertDialog.Builder(requireContext()).setView(binding.root).show()
        binding.cancelButton.setOnClickListener { dialog.dismiss() }
        binding.okButton.setOnClickListener {
            // The label changes before save is called and does not depend on its outcome.
            field.text = binding.entryField.text
            save(binding.entryField.text.toString())
            dialog.dismiss()
        }
    }
}
