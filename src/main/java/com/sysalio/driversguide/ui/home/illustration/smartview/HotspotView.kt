/*
 * Represents one numbered, tappable marker that HotspotBase positions over an illustration.
 * setupView inflates the marker layout and shows the index in its label. It also wires a touch
 * listener whose press, cancel and click callbacks change the selected style and pass hotspotId to
 * a HotspotListener. Position updates arrive through onPositionChanged, which centres the view on
 * the given point and posts the move to the view's queue. Style changes are posted to the same
 * queue.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mini.driversguide.usa.R
import hotspot.HotspotBase
import kotlin.math.abs

class HotspotView private constructor(
    id: Long,
    x: Float,
    y: Float
) : HotspotBase(id, x, y) {

    interface HotspotListener {
        fun onPressed(hotspotId: String)
        fun onCancelled(hotspotId: String)
        fun onClicked(hotspotId: String)
    }

    private var label: TextView? = null
    var hotspotId: String? = null
        private set
    private var selected = false
    private var listener: HotspotListener? = null

    /**
     * The base receives a fixed id of 0, so the string hotspotId is what identifies this hotspot
     * to listeners. With a null id every touch callback below does nothing.
     */
    constructor(id: String?, x: Int, y: Int) : this(0L, x.toFloat(), y.toFloat()) {
        this.hotspotId = id
    }

    fun setListener(listener: HotspotListener?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupView(context: Context, layoutId: Int, index: Int) {
        // Inflated without a parent. The view starts at negative coordinates until
        // onPositionChanged first moves it.
        val view = LayoutInflater.from(context).inflate(layoutId, null, false)
        label = view.findViewById(R.id.number_text)
        view.x = -100f
        view.y = -100f
        view.visibility = View.VISIBLE
        // The tag and the label both carry the index as text, e.g. index 3 shows "3".
        view.tag = index.toString()
        label?.text = "$index"
        view.setOnTouchListener(HotspotTouchListener(object : HotspotTouchListener.TouchCallback {
            override fun onPress() {
                hotspotId?.let {
                    setSelected(true)
                    listener?.onPressed(it)
                }
            }

            // A release calls onCancel before onClick, so the marker is deselected here first. The
            // later setSelected(false) in onClick then posts no style change because selected is
            // already false.
            override fun onCancel() {
                hotspotId?.let {
                    setSelected(false)
                    listener?.onCancelled(it)
                }
            }

            override fun onClick() {
                hotspotId?.let {
                    setSelected(false)
                    listener?.onClicked(it)
                }
            }


        }))
        attachView(view)
    }

    /**
     * Posts a style change only on a real transition, so repeated calls with the same value post
     * nothing. The selected flag updates at once, while the restyle runs later on the view's
     * queue.
     */
    fun setSelected(value: Boolean) {
        val anchorView = anchorView()
        val context = anchorView.context
        if (value && !selected) {
            anchorView.post { applySelectedStyle(this, context) }
        } else if (!value && selected) {
            anchorView.post { applyNormalStyle(this, context) }
        }
        this.selected = value
    }

    private fun applySelectedStyle(hotspot: HotspotView, context: Context) {
        hotspot.label?.setBackgroundResource(R.drawable.hotspot_circular_selected)
        hotspot.label?.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    private fun applyNormalStyle(hotspot: HotspotView, context: Context) {
        hotspot.label?.setBackgroundResource(R.drawable.hotspot_circular_normal)
        hotspot.label?.setTextColor(ContextCompat.getColor(context, R.color.hotspot_text_color))
    }

    public override fun onPositionChanged(x: Float, y: Float, z: Float) {
        val view = anchorView()
        // Centres the view on the point: for x = 200 and a 40 px wide view, translateX is 180.
        val translateX = x - view.width * 0.5f
        val translateY = y - view.height * 0.5f
        // Skips the post when the centred position already matches and the visibility needs no
        // change, avoiding a redundant layout update.
        if (translateX != view.x || translateY != view.y ||
            (z < 1) != (view.visibility == View.VISIBLE)
        ) {
            view.post { updatePosition(view, translateX, translateY, z) }
        }
    }

    /**
     * Visibility follows z. Below 1, a GONE view becomes VISIBLE; at 1 or above, a VISIBLE view
     * becomes GONE. An INVISIBLE view is left unchanged.
     */
    private fun updatePosition(view: View, x: Float, y: Float, z: Float) {
        view.x = x
        view.y = y

        val coveredByModal = z < 1
        if (coveredByModal && view.visibility == View.GONE) {
            view.visibility = View.VISIBLE
        } else if (!coveredByModal && view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        }
    }

    private class HotspotTouchListener(
        private val callback: TouchCallback?
    ) : View.OnTouchListener {

        interface TouchCallback {
            fun onPress()
            fun onCancel()
            fun onClick()
        }

        /**
         * Start point and start time of the current gesture, reset on each ACTION_DOWN.
         */
        private var downX = 0f
        private var downY = 0f
        private var hasMoved = false
        private var downTime = 0L

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                callback?.onPress()
                hasMoved = false
                downX = motionEvent.x
                downY = motionEvent.y
                downTime = System.currentTimeMillis()
                // Returning true on down keeps the following move, up and cancel events coming to
                // this listener. Every other action returns false.
                return true
            } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                val xDelta = abs(downX - motionEvent.x)
                val yDelta = abs(downY - motionEvent.y)
                // Movement of more than 10 px on either axis from the down point ends the press.
                // For example, down at (5, 5) and a move to (12, 18) give deltas 7 and 13, so the
                // press is cancelled. Each further large move calls onCancel again.
                if (xDelta > 10 || yDelta > 10) {
                    callback?.onCancel()
                    hasMoved = true
                }
            }
            // A release always cancels the press, then reports a click only when hasMoved is still
            // false.
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                callback?.onCancel()
                if (!hasMoved || (!hasMoved && abs(
                        downTime - System.currentTimeMillis()
                    ) < 600)
                ) {
                    callback?.onClick()
                }
            }
            if (motionEvent.action == MotionEvent.ACTION_CANCEL) {
                callback?.onCancel()
            }
            return false
        }
    }
}
