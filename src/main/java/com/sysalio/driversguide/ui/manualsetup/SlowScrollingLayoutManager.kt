/*
 * A horizontal, non-reversed linear layout manager whose smooth scrolls run at an adjustable pace.
 * smoothScrollToPosition builds a LinearSmoothScroller that borrows this manager's scroll vector.
 * The scroller replaces the per-pixel speed with speedFactor divided by screen density.
 */
package com.sysalio.driversguide.ui.manualsetup

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SlowScrollingLayoutManager(context: Context?, private val speedFactor: Float) :
    LinearLayoutManager(context, HORIZONTAL, false) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return this@SlowScrollingLayoutManager.computeScrollVectorForPosition(targetPosition)
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Milliseconds per pixel, so a larger speedFactor scrolls more slowly.
                    // Example: speedFactor 100 on a 400 dpi screen gives 0.25 ms per pixel, so
                    // 1000 px take about 250 ms.
                    return speedFactor / displayMetrics.densityDpi
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
