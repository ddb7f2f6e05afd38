/*
 * Hosts `SmartView360Fragment` as the single root fragment and builds it from four string extras
 * on the launching intent. It keeps a reference to the fragment, looking it up in the fragment
 * container when `createRootFragment` has not set it. Activity-level touch events go to the
 * fragment's `interiorController` when one exists. Phones allow user-chosen orientation, while
 * tablets keep the base behavior.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import app.ui.base.SingleFragmentActivity
import com.mini.driversguide.usa.R
import app.brand2.DeviceInfo

class Smartview360Activity : SingleFragmentActivity() {

    interface TouchHandler {
        fun handleTouch(event: MotionEvent): Boolean
    }

    private var fragment: SmartView360Fragment? = null

    override fun applyOrientation() {
        if (!DeviceInfo.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            super.applyOrientation()
        }
    }

    override fun createRootFragment(): Fragment {
        // Missing extras come back as null, and `createIntent` sets none of them.
        val targetString = intent.getStringExtra("parent_target")
        val targetId = intent.getStringExtra("picture_search_entry_target")
        val parentName = intent.getStringExtra("parent_activity_name")
        val title = intent.getStringExtra("title")

        fragment = SmartView360Fragment.newInstance(targetString, targetId, parentName, title)
        return fragment!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Covers the case where `super.onCreate` did not call `createRootFragment`, so the field
        // is filled from the existing container fragment.
        if (fragment == null) {
            fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as SmartView360Fragment?
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When an interior controller exists, its result is returned directly, and the base
        // handling is skipped.
        fragment?.interiorController?.let {
            return it.handleTouch(event)
        }
        return super.onTouchEvent(event)
    }

    companion object {

        fun createIntent(context: Context?): Intent {
            return Intent(context, Smartview360Activity::class.java)
        }
    }
}
