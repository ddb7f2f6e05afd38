/*
 * Databinding adapters for background color, margins and maximum width. The percent margin and max
 * width both depend on measured sizes, so they wait for a global layout pass before reading widths
 * and then detach their listener so they run only once.
 */
package app.brand

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

object LayoutBindings {

    // Set background color from databinding
    @JvmStatic
    @BindingAdapter("android:background")
    fun bindBackground(view: RelativeLayout, colorRes: Int) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))
    }

    // Set bottom margin from databinding
    @JvmStatic
    @BindingAdapter("android:layout_marginBottom")
    fun bindBottomMargin(view: View, bottomMargin: Int) {
        // The layout params must already be margin params for this cast to succeed.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottomMargin
        view.layoutParams = params
    }

    // Set left margin as a fraction of the parent's free width, once the view is laid out
    @JvmStatic
    @BindingAdapter("layout_marginLeftPercent")
    fun bindLeftMarginPercent(view: View, percent: Float) {

        // Before the first layout the widths are zero, so the call is repeated from the first
        // global layout callback and the listener then removes itself.
        if (!view.isLaidOut) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    bindLeftMarginPercent(view, percent)
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            return
        }

        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is a fraction of the parent's free width. For example, percent 0.5 with a 400
        // px parent and a 100 px view gives 150 px.
        params.leftMargin = (percent.toFloat() * ((view.parent as View).width - view.getWidth())).toInt()
        view.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter("maxWidth")
    fun bindMaxWidth(view: View, maxWidth: Float) {

        val maxWidthPx: Int

        // The value is rounded to whole pixels, so 120.6 becomes 121.
        maxWidthPx = Math.round(maxWidth)

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // The listener is removed first so that the layout requested below does not run
                // this again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Inside a ConstraintLayout the limit goes through a constraint set; other parents
                // get a fixed width.
                when (view.parent as ViewGroup) {

                    is ConstraintLayout -> applyConstraintMaxWidth((view.parent as ConstraintLayout), view, maxWidthPx)

                    else -> applyMaxWidth(view, maxWidthPx)
                }
            }
        })
    }

    private fun applyMaxWidth(view: View, maxWidth: Int) {
        val lp = view.layoutParams
        // The view is never widened: the width becomes the smaller of its measured width and the
        // limit.
        lp.width = Math.min(view.measuredWidth, maxWidth)
        view.layoutParams = lp
        view.requestLayout()
    }

    private fun applyConstraintMaxWidth(layout: ConstraintLayout, view: View, maxWidth: Int) {
        val set = ConstraintSet()
        set.clone(layout)
        set.constrainMaxWidth(view.id, Math.min(view.measuredWidth, maxWidth))
        layout.setConstraintSet(set)
        layout.requestLayout()
    }

}
