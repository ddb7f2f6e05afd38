/*
 * Hosts UsageAnalyticsFragment as the only fragment of the activity and opts out of NPS surveys.
 * On tablets, the status bar color is reset after the base onCreate. Pressing back sends the whole
 * task to the background instead of finishing, so the activity stays alive behind it.
 */
package com.sysalio.driversguide.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.brand2.DeviceInfo
import app.ui.base.SingleFragmentActivity
import analytics.UsageAnalyticsFragment

class UsageAnalyticsActivity : SingleFragmentActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                UsageAnalyticsActivity::class.java
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On tablets, reset the status bar color
        if (DeviceInfo.isTablet(this)) {
            DeviceInfo.resetStatusBarColor(this)
        }
    }

    override fun createRootFragment(): Fragment {
        return UsageAnalyticsFragment()
    }

    /**
     * Moves the task to the back instead of finishing this activity.
     */
    override fun onBackPressed() {
        // super is not called, so the default finish never happens. When the app returns to the
        // foreground, this same screen is shown again.
        moveTaskToBack(true)
    }

    override fun allowNpsSurvey(): Boolean {
        return false
    }
}
