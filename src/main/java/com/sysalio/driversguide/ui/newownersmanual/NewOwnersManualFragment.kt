/*
 * Builds the screen where a VIN is entered to download a manual. onCreate first injects the
 * repositories, account manager and listener through the application component. createContent then
 * inflates the layout and binds a ManualDownloadViewModel built from those objects and from the
 * hosting activity. onViewCreated hands the VIN field to attachAutoResize later, once the field's
 * queued work runs. Because the injected fields are lateinit, createContent depends on onCreate
 * having already run injection.
 */
package com.sysalio.driversguide.ui.newownersmanual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import account.ManualRepository
import app.account.CustomerAccountManager
import app.brand2.attachAutoResize
import app.brand2.DeviceInfo
import app.databinding.StateHeaderBinding
import app.manual.ManualDownloadViewModel
import app.network.MetadataRepository
import app.ui.base.BaseToolbarFragment
import app.ui.base.FragmentNavigator
import app.ui.screens.ToolbarViewModel
import com.sysalio.driversguide.DriversGuideApplication
import com.mini.driversguide.usa.R
import javax.inject.Inject
import vin.entry.ContextListener
import vin.entry.VinViewModel

class NewOwnersManualFragment : BaseToolbarFragment() {
    companion object {
        fun createFragment(): NewOwnersManualFragment {
            return NewOwnersManualFragment()
        }
    }

    @Inject
    lateinit var mMetadataDownloader: MetadataRepository

    @Inject
    lateinit var mManualStore: ManualRepository

    @Inject
    lateinit var mAccountManager: CustomerAccountManager

    @Inject
    lateinit var mCounter: ContextListener

    private lateinit var mBinding: StateHeaderBinding

    // Becomes true once the fragment has been created and injected
    private var showHomeAsUp = false

    override fun createContent(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_new_owners_manual,
            parent,
            false
        )
        // The cast throws ClassCastException if the hosting activity does not implement
        // FragmentNavigator.
        val navigator = requireActivity() as FragmentNavigator
        // A new VinViewModel and download model are built each time the view is created. Both
        // share the fragment's context and parent fragment manager, and the locale tag is read at
        // this moment.
        mBinding.setViewModel(
            ManualDownloadViewModel(
                requireContext(),
                parentFragmentManager,
                VinViewModel(
                    requireContext(),
                    mCounter,
                    parentFragmentManager,
                ),
                mMetadataDownloader,
                mManualStore,
                mAccountManager,
                DeviceInfo.localeTag,
                false,
                navigator
            )
        )
        return mBinding.root
    }

    override fun createViewModel(): ToolbarViewModel {
        return ToolbarViewModel(requireContext(), getString(R.string.download_manual_title))
    }

    private fun showKeyboard(vinEntry: EditText?) {
        // The !! throws on null, but the only caller passes the binding's non-null field.
        attachAutoResize(vinEntry!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vinEntry = mBinding.viewNewOwnersManual.vinEntryView.vinEntry
        // post defers the call until the field's message queue runs it, which is after the view
        // has been attached.
        vinEntry.post {
            showKeyboard(vinEntry)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must finish before createContent reads the lateinit fields, or those reads throw
        // UninitializedPropertyAccessException.
        DriversGuideApplication.getApplicationComponent(requireContext()).inject(this)
        showHomeAsUp = true
    }

    /**
     * Returns false until onCreate has finished injection, and true afterwards.
     */
    override fun shouldShowHomeAsUp(): Boolean {
        return showHomeAsUp
    }
}
