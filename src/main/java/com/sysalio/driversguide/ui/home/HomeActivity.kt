/*
 * Acts as the app's home entry point, starting on a splash fragment and turning incoming intents
 * into deep link analytics events. Each intent, at creation or while running, is first parsed for
 * a deep link search, then checked for an open action carrying a VIN, which is stored in the
 * shared VinHolder. For an intent arriving while running, either a pending search or a handled VIN
 * replaces the root with a HomeFragment. Results for request code 1 are routed to whichever
 * fragment sits in the container.
 */
package com.sysalio.driversguide.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import app.analytics.EventBus
import app.analytics.GeneralEvent
import app.analytics.SearchEntryPoint
import app.brand.vin
import app.brand.isOpenAction
import app.deeplink.DeepLinkSearch
import app.ui.base.NavigatingFragmentActivity

import com.sysalio.driversguide.ui.garage.GarageFragment
import com.sysalio.driversguide.ui.splash.SplashFragment
import com.mini.driversguide.usa.R

import logging.Logger
import vin.entry.VinHolder

class HomeActivity : NavigatingFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleLaunchIntent()
        handleVinIntent()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.log("Received intent while running: $intent")
        // The handlers below read the activity's intent property, so it must be replaced first or
        // they would reparse the original launch intent.
        setIntent(intent)

        handleLaunchIntent()
        // Queried after handleLaunchIntent has parsed the new intent.
        val hasPendingSearch = DeepLinkSearch.hasPendingSearch()
        val handledVin = handleVinIntent()
        if (hasPendingSearch || handledVin) {
            setRootFragment(HomeFragment.newInstance(this))
        }
    }

    private fun handleLaunchIntent() {
        val intent = intent
        DeepLinkSearch.parseIntent(intent)?.let {
            EventBus.dispatch(GeneralEvent.DeeplinkEvent(it))
        }
    }

    /**
     * Returns true only for an open action, which tells onNewIntent to rebuild the home screen.
     */
    private fun handleVinIntent(): Boolean {
        if (intent.isOpenAction) {
            val vin = intent.vin

            VinHolder.shared.setVin(vin)
            EventBus.dispatch(GeneralEvent.DeeplinkEvent(SearchEntryPoint.OpenAppToVin))
            return true
        }

        return false
    }

    override fun createRootFragment(): Fragment {
        return SplashFragment.create(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 acts: a retry when the splash screen is
        // showing, the manuals' update when the garage is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (fragment != null && fragment is SplashFragment) {
                fragment.retryAfterReset()
            }
            // The video migration prompt answers here when the garage was pushed onto home.
            if (fragment is GarageFragment) fragment.startUpdate()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // A HomeFragment restored by the fragment manager gets this activity, the instance created
        // after recreation, as its navigator again.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is HomeFragment) {
            fragment.setNavigator(this)
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java)
        }
    }
}
