package com.sysalio.driversguide.ui.home.illustration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import com.mini.driversguide.usa.R

/**
 * Show an image thumbnail and map several hotspots named labels to it.
 */
abstract class HotspotImageView : AppCompatImageView {
    // Paint objects created once
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val textPaint: Paint
    private val activeFillPaint: Paint
    private val activeTextPaint: Paint

    @JvmField
    protected var hotspots: List<PictureSearchHotspot>? = null
    private var hotspotClickListener: OnHotspotClickListener? = null
    private var imageHotspotPressedListener: OnImageHotspotPressedListener? = null
    private var rowPressed = false
    @JvmField
    protected var hotspotsHidden = false

    @JvmField
    protected var touchInProgress = false
    private var selectedHotspot: PictureSearchHotspot? = null
    private var pressedRowHotspot: PictureSearchHotspot? = null

    // A hotspot is highlighted while touched on the image or while its row is pressed
    private fun isSelected(hotspot: PictureSearchHotspot): Boolean {
        return if (touchInProgress) {
            hotspot == selectedHotspot
        } else if (rowPressed) {
            hotspot == pressedRowHotspot
        } else {
            false
        }
    }

    // Re-usable objects for onDraw to avoid allocation
    private val textBounds = Rect()

    // Protected variables inherited for other views, not need by other classes
    @JvmField
    protected var hasHotspot = true
    @JvmField
    protected var hotspotPoint = Point()
    /**
     * handleTouchMove writes into this Point in place through getMTouchPoint, and the hit test
     * reads it back.
     */
    private var touchPoint = Point()
    @JvmField
    protected var hotspotRadius =
        resources.getDimensionPixelSize(R.dimen.hotspot_radius)
    /**
     * This is hotspotRadius plus the touch slop, so the hit area is larger than the drawn circle.
     */
    private val touchRadius: Int

    /**
     * This is a square test with exclusive bounds. For example, with x = 100 and touchRadius = 40,
     * a touch x of 61 to 139 counts.
     */
    private fun isTouchNear(x: Int, y: Int): Boolean {
        return getMTouchPoint().x > (x - touchRadius)
                && getMTouchPoint().x < (x + touchRadius)
                && getMTouchPoint().y > (y - touchRadius)
                && getMTouchPoint().y < (y + touchRadius)
    }

    /**
     * Overrides of this and getMTouchPoint must agree on a single mutable Point, or the hit test
     * reads stale coordinates.
     */
    protected open fun setMTouchPoint(touchPoint: Point) {
        this.touchPoint = touchPoint
    }

    protected fun setMSelectedHotspot(selectedHotspot: PictureSearchHotspot?) {
        this.selectedHotspot = selectedHotspot
    }

    protected fun setMHotspotClickListener(hotspotClickListener: OnHotspotClickListener?) {
        this.hotspotClickListener = hotspotClickListener
    }

    protected fun setMImageHotspotPressedListener(imageHotspotPressedListener: OnImageHotspotPressedListener?) {
        this.imageHotspotPressedListener = imageHotspotPressedListener
    }

    protected open fun getMTouchPoint(): Point {
        return touchPoint
    }

    protected fun getMSelectedHotspot(): PictureSearchHotspot? {
        return selectedHotspot
    }

    protected fun getMHotspotClickListener(): OnHotspotClickListener? {
        return hotspotClickListener
    }

    protected fun getMImageHotspotPressedListener(): OnImageHotspotPressedListener? {
        return imageHotspotPressedListener
    }

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // hotspotRadius is already set here, because property initializers run before this
        // constructor body.
        touchRadius =
            hotspotRadius + resources.getDimensionPixelSize(R.dimen.hotspot_touch_slop)

        val textSize = resources.getDimensionPixelSize(R.dimen.hotspot_label_text_size)
        val fillColor = ContextCompat.getColor(context, R.color.hotspot_background)
        val fillSelectedColor = ContextCompat.getColor(context, R.color.hotspot_active_background)
        val textColor = ContextCompat.getColor(context, R.color.hotspot_text_color)
        val textSelectedColor = ContextCompat.getColor(context, R.color.hotspot_active_text_color)
        val strokeColor = ContextCompat.getColor(context, R.color.hotspot_border_color)

        fillPaint = Paint()
        fillPaint.color = fillColor
        fillPaint.isAntiAlias = true

        // The copy keeps anti-aliasing; only the color differs.
        activeFillPaint = Paint(fillPaint)
        activeFillPaint.color = fillSelectedColor

        strokePaint = Paint()
        strokePaint.strokeWidth = 2f
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = strokeColor

        // The font path comes from a string resource and is loaded from assets each time a view is
        // constructed.
        val typeface = Typeface.createFromAsset(resources.assets, resources.getString(R.string.font_regular))
        textPaint = Paint()
        textPaint.color = textColor
        textPaint.typeface = typeface
        textPaint.textSize = textSize.toFloat()
        textPaint.isAntiAlias = true

        activeTextPaint = Paint(textPaint)
        activeTextPaint.color = textSelectedColor
    }

    /**
     * Computes the on-screen position of the hotspot into [hotspotPoint].
     */
    protected open fun positionHotspot(hotspot: PictureSearchHotspot) {
        // Without an entry or its width, the view width is used, which gives a scale of 1. For
        // example, with a view 540 wide and an image 1080 wide, the scale is 0.5 and the offset is
        // 15, so hotspot x 200 becomes 115 + hotspotRadius.
        val imageWidth = hotspot.pictureSearchEntry?.imageWidth?.toFloat()
            ?: width.toFloat()
        val imageScale = width / imageWidth
        val offset = contentOffset * imageScale
        // Adding hotspotRadius makes the scaled hotspot coordinate the left and top edge of the
        // circle rather than its center.
        val x = (imageScale * hotspot.x) + offset + hotspotRadius
        val y = (imageScale * hotspot.y) + offset + hotspotRadius
        // toInt truncates the fraction.
        hotspotPoint.x = x.toInt()
        hotspotPoint.y = y.toInt()
    }

    /**
     * Draw a numbered circle for the given hotspot on the thumbnail view.
     */
    protected fun drawHotspot(canvas: Canvas, index: Int, hotspot: PictureSearchHotspot) {
        // The position lands in the shared hotspotPoint, which findTouchedHotspot also overwrites,
        // so x and y are copied out straight away.
        positionHotspot(hotspot)

        // Draw the circles to the canvas
        val x = hotspotPoint.x
        val y = hotspotPoint.y
        val renderTextPaint = if (isSelected(hotspot)) activeTextPaint else textPaint
        val renderFillPaint = if (isSelected(hotspot)) activeFillPaint else fillPaint
        canvas.drawCircle(x.toFloat(), y.toFloat(), hotspotRadius.toFloat(), renderFillPaint)
        // A selected circle is drawn without its border.
        if (!isSelected(hotspot)) {
            canvas.drawCircle(x.toFloat(), y.toFloat(), hotspotRadius.toFloat(), strokePaint)
        }

        // Draw the image index number inside the circle
        val text = index.toString()

        renderTextPaint.getTextBounds(text, 0, text.length, textBounds)

        // Subtracting the exact center of the text bounds centers the number both ways on the
        // circle's center.
        canvas.drawText(text, x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), renderTextPaint)
    }

    /**
     * The listener gets (false, null) even when nothing was selected. Parent interception is
     * allowed again here.
     */
    protected fun clearSelection() {
        imageHotspotPressedListener?.onHotspotPressed(false, null)

        touchInProgress = false
        selectedHotspot = null
        parent.requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Returns the first hotspot in list order whose hit area contains the last touch point, so
     * where areas overlap the lower index wins.
     */
    protected fun findTouchedHotspot(): PictureSearchHotspot? {
        hotspots?.forEach {
            positionHotspot(it)
            if (isTouchNear(hotspotPoint.x, hotspotPoint.y)) {
                return it
            }
        }
        return null
    }

    /**
     * Leaving every hotspot, or sliding onto a different one, clears the selection instead of
     * switching it. Because clearSelection also ends tracking, nothing is selected again until the
     * next ACTION_DOWN.
     */
    protected fun handleTouchMove(event: MotionEvent) {
        if (touchInProgress) {
            getMTouchPoint().x = event.x.toInt()
            getMTouchPoint().y = event.y.toInt()

            // Which one?
            val current = findTouchedHotspot()
            if (current == null) {
                clearSelection()
            } else {
                if (selectedHotspot == null) {
                    selectedHotspot = current
                    imageHotspotPressedListener?.onHotspotPressed(true, selectedHotspot)
                } else if (selectedHotspot != current) {
                    clearSelection()
                }
            }

            invalidate()
        }
    }

    /**
     * This hit-tests the last recorded touch point again, so it still works after clearSelection
     * has reset selectedHotspot.
     */
    protected fun notifyHotspotClick() {
        findTouchedHotspot()?.let {
            hotspotClickListener?.onHotspotClick(it)
        }
    }

    /**
     * Stops the parent from intercepting, so the gesture stays with this view until
     * clearSelection.
     */
    protected fun beginTouch() {
        touchInProgress = true
        parent.requestDisallowInterceptTouchEvent(true)
    }

    fun setHotspots(image: List<PictureSearchHotspot>?) {
        // Passing null removes all labels.
        hotspots = image
        invalidate()
    }

    /**
     * Hides or shows the hotspot labels drawn over the image.
     */
    fun setHotspotsHidden(hidden: Boolean) {
        hotspotsHidden = hidden
        invalidate()
    }

    /**
     * Enables or disables drawing of the hotspot labels over the image.
     */
    fun setHasHotspot(hasHotspot: Boolean) {
        this.hasHotspot = hasHotspot
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        hotspots?.let { safeHotspots ->
            if (hasHotspot && !hotspotsHidden) {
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

        if (touchInProgress) {
            getMTouchPoint().x = event.x.toInt()
            getMTouchPoint().y = event.y.toInt()

            // Which one?
            val current = findTouchedHotspot()
            if (current == null) {
                clearSelection()
            } else {
                if (selectedHotspot == null) {
                    selectedHotspot = current
                    imageHotspotPressedListener?.onHotspotPressed(true, selectedHotspot)
                } else if (selectedHotspot != current) {
                    clearSelection()
                }
            }

            invalidate()
        }

        // ACTION_UP is always consumed. The selection is cleared first, then a click fires if
        // tracking was still in progress and the last touch point lies on a hotspot.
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

    /**
     * Allow listener on hotspot click and release
     */
    fun setOnHotspotClickListener(listener: OnHotspotClickListener?) {
        hotspotClickListener = listener
    }

    fun setOnImageHotspotPressedListener(listener: OnImageHotspotPressedListener?) {
        imageHotspotPressedListener = listener
    }

    /**
     *  @param hotspot as null to indicate none
     */
    fun setPressedRowHotspot(hotspot: PictureSearchHotspot?) {
        // A null hotspot means no row is pressed.
        rowPressed = hotspot != null
        pressedRowHotspot = hotspot
        invalidate()
    }

    interface OnHotspotClickListener {
        /**
         * This is called when the user release the touch action on the hotspot.
         *
         * @param hotspot The hotspot that is released
         */
        fun onHotspotClick(hotspot: PictureSearchHotspot)
    }

    interface OnImageHotspotPressedListener {
        /**
         * Callback method to be invoked when an hotspot in the image has been touched.
         *
         * @param pressed    True when a hotspot becomes pressed, false when the selection is cleared
         * @param hotspot    The pressed hotspot, or null when the selection is cleared
         */
        fun onHotspotPressed(pressed: Boolean, hotspot: PictureSearchHotspot?)
    }

    companion object {
        // Offset applied to hotspot positions, scaled with the image
        private var contentOffset = 30
    }
}
