/*
 * Shows the required-update message, a store button and a long-press area. createContent inflates
 * the binding, rewrites the message text for the brand, and wires the button and the long-press
 * view to companion helpers that call back into the fragment. openPlayStore opens the app's store
 * page and pins the intent to the Play Store app only when Google Play services report success.
 * onCreate injects mLongClickListener, which must happen before the first long press reads it.
 */
package com.sysalio.driversguide.ui.requiredupdate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.brand2.formatTextForBrand
import app.brand2.getBasePackageName
import app.databinding.RequiredUpdateBinding
import app.ui.base.BaseToolbarFragment
import app.ui.screens.ToolbarViewModel
import com.sysalio.driversguide.DriversGuideApplication
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import javax.inject.Inject

class RequiredUpdateFragment : BaseToolbarFragment() {
    companion object {
        fun createFragment(): RequiredUpdateFragment {
            return RequiredUpdateFragment()
        }

        private fun onStoreButtonClick(fragment: RequiredUpdateFragment, view: View) {
            fragment.openPlayStore()
        }

        private fun forwardLongClick(fragment: RequiredUpdateFragment, view: View): Boolean {
            // Passes longClickView rather than the received view. The two are the same here,
            // because only longClickView registers this handler. The return value reports whether
            // the press was consumed.
            return fragment.mLongClickListener.onLongClick(fragment.binding.longClickView)
        }
    }

    @Inject
    lateinit var mLongClickListener: View.OnLongClickListener
    private lateinit var binding: RequiredUpdateBinding
    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RequiredUpdateBinding
            .inflate(
                inflater,
                container,
                false
            )
        // The layout's text is read once, rewritten through formatTextForBrand and written back
        // when the view is created.
        binding.messageText.text = binding.messageText
                .text.toString()
                .formatTextForBrand()
        binding.storeButton.setOnClickListener { view: View ->
            onStoreButtonClick(
                this,
                view
            )
        }
        binding.longClickView.isLongClickable = true
        binding.longClickView.setOnLongClickListener { view: View ->
            forwardLongClick(
                this,
                view
            )
        }
        return binding.root
    }

    override fun createViewModel(): ToolbarViewModel {
        return ToolbarViewModel(requireContext(), "")
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available, so any other status, such as missing or
     * outdated services, returns false.
     */
    private fun isGooglePlayAvailable(): Boolean {
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS
    }

    private fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The page opened depends on getBasePackageName, because the id query parameter is
            // built from it.
            setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getBasePackageName()))
            // Without services the package stays unset, so the system may choose any app that
            // handles the https link, such as a browser.
            if (isGooglePlayAvailable()) {
                setPackage("com.android.vending")
            }
        }
        // startActivity throws ActivityNotFoundException if no installed app can handle the
        // intent.
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the other fragments, this uses the nullable context property instead of
        // requireContext.
        DriversGuideApplication.getApplicationComponent(context).inject(this)
    }

    override fun shouldShowHomeAsUp(): Boolean {
        return false
    }
}
