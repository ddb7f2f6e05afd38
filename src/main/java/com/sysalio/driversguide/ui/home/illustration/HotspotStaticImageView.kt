/*
 * Hotspot image variant that draws its numbered labels whenever hasHotspot is set, even while
 * hotspotsHidden is true. It reuses the base class's touch helpers for begin, move, clear and
 * click instead of tracking touches itself.
 */
package com.sysalio.driversguide.ui.home.illustration

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent

class HotspotStaticImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HotspotImageView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        hotspots?.let { safeHotspots ->
            if (hasHotspot) {
                safeHotspots.forEachIndexed { i, hotspot ->
                    drawHotspot(canvas, i + 1, hotspot)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> beginTouch()
            MotionEvent.ACTION_CANCEL -> clearSelection()
        }

        handleTouchMove(event)

        // A release is always consumed. The click is reported only if tracking lasted until the
        // release, since moving off the hotspot or a cancel clears tracking first.
        if (event.action == MotionEvent.ACTION_UP) {
            val wasTracking = touchInProgress
            clearSelection()
            if (wasTracking) {
                notifyHotspotClick()
            }
            return true
        }

        return touchInProgress || super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

}
