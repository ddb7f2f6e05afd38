/*
 * Shows the imprint card by inflating a data-bound layout whose view model supplies the list of
 * entries. It shows or hides the title from an argument and wires the close button to go back. The
 * injected preferences store is set in onCreate, before onCreateView builds the view model.
 * setManualList must be called before the view is created for its list to be used.
 */
package app.imprint.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ImprintCardBinding
import app.settings.SettingsStore
import app.storage.PreferencesStore
import app.ui.base.BackPressFragment
import app.ui.base.FragmentNavigator
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R
import javax.inject.Inject

class ImprintCardFragment : BackPressFragment() {

    private lateinit var binding: ImprintCardBinding

    /**
     * Set only by newInstance and not kept in the arguments bundle. When it is not set, as after
     * recreation by the system, the close button uses BackPressFragment's navigateBack.
     */
    lateinit var navigator : FragmentNavigator

    @Inject
    lateinit var preferencesManager: PreferencesStore

    /**
     * Kept only in memory and not in the arguments, so after recreation by the system it is null,
     * and null is what reaches the adapter.
     */
    private var manualList: SettingsStore? = null

    fun setManualList(manualList: SettingsStore?) {
        this.manualList = manualList
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills preferencesManager, which onCreateView reads; Android calls onCreate before
        // onCreateView.
        DriversGuideApplication.getApplicationComponent(context).inject(this)
    }

    override fun onViewCreated(view : View, savedInstanceState: Bundle?){
        super.onViewCreated(view,savedInstanceState)
        // SHOW_TITLE is stored in the arguments bundle, so it survives recreation; a missing
        // bundle or key hides the title.
        binding.titleView.visibility =
            if (arguments?.getBoolean(SHOW_TITLE) == true) View.VISIBLE else View.GONE
        binding.closeButton.setOnClickListener {
            if (::navigator.isInitialized) navigator.navigateBack() else navigateBack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_imprint_card, container, false)

        val viewModel: ImprintViewModel = ImprintViewModel(requireContext(),preferencesManager,manualList)
        binding.setViewModel(viewModel)

        return binding.root
    }

    companion object Factory{
        private const val SHOW_TITLE :String = "SHOW TITLE"

        /**
         * Returns a new instance of the ImprintCardFragment and sets the navigator and SHOW TITLE parameters
         */
        fun newInstance(navigator: FragmentNavigator,addTitle : Boolean) = ImprintCardFragment().apply {
            this.navigator = navigator
            val args = Bundle()
            args.putBoolean(SHOW_TITLE,addTitle)
            this.arguments = args
        }
    }

}
