/*
 * Builds a screen as a toolbar frame with subclass content inside. onCreateView inflates the frame
 * and binds the subclass view model as its item. It then installs the toolbar as the action bar
 * and adds the subclass content into the content container. Home clicks go to onHomeClicked.
 * getToolbar and getViewModel read the binding, so they work only after onCreateView.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.databinding.ContentFrameBinding
import app.ui.screens.ToolbarViewModel
import com.mini.driversguide.usa.R

abstract class BaseToolbarFragment : BackPressFragment() {

    private lateinit var mBinding: ContentFrameBinding

    protected abstract fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    protected abstract fun createViewModel(): ToolbarViewModel

    /**
     * The result of onHomeClicked is returned as whether the item was consumed, so the default
     * false lets normal menu handling continue.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> onHomeClicked()
        else -> super.onOptionsItemSelected(item)
    }

    protected open fun onHomeClicked() = false

    protected open fun shouldShowHomeAsUp() = false

    /** True when the screen shows and hides the toolbar itself. */
    protected open fun handlesToolbarVisibility() = false

    protected open fun setupToolbar(toolbar: Toolbar) {
        val activity = requireActivity() as AppCompatActivity

        activity.setSupportActionBar(toolbar)
        val actionBar = activity.supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(shouldShowHomeAsUp())
            // The title is always hidden, so any visible title must come from the layout.
            setDisplayShowTitleEnabled(false)

            if (shouldShowHomeAsUp()) {
                setHomeButtonEnabled(true)
            }
        }
    }

    protected fun getToolbar(): Toolbar {
        return mBinding.toolbarContainer.toolbar
    }

    protected fun getViewModel(): ToolbarViewModel {
        // Before onCreateView the lateinit binding is unset, so calling this earlier throws.
        return mBinding.item!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_toolbar, container, false)
        mBinding.item = createViewModel()

        setupToolbar(mBinding.toolbarContainer.toolbar)

        // createContent receives this container as its parent, so it must return a detached view;
        // addView attaches it here.
        mBinding.fragmentBaseToolbarContent.apply {
            addView(
                createContent(inflater, this, savedInstanceState)
            )
        }

        return mBinding.root
    }
}
