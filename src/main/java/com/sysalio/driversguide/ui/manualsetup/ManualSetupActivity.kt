/*
 * Opens the manual setup screen as a single-fragment activity in one of two modes, chosen by
 * intent extras. createIntent carries a VIN and manual metadata, while createMigrationIntent sets
 * only a migration flag. createRootFragment checks that flag first, so a migration intent yields
 * the migration fragment and ignores any VIN or metadata.
 */
package com.sysalio.driversguide.ui.manualsetup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity
import com.sysalio.driversguidecore.model.data.ManualMetadata
import app.brand2.DeviceInfo

class ManualSetupActivity : SingleFragmentActivity() {


    override fun createRootFragment(): Fragment {
        val intent = intent
        val vin = intent.getStringExtra(VIN)
        // The cast is nullable, so an absent metadata extra gives null instead of throwing.
        val manualMetadata = intent.getSerializableExtra(MANUAL_METADATA) as ManualMetadata?
        return if (intent.getBooleanExtra(MIGRATION, false)) {
            ManualSetupFragment.newMigrationInstance()
        } else {
            ManualSetupFragment.newInstance(vin, manualMetadata)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base setup, so the tablet status-bar reset is applied last.
        if (DeviceInfo.isTablet(this)) {
            DeviceInfo.resetStatusBarColor(this)
        }
    }

    /**
     * Returning false turns off the base activity's survey for this screen.
     */
    override fun allowNpsSurvey(): Boolean {
        return false
    }

    companion object {
        /**
         * The keys are private and prefixed with the class name, so callers build intents through
         * the two factories below.
         */
        private const val VIN = "ManualSetupActivity.vin"
        private const val MANUAL_METADATA = "ManualSetupActivity.manualMetadata"
        private const val MIGRATION = "ManualSetupActivity.Migration"

        fun createIntent(
            context: Context?,
            vin: String?,
            manualMetadata: ManualMetadata?
        ): Intent {
            return Intent(context, ManualSetupActivity::class.java).apply {
                putExtra(VIN, vin)
                putExtra(MANUAL_METADATA, manualMetadata)
            }
        }

        fun createMigrationIntent(context: Context?): Intent {
            return Intent(context, ManualSetupActivity::class.java).apply {
                putExtra(MIGRATION, true)
            }
        }
    }
}
