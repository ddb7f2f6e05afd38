/*
 * Lets the user delete their account once they tick a confirmation box. The delete button asks the
 * view model to delete, and the screen is redrawn from the view model's state LiveData. Ready
 * shows the form, Deleting shows a spinner, Deleted shows an OK button, and Completed restarts the
 * home screen in a fresh task. Failures arrive on a separate Rx stream, which is subscribed in
 * onViewCreated and disposed in onDestroyView; each failure replaces any open error dialog. Back
 * navigation works only while the state is Ready or before any state exists.
 */
package com.sysalio.driversguide.ui.account.manage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.analytics.EventBus
import app.analytics.ServerErrorEvent
import app.brand.ErrorCode
import app.brand.HttpStatusCodes
import app.brand.getBrandName
import app.brand.getStringWithBrandAndAppName
import app.brand2.formatTextForBrand
import app.brand2.getCustomerServiceEmail
import app.databinding.AccountDeletionBinding
import app.ui.base.BaseToolbarFragment
import app.ui.screens.ErrorDialogFragment
import app.ui.screens.ToolbarViewModel
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguidecore.util.OkHttpResponseException
import com.mini.driversguide.usa.R
import logging.Logger
import deletion.AccountDeletionViewModel
import deletion.DeletionState

class AccountDeletionFragment : BaseToolbarFragment() {

  private lateinit var binding: AccountDeletionBinding
  /**
   * Subscription to viewModel.errors. It is disposed and cleared in onDestroyView, so a recreated
   * view subscribes again instead of stacking listeners.
   */
  private var disposable: io.reactivex.disposables.Disposable? = null
  /**
   * Keeps the one error dialog that may be open, so showErrorDialog can dismiss it before showing
   * the next.
   */
  private var errorDialog: DialogFragment? = null
  /**
   * Created on first access with the fragment's context at that moment. It lives as long as the
   * fragment instance, so its state outlives view recreation.
   */
  val viewModel: AccountDeletionViewModel by lazy { AccountDeletionViewModel(context) }

  companion object {
    fun newInstance(): AccountDeletionFragment = AccountDeletionFragment()
  }

  /**
   * Back is ignored during Deleting, Deleted and Completed, so the user cannot leave in the middle
   * of a deletion. A null value means no state has been emitted yet.
   */
  override fun navigateBack() {
    if (viewModel.state.value == DeletionState.Ready ||
      viewModel.state.value == null
    ) {
      super.navigateBack()
    }
  }

  override fun shouldShowHomeAsUp(): Boolean = true
  override fun createViewModel() = ToolbarViewModel(requireContext(), "")
  override fun createContent(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = AccountDeletionBinding.inflate(inflater, null, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val context = requireContext()
    binding.title.text = context.getString(R.string.accountDeletion_title, getBrandName(context))
    binding.buttonTitle.text =
      context.getString(R.string.accountDeletion_buttonTitle, getBrandName(context)).formatTextForBrand()
    binding.description.text = context.getString(
      R.string.accountDeletion_description,
      getBrandName(context),
      getCustomerServiceEmail(context)
    )

    // Both delete controls start disabled and then follow the checkbox, so unticking it disables
    // them again.
    binding.deleteButton.isEnabled = false
    binding.buttonTitle.isEnabled = false

    binding.confirmNotice.setOnCheckedChangeListener { _, isChecked ->
      binding.deleteButton.isEnabled = isChecked
      binding.buttonTitle.isEnabled = isChecked
    }

    binding.deleteButton.setOnClickListener {
      viewModel.deleteAccount()
    }
    // The OK button is visible only in the Deleted state. The navigation that follows completion
    // happens in the Completed branch below.
    binding.okButton.setOnClickListener { viewModel.complete() }

    // The observer is tied to the view lifecycle, so it stops with onDestroyView and does not
    // touch a released binding.
    viewModel.state.observe(viewLifecycleOwner) {
      when (it) {
        DeletionState.Ready -> {
          binding.progressContainer.visibility = View.GONE
          updateBackgroundAndActionBar(true)
        }
        DeletionState.Deleting -> {
          binding.progressContainer.visibility = View.VISIBLE
          binding.progressText.text =
            getString(R.string.accountDeletion_deletingStatus)
          binding.okButton.visibility = View.GONE
          binding.activityIndicator.visibility = View.VISIBLE
          updateBackgroundAndActionBar(false)
        }
        DeletionState.Deleted -> {
          binding.progressContainer.visibility = View.VISIBLE
          binding.progressText.text =
            getString(R.string.accountDeletion_deletedStatus)
          binding.okButton.visibility = View.VISIBLE
          binding.activityIndicator.visibility = View.GONE
          updateBackgroundAndActionBar(false)
        }
        DeletionState.Completed -> {
          // NEW_TASK with CLEAR_TASK starts home in a new task that has no back stack.
          // finishAffinity then closes this activity and the others in its affinity.
          val intent = HomeActivity.newIntent(context).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          }
          context.startActivity(intent)
          activity?.finishAffinity()
        }
      }

    }

    // The second handler runs only if the stream itself fails. In Rx that ends the subscription,
    // so no later error dialogs are shown.
    disposable = viewModel.errors.subscribe(
      { showErrorDialog(it) },
      { Logger.error(it) }
    )
  }

  override fun onDestroyView() {
    disposable?.dispose()
    disposable = null
    super.onDestroyView()
  }

  private fun dismissErrorDialog() {
    errorDialog?.dismiss()
  }

  /**
   * Returns early when the fragment is detached, because requireContext and parentFragmentManager
   * would throw. Only an OkHttpResponseException whose status HttpStatusCodes knows dispatches a
   * HttpErrorEvent and gets the server-error text. Any other throwable, or an unknown status,
   * leaves the message empty, and ifEmpty then swaps in the generic unknown-problem text.
   */
  private fun showErrorDialog(throwable: Throwable) {
    if (!isAdded) return
    dismissErrorDialog()
    val errorMessage = if (throwable is OkHttpResponseException) {
      val statusCode = throwable.getStatusCode()
      if (HttpStatusCodes.instance.isKnown(statusCode)) {
        EventBus.dispatch(ServerErrorEvent.HttpErrorEvent(statusCode))
        val mainContent = requireContext().getStringWithBrandAndAppName(
          R.string.server_error_description
        )
        mainContent
      } else {
        ""
      }
    } else {
      ""
    }
    errorDialog = ErrorDialogFragment.newInstance(
      errorMessage.ifEmpty { getString(R.string.popup_unknown_problem_main_content) },
      ErrorCode.AccountDeletionSaveButton,
      false
    )
    errorDialog?.show(parentFragmentManager, "error_dialog_tag")
  }

  /**
   * true means the form is showing: the toolbar turns white and the up arrow appears. false turns
   * the toolbar gray and hides the arrow, which matches the back blocking in navigateBack.
   */
  private fun updateBackgroundAndActionBar(showingFields: Boolean) {
    getToolbar().setBackgroundColor(
      resources.getColor(if (showingFields) R.color.white else R.color.gray_secondary)
    )
    (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
      showingFields
    )
  }
}
