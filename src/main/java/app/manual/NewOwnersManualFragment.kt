/*
 * Hosts the VIN-entry screen. onCreate injects the repositories and the context listener through
 * the application component. This must happen before onCreateView reads those lateinit fields.
 * onCreateView inflates the full-screen layout and builds a VinViewModel. It then wraps that in a
 * ManualDownloadViewModel and binds it as the layout's view model. The flag stored by newInstance
 * is read from the arguments and passed in the view model's splashLayout position.
 */
package app.manual

import account.ManualRepository
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.account.CustomerAccountManager
import app.brand2.DeviceInfo
import app.databinding.ManualContainerBindingBase as FragmentNewOwnersManualFullscreenBinding
import app.network.MetadataRepository
import app.ui.base.BackPressFragment
import app.ui.base.FragmentNavigator
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R
import javax.inject.Inject
import vin.entry.ContextListener
import vin.entry.VinViewModel

class NewOwnersManualFragment : BackPressFragment() {

    @Inject
    lateinit var metadataDownloader: MetadataRepository

    @Inject
    lateinit var manualStore: ManualRepository

    @Inject
    lateinit var counter: ContextListener

    @Inject
    lateinit var accountManager: CustomerAccountManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val binding: FragmentNewOwnersManualFullscreenBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_new_owners_manual_fullscreen, group, false
        )
        // Missing arguments or a missing key both fall back to false.
        val showCancelKey = arguments?.getBoolean(ShowCancelKeyKey, false) ?: false
        val context = requireContext()
        val deviceLocale = DeviceInfo.localeTag
        val vinEntry = VinViewModel(context, counter, fragmentManager)
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentNavigator.
        val navigator = activity as FragmentNavigator
        val viewModel = ManualDownloadViewModel(
            context, fragmentManager, vinEntry, metadataDownloader, manualStore, accountManager,
            deviceLocale, showCancelKey, navigator
        )
        binding.setViewModel(viewModel)
        return binding.root
    }

    companion object {
        private const val ShowCancelKeyKey = "show cancel key"

        /**
         * Stores the flag in arguments, which the framework keeps when it recreates the fragment,
         * unlike a constructor parameter.
         */
        fun newInstance(showCancelKey: Boolean): NewOwnersManualFragment {
            val fragment = NewOwnersManualFragment()
            val bundle = Bundle()
            bundle.putBoolean(ShowCancelKeyKey, showCancelKey)
            fragment.arguments = bundle
            return fragment
        }
    }
}
