/*
 * Claims every touch in onInterceptTouchEvent, so children never receive one, then declines it in
 * onTouchEvent, so the list itself is not scrolled by touch either.
 */
package com.sysalio.driversguide.ui.manualsetup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Special [RecyclerView] which does not handle [touch events][MotionEvent].
 */
class UntouchableRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return true
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return false
    }
}
