package app.ui.base

import androidx.fragment.app.Fragment

/**
 * BackPressFragment hands back navigation to its host when the host implements this.
 */
interface FragmentNavigator {
    fun navigateBack()
    fun pushFragment(fragment: Fragment)
}
