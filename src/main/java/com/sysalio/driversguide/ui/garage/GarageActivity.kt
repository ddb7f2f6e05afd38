/*
 * Hosts the garage screen. The root GarageFragment receives the VIN list from the launching intent
 * when one was passed, and a successful result for request code 1 makes the GarageFragment
 * currently in the container start its update.
 */
package com.sysalio.driversguide.ui.garage

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import app.ui.base.NavigatingFragmentActivity

import com.mini.driversguide.usa.R

class GarageActivity : NavigatingFragmentActivity() {

    override fun createRootFragment(): Fragment {
        // If activity is called from migration flow to update video downloads, we'll get a list
        // of VINs to update.
        val vins = intent.getStringArrayListExtra("video_migration_vins_to_update")
        // A missing extra yields null, which selects the factory that takes no VINs.
        return if (vins != null)
            GarageFragment.newInstance(vins, this)
        else
            GarageFragment.newInstanceWithoutVins(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (fragment != null && fragment is GarageFragment) {
                fragment.startUpdate()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, GarageActivity::class.java)
    }
}
