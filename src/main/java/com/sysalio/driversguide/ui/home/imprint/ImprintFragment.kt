/*
 * Builds the imprint screen inside the base toolbar fragment. onCreate injects the preferences
 * store through the application component and dispatches a content-navigation event for the
 * imprint section. createContent later inflates the layout and gives ImprintViewModel the context,
 * that store and the listener setListener stored. The listener is read only when createContent
 * runs, so setListener has to be called before then for the view model to receive it.
 */
package com.sysalio.driversguide.ui.home.imprint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.analytics.ContentNavigationEvent
import app.analytics.EventBus
import app.analytics.ManualSection
import app.databinding.SingleItemBinding
import app.imprint.ui.ImprintViewModel
import app.settings.SettingsStore
import app.storage.PreferencesStore
import app.ui.base.BaseToolbarFragment
import app.ui.screens.ToolbarViewModel
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R
import javax.inject.Inject

class ImprintFragment : BaseToolbarFragment() {

    @Inject
    internal lateinit var mPreferencesManager: PreferencesStore

    /**
     * Optional; when setListener was never called, null is passed straight to ImprintViewModel.
     */
    private var listener: SettingsStore? = null

    companion object {
        fun create(): ImprintFragment {
            return ImprintFragment()
        }
    }

    override fun createViewModel(): ToolbarViewModel {
        val tracking =
            ToolbarViewModel(requireContext(), getString(R.string.legal_notice_headline))
        tracking.setVariant(2)
        return tracking
    }

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SingleItemBinding>(inflater, R.layout.fragment_imprint, container, false)
        binding.itemState = ImprintViewModel(requireContext(), mPreferencesManager, listener)
        return binding.root
    }

    override fun shouldShowHomeAsUp(): Boolean {
        return true
    }

    fun setListener(listener: SettingsStore?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before createContent reads the lateinit mPreferencesManager, which would throw
        // if it were read before injection.
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
        EventBus.dispatch(ContentNavigationEvent.ContentNavigatedEvent(ManualSection.Imprint))
    }
}
