/*
 * Hosts the new-owner manual download screen, with NewOwnersManualFragment as its root.
 * isHomeAsUpEnabled reports false until onCreate starts and true from then on, including during
 * the base class's own onCreate.
 */
package com.sysalio.driversguide.ui.newownersmanual

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.base.NavigatingFragmentActivity

class NewOwnersManualActivity : NavigatingFragmentActivity() {

    companion object {
        fun newIntent(context: Context?): Intent {
            return Intent(
                context,
                NewOwnersManualActivity::class.java
            )
        }
    }

    override fun createRootFragment(): Fragment {
        return NewOwnersManualFragment.createFragment()
    }

    // Set at the start of onCreate, before the base class runs its own onCreate
    private var created = false
    override fun isHomeAsUpEnabled(): Boolean {
        return created
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If this line were moved below super.onCreate, any isHomeAsUpEnabled call made from
        // inside the base onCreate would see false.
        created = true
        super.onCreate(savedInstanceState)
    }

    override fun allowNpsSurvey(): Boolean {
        return false
    }
}
