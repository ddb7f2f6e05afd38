/*
 * Hosts one root fragment in a single container, and up navigation finishes the activity. Unlike
 * NavigatingFragmentActivity, it keeps no back stack. It also checks the container rather than the
 * saved bundle to decide whether to add the root.
 */
package app.ui.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.sysalio.driversguide.BaseFeedbackActivity
import com.mini.driversguide.usa.R
import logging.Logger

abstract class SingleFragmentActivity : BaseFeedbackActivity() {
    protected abstract fun createRootFragment(): Fragment?

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    protected open fun isHomeAsUpEnabled(): Boolean {
        return false
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        DataBindingUtil.setContentView<ViewDataBinding>(
            this, R.layout.activity_single_fragment
        )
        val fm = supportFragmentManager

        // If the container already holds a fragment, as after recreation, no new root is created.
        // A null root only logs an error and leaves the container empty.
        fm.findFragmentById(R.id.fragment_container) ?: run {
            val fragment = createRootFragment()
            if (fragment != null) {
                fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()
            } else {
                Logger.e("onCreate(): Unable to create a fragment, fragment is null")
            }
        }

        // The up arrow appears only when an action bar exists and the subclass opts in.
        supportActionBar?.let { actionBar ->
            if (isHomeAsUpEnabled()) {
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }
    }
}
