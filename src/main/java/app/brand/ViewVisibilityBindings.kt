package app.brand

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Databinding adapter that shows or hides a view through the fade animations.
 */
object ViewVisibilityBindings {

    @JvmStatic
    @BindingAdapter("visibilityWithAnimation")
    fun bindVisibilityWithAnimation(view: View?, visible: Boolean) {
        // A null view is ignored in both branches.
        if (visible) {
            view?.let { ViewFadeAnimator.fadeIn(it) }
        } else {
            view?.let { ViewFadeAnimator.fadeOut(it) }
        }
    }

}
