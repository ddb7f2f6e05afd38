package com.sysalio.driversguide.ui.feedback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

import com.mini.driversguide.usa.R

/**
 * Seek bar that draws a fixed dot at every step from 0 to max, so the user sees where the thumb
 * can stop.
 */
class DiscreteSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val dotPaint = Paint()

    /**
     * Radius of the circles that are drawn as the fixed points for the discrete seek bar.
     */
    private val dotRadius: Int = resources.getDimensionPixelSize(R.dimen.feedback_slider_dot_radius)

    init {
        dotPaint.color = ContextCompat.getColor(context, R.color.black)
        dotPaint.isAntiAlias = true
    }

    // Draws a dot for every step except the one at the current progress.
    private fun drawDots(canvas: Canvas) {
        val cY = (height - paddingTop - paddingBottom) / 2 + paddingTop.toFloat()
        val startX = paddingStart.toFloat()
        // Horizontal gap between steps. For example, width 300, paddings 20 each side and max 4
        // give (300 - 20 - 20) / 4 = 65, so dots sit at x = 20, 85, 150, 215, 280.
        val dotOffset = ((width - paddingEnd - startX) / max)

        // The range includes max, so both ends get a dot and there are max + 1 dots in all.
        for (i in 0..max) {
            // No dot is drawn at the current step, so it does not show under the thumb.
            if (i != progress) {
                canvas.drawCircle(i * dotOffset + startX, cY, dotRadius.toFloat(), dotPaint)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Dots are drawn after the default drawing, so they appear on top of the track.
        super.onDraw(canvas)
        drawDots(canvas)
    }
}
