/*
 * Shows the about-the-handbook screen and ties its don't-show-again checkbox to the tracking flag
 * of a TrackingViewModel over the preferences store. onCreate injects the store. createContent
 * inflates the layout, builds the tracking view model and binds it together with a
 * DisclaimerViewModel. onViewCreated then attaches the checkbox listener. binding and mViewModel
 * are lateinit fields filled in createContent, so both the listener setup and its callback depend
 * on createContent having run first.
 */
package com.sysalio.driversguide.ui.home.imprint.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import app.databinding.PolicyItemBinding
import app.preferences.TrackingViewModel
import app.storage.PreferencesStore
import app.ui.base.BaseToolbarFragment
import app.ui.screens.DisclaimerViewModel
import app.ui.screens.ToolbarViewModel
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R
import javax.inject.Inject

class AboutHandbookFragment : BaseToolbarFragment() {

    @Inject
    internal lateinit var mPreferencesManager : PreferencesStore

    companion object {
        fun create() : AboutHandbookFragment {
            return AboutHandbookFragment()
        }
    }

    /**
     * Assigned in createContent and read in onViewCreated to reach the checkbox.
     */
    private lateinit var binding : PolicyItemBinding

    /**
     * The same instance is bound to the layout as policyState and written by the checkbox
     * callback, so the binding and the listener share one view model.
     */
    private lateinit var mViewModel : TrackingViewModel

    override fun createViewModel(): ToolbarViewModel {
        return ToolbarViewModel(requireContext())
    }

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_handbook, container, false)
        mViewModel = TrackingViewModel(mPreferencesManager)
        binding.policyState = mViewModel
        binding.settingsState = DisclaimerViewModel(requireContext())
        return binding.root
    }

    override fun shouldShowHomeAsUp(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.aboutHandbookDontShowAgainCheckbox.setOnCheckedChangeListener{ buttonView, isChecked ->
            onDontShowAgainChanged(buttonView, isChecked)}
    }

    /**
     * Only isChecked is used: checking the box sets isTrackingEnabled to true and unchecking sets
     * it to false.
     */
    private fun onDontShowAgainChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        mViewModel.isTrackingEnabled = isChecked
    }
}
