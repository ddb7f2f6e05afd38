/*
 * Hosts VideoMigrationFragment as the only fragment of the activity and opts out of NPS surveys.
 * On tablets, the status bar color is reset after the base onCreate. Pressing back sends the whole
 * task to the background instead of finishing, so the migration screen stays alive behind it.
 */
package com.sysalio.driversguide.ui.videomigration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.brand2.DeviceInfo
import app.ui.base.SingleFragmentActivity
import migration.VideoMigrationFragment

class VideoMigrationActivity : SingleFragmentActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                VideoMigrationActivity::class.java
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
        return VideoMigrationFragment()
    }

    /**
     * Moves the task to the back instead of finishing this activity.
     */
    override fun onBackPressed() {
        // super is not called, so the default finish never happens. When the app returns to the
        // foreground, the migration screen is shown again.
        moveTaskToBack(true)
    }

    override fun allowNpsSurvey(): Boolean {
        return false
    }
}
