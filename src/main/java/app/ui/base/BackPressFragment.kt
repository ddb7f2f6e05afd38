/*
 * Sends back presses from the host activity's subject into navigation. The fragment subscribes in
 * onResume and disposes in onPause, so a paused fragment stops reacting. onAttach stores the
 * activity and onDetach clears it. By default, navigation asks the activity to pop a step if it is
 * a FragmentNavigator, and otherwise finishes it.
 */
package app.ui.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import io.reactivex.disposables.Disposable
import logging.Logger

abstract class BackPressFragment : Fragment() {

    private var activity: Activity? = null
    private var backPressSubscription: Disposable? = null

    private fun subscribeBackPress() {
        if (activity is BackPressSubjectHolder) {
            // Disposes any live earlier subscription before replacing it, so a repeated resume
            // never leaves two handlers that each call navigateBack.
            backPressSubscription?.takeIf { !it.isDisposed }?.also { it.dispose() }
            backPressSubscription = (activity as BackPressSubjectHolder).backPressSubject.subscribe(
                ::onBackPressedEvent,
                { e -> Logger.e(e, "Error when pressing the back button") }
            )
        } else {
            Logger.w("Hosted activity should likely be an instance of DriversGuideActivity. Something may be wrong here.")
        }
    }

    private fun onBackPressedEvent(@Suppress("UNUSED_PARAMETER") any: Any) {
        navigateBack()
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    override fun onPause() {
        super.onPause()
        // After this, a paused fragment gets no back events until onResume subscribes again.
        backPressSubscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        subscribeBackPress()
    }

    protected open fun navigateBack() {
        // Reads the activity captured in onAttach; after onDetach it is null, so the else branch
        // does nothing.
        when (val activity = activity) {
            is FragmentNavigator -> activity.navigateBack()
            else -> activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = requireActivity()
    }
}
