/*
 * Hosts the required-update screen with up navigation turned off and update observation disabled.
 * Pressing back leaves every activity beneath it in the task instead of returning to earlier
 * screens.
 */
package com.sysalio.driversguide.ui.requiredupdate

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity

class RequiredUpdateActivity : SingleFragmentActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                RequiredUpdateActivity::class.java
            )
        }
    }

    override fun isHomeAsUpEnabled(): Boolean {
        return false
    }

    override fun createRootFragment(): Fragment {
        return RequiredUpdateFragment.createFragment()
    }

    override fun shouldObserveUpdates(): Boolean {
        return false
    }

    /**
     * Besides the default handling, finishes all activities of this task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default handling, so the activity finishes as usual and the activities
        // below it that share its affinity finish too, which stops the user going back to them.
        finishAffinity()
    }
}
