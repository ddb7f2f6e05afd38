/*
 * Shows vehicles found on the device but not in the account, and lets the user pick which to add
 * before moving on. The button saves the selection right away, or first asks for confirmation when
 * unchecked vehicles would be deleted. Saving shows a loading dialog tied to the view model's
 * event stream. On success, after a timer, the unchecked manuals are deleted and the home screen
 * starts; on error only the dialog is dismissed. newInstance sets the VIN argument and the
 * navigator.
 */
package vehicleselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding.CardListBaseBinding
import app.manual.NewOwnersManualFragment
import app.ui.base.BackPressFragment
import app.ui.base.FragmentNavigator
import app.ui.screens.LoadingDialogFragment
import com.sysalio.driversguide.ui.garage.GarageActivity
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguidecore.model.data.Manual
import com.mini.driversguide.usa.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class VehicleSelectionFragment : BackPressFragment() {

    private var subscription: Disposable? = null
    private var timerSubscription: Disposable? = null
    /**
     * Built lazily on first access in onCreateView, from the VIN list stored by newInstance.
     */
    val viewModel: VehicleSelectionViewModel by lazy { VehicleSelectionViewModel(context, arguments?.getStringArrayList(VIN_KEY)) }
    lateinit var navigator: FragmentNavigator
    private lateinit var binding: CardListBaseBinding

    /**
     * Disposes the manual lookup, the event subscription and any pending timer, so no callback
     * runs against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.subscription?.dispose()
        subscription?.dispose()
        timerSubscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            // getAllManuals returns only unchecked manuals, so a non-empty list means some would
            // be deleted and the user is asked first.
            if (viewModel.getAllManuals().isNotEmpty()) {
                showDeleteConfirmDialog()
            } else {
                showLoadingDialog()
                viewModel.saveSelectedVehicles()
            }
        }
        subscription?.let { disposable -> if (disposable.isDisposed) disposable.dispose() }
        subscription = viewModel.eventStream.subscribe {
            when {
                // Waits 800 ms before deleting the unchecked manuals and going home; the timer's
                // disposable is kept so onDestroyView can cancel it.
                it.isSuccess() -> Observable.timer(800, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            viewModel.deleteManuals()
                            dismissLoadingDialog()
                            startActivity(HomeActivity.newIntent(requireContext()))
                        }.also { d -> timerSubscription = d }
                it.hasError() -> dismissLoadingDialog()
            }
        }

    }

    private fun showDeleteConfirmDialog() = context?.let { context ->
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setMessage(R.string.delete_vin_warning)
                .setPositiveButton(R.string.btn_label_ok) { _, _ ->
                    if (viewModel.getSelectedManuals().isEmpty()) {
                        viewModel.deleteManuals()
                        if (viewModel.hasAccountVehicles()) {
                            val intent = GarageActivity.newIntent(requireContext())
                            startActivity(intent)
                            activity?.finish()
                        } else {
                            // navigator is set only through newInstance, so when it is
                            // uninitialized the host activity is used if it is a
                            // FragmentNavigator; otherwise nothing is pushed.
                            val fragment = NewOwnersManualFragment.newInstance(true)
                            (if (::navigator.isInitialized) navigator else activity as? FragmentNavigator)?.pushFragment(fragment)
                        }
                    } else {
                        // Deletion of the unchecked manuals waits for the success event handled in
                        // onViewCreated.
                        showLoadingDialog()
                        viewModel.saveSelectedVehicles()
                    }

                }
                .setNegativeButton(R.string.cancel, { dialog, _ -> dialog.dismiss() })
                .create()
    }?.show()

    private fun showLoadingDialog() {
        // The tag "loading tag" must match the one dismissLoadingDialog looks up.
        LoadingDialogFragment.create(R.string.adding_vehicles,
                R.string.success, viewModel.eventStream)
                .show(parentFragmentManager, "loading tag")
    }

    private fun dismissLoadingDialog() {
        val loadingFragment = parentFragmentManager.findFragmentByTag("loading tag")
        (loadingFragment as? LoadingDialogFragment)?.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_selection, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    companion object Factory {
        /*Used to specify which arguments this Fragment expects to be set*/
        private const val VIN_KEY = "vins key"

        fun newInstance(manualsNotInAccount: List<Manual>, navigator: FragmentNavigator): VehicleSelectionFragment {
            val vehicleSelectionFragment = VehicleSelectionFragment()
            val args = Bundle()
            // Only VINs go into the arguments; the view model reloads the manuals from the
            // repository by these VINs.
            args.putStringArrayList(VIN_KEY, ArrayList<String>().apply { manualsNotInAccount.forEach { add(it.vin) } })
            vehicleSelectionFragment.arguments = args
            vehicleSelectionFragment.navigator = navigator
            return vehicleSelectionFragment
        }
    }
}
