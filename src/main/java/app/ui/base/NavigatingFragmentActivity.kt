/*
 * Hosts a stack of fragments in one container and acts as the FragmentNavigator. onCreate sets the
 * layout and adds the root fragment on first creation. pushFragment replaces the shown fragment
 * and records the step on the back stack. navigateBack pops one step, or finishes the activity
 * when the stack is empty. setRootFragment clears the stack before replacing, and the toolbar up
 * button runs navigateBack.
 */
package app.ui.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.sysalio.driversguide.BaseFeedbackActivity
import com.mini.driversguide.usa.R

abstract class NavigatingFragmentActivity : BaseFeedbackActivity(), FragmentNavigator {

    protected abstract fun createRootFragment(): Fragment

    override fun onSupportNavigateUp(): Boolean {
        navigateBack()
        return true
    }

    open fun isHomeAsUpEnabled(): Boolean {
        return false;
    }

    override fun navigateBack() {
        // With an empty stack the root fragment is showing, so back closes the activity instead.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    open fun setRootFragment(fragment: Fragment) {
        // Immediate pops run synchronously, so the count drops on each pass and reaches zero
        // before the replace. The replace itself is not put on the back stack.
        while (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun pushFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction
            .addToBackStack(fragment.toString() + fragment.hashCode())
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        DataBindingUtil.setContentView<ViewDataBinding>(
            this, R.layout.activity_single_fragment
        )
        // The root fragment is added only on first creation; the action-bar setup below runs
        // every time.
        if (bundle == null) {
            val fm = supportFragmentManager

            // When bundle is non-null the fragment manager restores the container's fragment
            // itself, so the root is only added here on first creation.
            fm.findFragmentById(R.id.fragment_container) ?: run {
                val fragment = createRootFragment()
                fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()
            }
        }

        supportActionBar?.let { actionBar ->
            if (isHomeAsUpEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
            }
        }
    }
}
