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
import u9.b_2
import java.util.concurrent.TimeUnit

class VehicleSelectionFragment : BackPressFragment() {

    private var subscription: b_2? = null
    /**
     * Lazy so context and arguments are read after attach, not at construction.
     */
    val viewModel: VehicleSelectionViewModel by lazy { VehicleSelectionViewModel(context, arguments?.getStringArrayList(VIN_KEY)) }
    lateinit var navigator: FragmentNavigator
    private lateinit var binding: CardListBaseBinding

    override fun T0() {
        super.T0()
        viewModel.subscription?.d()
        subscription?.d()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            // Unselected vehicles would be deleted, so confirm first; otherwise save the selection
            // at once.
            if (viewModel.getAllManuals().isNotEmpty()) {
                showDeleteConfirmDialog()
            } else {
                showLoadingDialog()
                viewModel.saveSelectedVehicles()
            }
        }
        subscription?.let { disposable -> if (disposable.f()) disposable.d() }
        subscription = viewModel.eventStream.j0 {
            when {
                // On success, unselected manuals are deleted and home opens; deletion therefore
                // follows a successful save.
                it.isSuccess() -> r9.g_2.q0(800, TimeUnit.MILLISECONDS)
                        .n0(ma.a_2.b())
                        .b0(t9.a_2.a())
                        .j0 {
                            viewModel.deleteManuals()
                            dismissLoadingDialog()
                            startActivity(HomeActivity.newIntent(context))
                        }
                // On error only the loading dialog closes; no manual is deleted.
                it.hasError() -> dismissLoadingDialog()
            }
        }

    }

    private fun showDeleteConfirmDialog() = context?.let { context ->
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .e(R.string.delete_vin_warning)
                .setPositiveButton(R.string.btn_label_ok) { _, _ ->
                    if (viewModel.getSelectedManuals().isEmpty()) {
                        // Nothing selected, so nothing is saved. Go to the garage if the account
                        // still has vehicles, otherwise to the new owner's manual screen.
                        viewModel.deleteManuals()
                        if (viewModel.hasAccountVehicles()) {
                            val intent = GarageActivity.newIntent(this.context)
                            startActivity(intent)
                            activity?.finish()
                        } else {
                            val fragment = NewOwnersManualFragment.newInstance(true)
                            navigator.pushFragment(fragment)
                        }
                    } else {
                        // Deletion waits for the success event handled in onViewCreated.
                        showLoadingDialog()
                        viewModel.saveSelectedVehicles()
                    }

                }
                .g(R.string.cancel, { dialog, _ -> dialog.dismiss() })
                .create()
    }?.show()

    private fun showLoadingDialog() {
        // The tag must match the one looked up in dismissLoadingDialog.
        LoadingDialogFragment.newInstance(R.string.adding_vehicles,
                R.string.success, viewModel.eventStream)
                .j2(K(), "loading tag")
    }

    private fun dismissLoadingDialog() {
        // If no dialog with this tag exists, nothing happens.
        val loadingFragment = K().i0("loading tag")
        (loadingFragment as? LoadingDialogFragment)?.W1()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_selection, container, false)
        // Reading viewModel here creates it and starts the VIN lookup.
        binding.viewModel = viewModel
        return binding.root
    }

    companion object Factory {
        /*Used to specify which arguments this Fragment expects to be set*/
        private const val VIN_KEY = "vins key"

        fun newInstance(manualsNotInAccount: List<Manual>, navigator: FragmentNavigator): VehicleSelectionFragment {
            val vehicleSelectionFragment = VehicleSelectionFragment()
            val args = Bundle()
            // Only VINs go into the arguments; the view model looks the manuals up again.
            args.putStringArrayList(VIN_KEY, ArrayList<String>().apply { manualsNotInAccount.forEach { add(it.vin) } })
            vehicleSelectionFragment.arguments = args
            vehicleSelectionFragment.navigator = navigator
            return vehicleSelectionFragment
        }
    }
}
