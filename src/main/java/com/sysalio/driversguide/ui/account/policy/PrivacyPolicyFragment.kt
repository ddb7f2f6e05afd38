/*
 * Renders a policy body, passed as HTML in the arguments, under a privacy policy toolbar with
 * clickable links. The body is kept in the arguments Bundle, so it survives recreation. The
 * navigator is set only through newInstance.
 */
package com.sysalio.driversguide.ui.account.policy

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.ui.base.BaseToolbarFragment
import app.ui.base.FragmentNavigator
import app.ui.screens.ToolbarViewModel
import com.mini.driversguide.usa.R

/**
 * The stored privacy policy text (HTML) under a toolbar titled "Privacy policy"; the home button
 * goes back through the navigator.
 */
class PrivacyPolicyFragment : BaseToolbarFragment() {

    private var navigator: FragmentNavigator? = null

    companion object {
        private const val ARG_BODY = "body"

        /**
         * The body goes into the arguments rather than a field, so a recreated fragment still has
         * the text. The navigator is not stored in the arguments and is lost on recreation.
         */
        fun newInstance(navigator: FragmentNavigator, body: String): PrivacyPolicyFragment {
            return PrivacyPolicyFragment().apply {
                this.navigator = navigator
                arguments = Bundle().apply { putString(ARG_BODY, body) }
            }
        }
    }

    override fun createViewModel(): ToolbarViewModel {
        return ToolbarViewModel(requireContext(), getString(R.string.privacy_policy))
    }

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_privacy_policy, container, false)
        val text = view.findViewById<TextView>(R.id.privacy_policy_text)
        // A missing body becomes an empty string, which renders as an empty text view.
        text.text = HtmlCompat.fromHtml(requireArguments().getString(ARG_BODY) ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod, the anchors from the HTML would show as links but not
        // respond to taps.
        text.movementMethod = LinkMovementMethod.getInstance()
        return view
    }

    override fun shouldShowHomeAsUp(): Boolean {
        return true
    }

    override fun onHomeClicked(): Boolean {
        // Without a navigator, as in a recreated fragment, the whole activity is finished instead.
        navigator?.navigateBack() ?: activity?.finish()
        return true
    }
}
