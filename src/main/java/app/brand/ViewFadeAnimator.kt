package app.brand

import android.view.View

/**
 * Fades views in or out through the view's property animator, with 300 ms as the default duration.
 */
object ViewFadeAnimator {

    fun fadeIn(view: View) {
        // Alpha is reset to 0 before the view becomes visible, so it never appears at full opacity
        // first; this also restores a view left at alpha 0 by fadeOut.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1.0f).setDuration(300)
    }

    fun fadeOut(view: View, duration: Int = 300) {
        // The view becomes GONE only when the fade finishes, and its alpha stays at 0 afterwards.
        view.animate().alpha(0f).setDuration(duration.toLong()).withEndAction { hideView(view) }
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

}
