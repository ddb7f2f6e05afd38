package app.ui.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.sysalio.driversguide.BaseFeedbackActivity
import com.mini.driversguide.usa.R

abstract class SingleFragmentActivity : BaseFeedbackActivity() {
    /**
     * May return null. onCreate then logs and leaves the container empty.
     */
    protected abstract fun createRootFragment(): Fragment?

    override fun K(): Boolean {
        // Always finishes and reports true, since there is no stack of screens to walk.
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

        // There is no early return on a saved bundle here, so the action-bar setup below runs on
        // every creation.
        fm.h0(R.id.fragment_container) ?: run {
            val fragment = createRootFragment()
            if (fragment != null) {
                fm.m()
                    .b(R.id.fragment_container, fragment)
                    .h()
            } else {
                df.a_2.a.c("onCreate(): Unable to create a fragment, fragment is null")
            }
        }

        supportActionBar?.let { actionBar ->
            if (isHomeAsUpEnabled()) {
                actionBar.s(true)
                actionBar.r(true)
            }
        }
    }
}
