/*
 * Shows the usage-analytics prompt from the fragment_opt_analytics layout; either button stores
 * the choice and closes the hosting activity with RESULT_OK.
 */
package analytics

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.databinding.PrivacyAcceptanceBaseBinding
import com.mini.driversguide.usa.R

/**
 * The usage-analytics prompt: allow or decline is stored through Analytics, then the prompt
 * returns RESULT_OK to the activity that started it.
 */
class UsageAnalyticsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: PrivacyAcceptanceBaseBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_opt_analytics, container, false)
        // Allow passes false and decline passes true, because the argument is the opt-out flag,
        // not consent.
        binding.allow.setOnClickListener { answer(false) }
        binding.decline.setOnClickListener { answer(true) }
        return binding.root
    }

    private fun answer(optedOut: Boolean) {
        val activity = requireActivity()
        Analytics.setOptedOut(activity, optedOut)
        // Both answers report RESULT_OK, so the caller cannot tell allow from decline by the
        // result.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
