/*
 * Shows a vehicle from 36 exterior angles, one bitmap per frame, lets the user drag horizontally
 * to turn it, and places a hotspot marker scaled to the current frame. setManual and
 * setVehicleImages feed the view. ImageLoadTask decodes the images off the main thread, and on the
 * first full load, if the intro has not been shown, a timed sequence of actions turns the vehicle
 * before touch is enabled. A drag maps finger travel to the position counter, whose value modulo
 * 36 picks the frame. 1500 ms after release, startRotation snaps the vehicle to the center or end
 * angle, moving one frame per timer tick through stepTo, and every frame change goes through
 * scheduleFrame.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.AsyncTask
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ui.base.BrandConfig
import com.sysalio.driversguide.ui.home.illustration.HotspotImageView
import com.sysalio.driversguide.ui.home.illustration.ManualPageIndex
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import com.mini.driversguide.usa.R
import app.brand2.DeviceInfo
import imaging.BitmapTransformer
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class Exterior360HotspotImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HotspotImageView(context, attrs, defStyle) {

    /**
     * RIGHT makes stepTo count the frame index down and LEFT counts it up, each wrapping around
     * the frame range.
     */
    enum class Direction { LEFT, RIGHT }

    /**
     * One intro step; runIntroAnimation uses angle as the delay in milliseconds before the step
     * fires, not as a view angle.
     */
    class Animation2(val angle: Int, val action: Action) {
        /**
         * handleAnimation acts only on RIGHT, LEFT, CENTER and DONE; UP, WAIT and DOWN only add
         * their delay.
         */
        enum class Action { UP, WAIT, RIGHT, LEFT, CENTER, DOWN, DONE }
    }

    /**
     * Receives the angle of each new frame during a drag, and the target angle when a snap
     * rotation begins.
     */
    interface ExteriorViewChangeListener {
        fun onAngleChanged(angle: Int)
    }

    /**
     * onImagesReady fires when 36 bitmaps are loaded and the intro has not been shown; onIntroDone
     * fires on the DONE step or when the orientation changes.
     */
    interface OnBoardingListener {
        fun onImagesReady()
        fun onIntroDone()
    }

    /**
     * onRotationStart fires whenever a timed rotation starts; on reaching its target,
     * onRotationChanged fires only if the intro has been shown, and onRotationEnd always follows.
     */
    interface RotationListener {
        fun onRotationStart()
        fun onRotationChanged(angle: Int, position: Int)
        fun onRotationEnd()
    }

    /**
     * Both lateinit fields must be set through setManual and setExteriorViewChangeListener before
     * the first measure pass, drag or rotation, or reading them throws.
     */
    private lateinit var manual: Manual
    private lateinit var exteriorViewChangeListener: ExteriorViewChangeListener

    /**
     * Frame index shown by a timed rotation, moved one step per tick by stepTo.
     */
    private var currentIndex: Int = 0
    /**
     * Net frames moved during the current timed rotation, added to position on arrival.
     */
    private var step: Int = 0
    private var touchStartX: Int = 0
    /**
     * Frame counter kept within 0..65000 by updateFromTouch; position modulo LAYOUT_IMAGE_COUNT is
     * the frame index.
     */
    private var position: Int = 0
    /**
     * Position when the current drag or rotation began; drag offsets are applied relative to it.
     */
    private var positionAtDown: Int = 0
    /**
     * Counts ACTION_MOVE events since the last touch down to tell a tap from a drag.
     */
    private var moveCount: Int = 0
    /**
     * Starts at -1, which matches no angle, so the first drag frame always notifies the listener.
     */
    private var lastAngle: Int = -1
    /**
     * True while a timed rotation has not reached its target; blocks touches and the return
     * animation.
     */
    private var stepInProgress = false

    private var landscape = false
    private var interiorVisible = false
    /**
     * Pending snap scheduled on touch up, removed on the next touch down or an automatic rotation.
     */
    private var hideRunnable: Runnable? = null
    private var timerSubscription: Disposable? = null
    /**
     * Most recently posted frame change, removed when a newer one is posted so older queued frames
     * are not drawn.
     */
    private var pendingRedraw: Runnable? = null

    private var rotationListener: RotationListener? = null
    private var hasShownIntroAnimation = false
    private var onBoardingListener: OnBoardingListener? = null
    private var introSubscription: Disposable? = null
    private var imageLoadTask: ImageLoadTask? = null
    private var autoRotating = false
    /**
     * Target angle (not an index) of the automatic rotation, read by positionHotspot while
     * autoRotating is set.
     */
    private var targetPosition: Int = 0
    /**
     * Maps each angle to an image path; loadImages looks keys up by the values in angles.
     */
    private var vehicleImages = SparseArray<String>()
    /**
     * Decoded frames in the order of angles, so bitmaps[i] is the picture for angles[i].
     */
    private val bitmaps: MutableList<Bitmap?> = ArrayList()
    private val angles = ManualPageIndex.anglesFor(ManualPageIndex.AngleCount.THIRTY_SIX)
    /**
     * Hands this Point instance to setMTouchPoint; onTouchEvent later writes x and y into it in
     * place.
     */
    private var mTouchPoint = Point().also { setMTouchPoint(it) }
    /**
     * Hotspots are hidden while the interior is visible and shown again when it is hidden; the
     * flag is only touched on a change, and onTouchEvent ignores touches while it is set.
     */
    fun setInteriorVisible(interiorVisible: Boolean) {
        if (this.interiorVisible != interiorVisible) {
            hotspotsHidden = interiorVisible
        }
        this.interiorVisible = interiorVisible
    }

    fun setIsLandscape(landscape: Boolean) {
        // An orientation change ends the intro at once, as the DONE step does, so touch and
        // hotspots become available.
        if (this.landscape != landscape) {
            cancelSubscriptions()
            hasShownIntroAnimation = true
            onBoardingListener?.onIntroDone()
            hotspotsHidden = false
            invalidate()
        }

        this.landscape = landscape
        // Whether or not the orientation changed, the frame for the current position is queued for
        // redraw.
        val angle = angles[position % LAYOUT_IMAGE_COUNT]
        val index = angles.indexOf(angle)
        scheduleFrame(index)
        invalidate()
    }

    /**
     * Replacing the map recycles the current bitmaps and starts a new load.
     */
    fun setVehicleImages(images: SparseArray<String>) {
        vehicleImages = images
        loadImages()
        invalidate()
    }

    init {
        // Hotspots stay hidden until the intro finishes or setHasShownIntroAnimation reports it
        // already has.
        hotspotsHidden = true
    }

    /**
     * Rotates the vehicle automatically to the center or the end angle.
     */
    fun startReturnAnimation(returning: Boolean) {
        // Ignored while a timed rotation is still stepping; autoRotating makes positionHotspot use
        // the target angle during the turn.
        if (returning && !stepInProgress) {
            hotspotsHidden =
                true
            autoRotating = true
            startRotation(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the intro and rotation timers first, so no further tick calls stepTo after the
        // bitmaps are recycled.
        cancelSubscriptions()
        for (bitmap in bitmaps) {
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }

        if (imageLoadTask != null && !imageLoadTask!!.isCancelled) {
            imageLoadTask!!.cancel(true)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = measuredWidth.toDouble()
        var height = measuredHeight.toDouble()

        // The center angle's image size decides the aspect ratio used for the whole view.
        val centerAngle = ManualPageIndex.centerAngle(manual)
        val dimensions = ManualPageIndex.imageSize(centerAngle, manual)

        // Images have a fixed aspect ratio
        val aspectRatio = dimensions.width.toDouble() / dimensions.height.toDouble()
        val viewAspectRatio = width / height

        // Phones in landscape fill the width and derive the height: width 2000 with aspect 2.0
        // gives height 1000. For the MINI brand a view ratio above 1.95 shrinks both by 0.7 (1400
        // by 700), and a ratio above the second threshold shrinks both by 0.8.
        if (landscape && !DeviceInfo.isTablet(context)) {
            var scaledHeight = (width / aspectRatio).toInt().toDouble()
            if (viewAspectRatio > 1.95 && BrandConfig.CURRENT_BRAND == Brand.MINI) {
                width *= 0.7f
                scaledHeight *= 0.7f
            } else if (viewAspectRatio > 1.7777777777777777 && BrandConfig.CURRENT_BRAND == Brand.MINI) {
                width *= 0.8f
                scaledHeight *= 0.8f
            }

            setMeasuredDimension(
                width.toInt(),
                scaledHeight.toInt()
            )
            // When the derived height exceeds the measured height and the parent is a
            // RelativeLayout, the parent's top margin becomes minus the smart_view_buttons_size
            // dimension and layout is requested again.
            if (scaledHeight > height) {
                if (parent is RelativeLayout) {
                    val rl = parent as RelativeLayout
                    val params =
                        rl.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin =
                        -(resources.getDimensionPixelSize(R.dimen.smart_view_buttons_size))
                    requestLayout()
                }
            }
        } else {
            // Elsewhere the image fits inside the view. For aspect 2.0 in a 1000 by 400 view, the
            // view ratio 2.5 is wider, so width shrinks to 800 and height stays 400; a narrower
            // view keeps its width and shrinks its height.
            if (aspectRatio < viewAspectRatio) {
                width = (aspectRatio * height).toInt().toDouble()
            } else {
                height = (width / aspectRatio).toInt().toDouble()
            }
            setMeasuredDimension(width.toInt(), height.toInt())
        }
    }

    /**
     * Each rotation action starts a timed turn from the current position to its angle's index with
     * a forced direction, so the vehicle goes the stated way round; the interval sets the speed at
     * 40, 65 or 85 ms per frame.
     */
    private fun handleAnimation(animation: Animation2?) {
        when (animation!!.action) {
            Animation2.Action.RIGHT -> {
                val angle = ManualPageIndex.rightAngle()
                val index = angles.indexOf(angle)
                startAutoRotation(position, index, 40, Direction.RIGHT)
            }

            Animation2.Action.LEFT -> {
                val angle = ManualPageIndex.leftAngle()
                val index = angles.indexOf(angle)

                startAutoRotation(position, index, 65, Direction.LEFT)
            }

            Animation2.Action.CENTER -> {
                val angle = ManualPageIndex.centerAngle(manual)
                val index = angles.indexOf(angle)

                startAutoRotation(position, index, 85, Direction.RIGHT)
            }

            // DONE enables touch, shows hotspots and disposes the intro and timer subscriptions.
            Animation2.Action.DONE -> {
                hasShownIntroAnimation = true
                onBoardingListener?.onIntroDone()
                hotspotsHidden = false
                cancelSubscriptions()
                invalidate()
            }

            else -> {}
        }
    }

    /**
     * Works only with the 36-angle layout; otherwise hotspotPoint is left unchanged.
     */
    override fun positionHotspot(hotspot: PictureSearchHotspot) {
        if (angles.size != ManualPageIndex.AngleCount.THIRTY_SIX.count) return

        // Uses the center or end frame nearest the current one, or during an automatic rotation
        // the one nearest its target, so the hotspot is placed where the vehicle will stop.
        val index = findNearestIndex(angles[position % LAYOUT_IMAGE_COUNT])
        val targetIndex = if (autoRotating) findNearestIndex(targetPosition) else index
        val angle = angles[targetIndex]

        val size = ManualPageIndex.imageSize(angle, manual)
        // Scale factors from image pixels to view pixels, separate per axis.
        val sw = width.toFloat() / size.width.toFloat()
        val sh = height.toFloat() / size.height.toFloat()

        val coordinates = ManualPageIndex.hotspotPosition(angle, manual)
        val hotSpotx = coordinates.x.toFloat() * sw
        val hotSpoty = coordinates.y.toFloat() * sh
        // The hotspot's own offset and the angle's base offset are both scaled, then hotspotRadius
        // is added on each axis.
        val x = hotspot.x * sw + hotSpotx + hotspotRadius
        val y = hotspot.y * sh + hotSpoty + hotspotRadius

        hotspotPoint.x = x.toInt()
        hotspotPoint.y = y.toInt()
    }

    /**
     * Picks center or end as the target and starts a timed turn to its index. Automatic calls use
     * 25 ms ticks and always turn RIGHT, while post-drag snaps use 40 ms ticks and let
     * getDragDirection choose on each tick.
     */
    private fun startRotation(autoRotate: Boolean) {
        val angle = angles[position % LAYOUT_IMAGE_COUNT]
        val center = ManualPageIndex.centerAngle(manual)
        val end = ManualPageIndex.endAngle(manual)

        var near = angles.indexOf(center)
        val far = angles.indexOf(end)
        var targetAngle = center

        var direction: Direction? = null

        if (autoRotate) {
            val atEnd = angle == end
            val atCenter = angle == center

            if (!atEnd && !atCenter) {
                // Between center and end the view returns to the center, otherwise to the end
                if (!(angle < end && angle > center)) {
                    near = far
                    targetAngle = end
                }
            } else if (!atEnd) {
                // At the center the automatic turn heads for the end; at the end, near keeps the
                // center index, so it returns to the center.
                near = far
                targetAngle = end
            }

            targetPosition = targetAngle
            direction = Direction.RIGHT

            cancelHide()
        } else {
            // After a drag the target is whichever of center or end findNearestIndex picks.
            near = findNearestIndex(angle)

            if (near == far) {
                targetAngle = end
            }
        }

        // The listener gets only the target angle, before the turn starts, not each intermediate
        // frame.
        exteriorViewChangeListener.onAngleChanged(targetAngle)

        val timeout = if (autoRotate) 25 else 40

        startAutoRotation(position, near, timeout, direction)
    }

    /**
     * Disposes the intro and rotation subscriptions if still active; the fields keep pointing at
     * the disposed objects.
     */
    private fun cancelSubscriptions() {
        if (introSubscription != null && !introSubscription!!.isDisposed) {
            introSubscription!!.dispose()
        }

        if (timerSubscription != null && !timerSubscription!!.isDisposed) {
            timerSubscription!!.dispose()
        }
    }

    /**
     * Returns the center index when the angle is no farther from center than from end, ties
     * included, or lies more than 270 beyond center; otherwise the end index. For example, with
     * center 0 and end 90, angle 40 gives center, 50 gives end, and 300 gives center only through
     * the far-side test.
     */
    private fun findNearestIndex(angle: Int): Int {
        val center = ManualPageIndex.centerAngle(manual)
        val end = ManualPageIndex.endAngle(manual)

        val centerIndex = angles.indexOf(center)
        val endIndex = angles.indexOf(end)

        val nearer = abs(angle - center) <= abs(angle - end)
        val onFarside = angle > (center + 270)
        return if (nearer || onFarside) centerIndex else endIndex
    }

    /**
     * The argument is a target frame index despite its name. The first two cases choose the way
     * that wraps past the ends when heading to center from beyond the end index, or to end from
     * below the center index.
     */
    private fun getDragDirection(angle: Int): Direction {
        val center = ManualPageIndex.centerAngle(manual)
        val end = ManualPageIndex.endAngle(manual)

        val centerIndex = angles.indexOf(center)
        val endIndex = angles.indexOf(end)

        var direction: Direction

        if (centerIndex == angle && currentIndex > endIndex) {
            direction = Direction.LEFT
        } else if (endIndex == angle && currentIndex < centerIndex) {
            direction = Direction.RIGHT
        } else if (currentIndex < angle) {
            direction = Direction.LEFT
        } else {
            direction = Direction.RIGHT
        }

        return direction
    }

    /**
     * Replaces any queued frame change with this one, so rapid calls draw only the latest index,
     * on the UI thread.
     */
    private fun scheduleFrame(index: Int) {
        if (pendingRedraw != null) {
            removeCallbacks(pendingRedraw)
        }

        pendingRedraw = Runnable { showFrame(index) }
        post(pendingRedraw)
    }

    private fun showFrame(index: Int) {
        // loadImages leaves bitmaps either empty or holding a full set of 36, so a non-empty list
        // has every index.
        if (bitmaps.isEmpty()) return
        val angle = angles[index]
        val bitmap = bitmaps[index]
        setImageBitmap(bitmap)
        hasHotspot = ManualPageIndex.hasHotspotAt(angle, manual)
    }

    /**
     * Cancels any running load and recycles the old frames, then loads nothing unless
     * vehicleImages holds exactly 36 entries.
     */
    private fun loadImages() {
        imageLoadTask?.cancel(true)
        setImageBitmap(null)
        for (bitmap in bitmaps) {
            bitmap!!.recycle()
        }

        bitmaps.clear()
        val layout = ManualPageIndex.AngleCount.THIRTY_SIX
        val angles = ManualPageIndex.anglesFor(layout)
        // Paths are listed in the order of angles, so the decoded list lines up with angles index
        // by index; a missing key adds null, which the task skips.
        if (vehicleImages.size() == layout.count) {
            val imagePaths: MutableList<String?> =
                ArrayList()
            for (angle in angles) {
                val path = vehicleImages.get(angle)
                imagePaths.add(path)
            }

            imageLoadTask = ImageLoadTask(object : ImageLoadTask.LoadCallback {
                override fun onImagesLoaded(images: MutableList<Bitmap>?) {
                    // A partial result, such as one with a failed decode, is dropped whole,
                    // leaving bitmaps empty and the view without frames.
                    val bitmapList: List<Bitmap> = if (images != null && images.size == layout.count) {
                        images
                    } else {
                        emptyList()
                    }
                    bitmaps.addAll(bitmapList)

                    // The intro starts only while hasShownIntroAnimation is false; other loads
                    // just refill bitmaps.
                    if (bitmaps.size == ManualPageIndex.AngleCount.THIRTY_SIX.count && !hasShownIntroAnimation) {
                        onBoardingListener?.onImagesReady()
                        runIntroAnimation()
                    }
                }
            })
            imageLoadTask!!.execute(*imagePaths.toTypedArray())
        }
    }

    /**
     * Runs 1500 ms after touch up and snaps to the nearest center or end frame.
     */
    private fun onHideTimeout() {
        startRotation(false)
    }

    /**
     * One timer tick moves currentIndex one frame toward pos and shows it; once there, it adds
     * step to position and stops the timer. From position 32520 (frame 12) to frame 9 turning
     * RIGHT, three ticks give step -3 and the fourth sets position to 32517, which is frame 9.
     */
    private fun stepTo(pos: Int, direction: Direction?) {
        stepInProgress = true
        var direction = direction
        if (currentIndex != pos) {
            direction = direction ?: getDragDirection(pos)

            if (direction == Direction.RIGHT) {
                currentIndex--
                step--
                if (currentIndex < 0) {
                    currentIndex = angles.size - 1
                    step++
                }
            } else if (direction == Direction.LEFT) {
                currentIndex++
                step++
                if (currentIndex >= angles.size) {
                    currentIndex = 0
                    step--
                }
            }
            scheduleFrame(currentIndex)
        } else {
            position += step
            stepInProgress = false
            // Before the intro is done, arrival leaves hotspots hidden and skips
            // onRotationChanged, so the intro's turns send no angle updates.
            if (hasShownIntroAnimation) {
                hotspotsHidden = false
                rotationListener?.onRotationChanged(angles[position % LAYOUT_IMAGE_COUNT], position)
                invalidate()
            }
            rotationListener?.onRotationEnd()
            if (timerSubscription != null && !timerSubscription!!.isDisposed) {
                timerSubscription!!.dispose()
            }
            autoRotating = false
        }
    }

    /**
     * pos is a position, reduced modulo 36 to the starting frame; positionAtDown is synced so a
     * later drag starts from here.
     */
    private fun startAutoRotation(
        pos: Int,
        targetIndex: Int,
        intervalMillis: Int,
        direction: Direction?
    ) {
        currentIndex = pos % LAYOUT_IMAGE_COUNT
        step = 0
        positionAtDown = position
        rotationListener?.onRotationStart()
        // The first tick fires at once and the next ones every intervalMillis on a computation
        // thread, each handled on the main thread by stepTo until it disposes the timer on
        // arrival; errors are logged.
        timerSubscription = Observable.interval(
            0,
            intervalMillis.toLong(),
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(
                Schedulers.computation()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stepTo(targetIndex, direction) }
            ) { throwable: Throwable -> timber.log.Timber.e(throwable) }
    }

    /**
     * Every 60 pixels of horizontal drag moves one frame, truncated toward zero, and dragging left
     * raises position. From positionAtDown 32517 (frame 9), a finger moved 130 px left gives dx 2,
     * position 32519 and frame 11.
     */
    private fun updateFromTouch() {
        val dx = (touchStartX - mTouchPoint.x) / 60
        position = abs(dx + positionAtDown)

        // Position stays within 0..65000, and the frame updates only strictly between the bounds.
        if (position < 0) position = 0
        if (position > 65000) position = 65000
        if (position in 1..<65000) {
            val positionIndex = position

            val angle = angles[positionIndex % LAYOUT_IMAGE_COUNT]

            // Only a new angle notifies the listener and queues a redraw, so moves within one 60
            // px band change nothing.
            if (lastAngle != angle) {
                lastAngle = angle
                exteriorViewChangeListener.onAngleChanged(angle)
                scheduleFrame(position % LAYOUT_IMAGE_COUNT)
                invalidate()
            }
        }
    }

    private fun cancelHide() {
        if (hideRunnable != null) {
            removeCallbacks(hideRunnable)
        }
    }

    /**
     * Each step waits its own delay after the previous step ends, so actions fire on the main
     * thread at cumulative times: RIGHT at 1100 ms, LEFT at 2100 ms, CENTER at 3850 ms and DONE at
     * 5600 ms.
     */
    private fun runIntroAnimation() {
        introSubscription = Observable.fromArray(
            Animation2(
                0,
                Animation2.Action.UP
            ),
            Animation2(
                750,
                Animation2.Action.WAIT
            ),
            Animation2(
                350,
                Animation2.Action.RIGHT
            ),
            Animation2(
                750,
                Animation2.Action.WAIT
            ),
            Animation2(
                250,
                Animation2.Action.LEFT
            ),
            Animation2(
                1500,
                Animation2.Action.WAIT
            ),
            Animation2(
                250,
                Animation2.Action.CENTER
            ),
            Animation2(
                750,
                Animation2.Action.WAIT
            ),
            Animation2(
                250,
                Animation2.Action.DOWN
            ),
            Animation2(
                750,
                Animation2.Action.WAIT
            ),
            Animation2(
                0,
                Animation2.Action.DONE
            )
        )

            .concatMap<Animation2> { animaation: Animation2? ->
                Observable.just(
                    animaation!!
                )
                    .delay(animaation.angle.toLong(), TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ animation: Animation2? ->
                this.handleAnimation(
                    animation
                )
            }
            ) { throwable: Throwable -> timber.log.Timber.e(throwable) }
    }

    /**
     * Returning false while a rotation steps, before the intro is done or while the interior shows
     * leaves the event unconsumed, so no drag or tap is recorded.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (stepInProgress || !hasShownIntroAnimation || interiorVisible) {
            return false
        }

        mTouchPoint.x = event.x.toInt()
        mTouchPoint.y = event.y.toInt()

        // Touch down on image
        if (event.action == MotionEvent.ACTION_DOWN) {
            moveCount = 0
            touchStartX = mTouchPoint.x
            beginTouch()
            // Drag offsets are measured from the position at this touch down, and a pending snap
            // is removed so it cannot interrupt the drag.
            positionAtDown = position
            cancelHide()
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            clearSelection()
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            moveCount++
            updateFromTouch()
        }

        // handleTouchMove runs for every action that gets past the guard, including down and up.
        handleTouchMove(event)

        // Touch up
        if (event.action == MotionEvent.ACTION_UP) {
            clearSelection()

            // A gesture with fewer move events than TOUCH_TO_DRAG_THRESHOLD counts as a tap on the
            // hotspot.
            if (moveCount < TOUCH_TO_DRAG_THRESHOLD) {
                notifyHotspotClick()
            }

            // Each touch up schedules a snap 1500 ms later; the next touch down removes it.
            hideRunnable = Runnable { this.onHideTimeout() }
            postDelayed(hideRunnable, 1500)
        }

        return true
    }

    /**
     * Negative values are ignored; no frame is queued here, the view is only invalidated.
     */
    fun setCurrentPosition(position: Int) {
        if (position >= 0) {
            this.position = position
            invalidate()
        }
    }

    /**
     * A null listener is ignored and the previous one kept.
     */
    fun setExteriorViewChangeListener(exteriorViewChangeListener: ExteriorViewChangeListener?) {
        if (exteriorViewChangeListener != null) {
            this.exteriorViewChangeListener = exteriorViewChangeListener
        }
    }

    /**
     * A null manual is ignored. The start position is the center index plus MIDDLE_START_INDEX, so
     * the first frame is the center one and positionAtDown matches it.
     */
    fun setManual(manual: Manual?) {
        this.manual = manual ?: return
        val center = ManualPageIndex.centerAngle(this.manual)
        val index = angles.indexOf(center)
        position = index + MIDDLE_START_INDEX
        positionAtDown = position
    }

    fun setOnBoardingListener(onBoardingListener: OnBoardingListener?) {
        this.onBoardingListener = onBoardingListener
    }

    fun setRotationListener(rotationListener: RotationListener?) {
        this.rotationListener = rotationListener
    }

    /**
     * Also decides whether touches are accepted and whether a finished image load runs the intro.
     */
    fun setHasShownIntroAnimation(hasShownIntroAnimation: Boolean) {
        this.hasShownIntroAnimation = hasShownIntroAnimation
        hotspotsHidden =
            !hasShownIntroAnimation
    }

    /**
     * Decodes the given paths on a background thread and passes the list to the callback on the
     * main thread. Null paths and files that fail to decode are left out, so the list can be
     * shorter than the input.
     */
    private class ImageLoadTask(private val callback: LoadCallback?) :
        AsyncTask<String?, Void?, MutableList<Bitmap>>() {
        override fun doInBackground(vararg params: String?): MutableList<Bitmap> {
            val bitmapList: MutableList<Bitmap> = ArrayList()
            for (path in params) {
                if (path != null) {
                    try {
                        decodeImage(bitmapList, path)
                    } catch (e: OutOfMemoryError) {
                        // After OutOfMemoryError the file is decoded again at half width and
                        // height, a quarter of the pixels, and added without BitmapTransformer; a
                        // failure here is logged and the frame is dropped.
                        try {
                            val bm: Bitmap = BitmapFactory.decodeFile(
                                path,
                                BitmapFactory.Options().apply {
                                    inSampleSize = 2
                                })
                            bitmapList.add(bm)
                        } catch (e2: Exception) {
                            timber.log.Timber.e(e2, "Could not load image!")
                        }
                    }
                }
            }
            return bitmapList
        }

        override fun onPostExecute(bitmaps: MutableList<Bitmap>) {
            super.onPostExecute(bitmaps)

            if (callback != null) {
                callback.onImagesLoaded(bitmaps)
            }
        }

        private fun decodeImage(bitmapList: MutableList<Bitmap>, path: String) {
            // A file that cannot be decoded adds nothing to the list.
            val decodeFile: Bitmap = BitmapFactory.decodeFile(path) ?: return
            bitmapList.add(BitmapTransformer.transform(decodeFile))
        }

        interface LoadCallback {
            fun onImagesLoaded(images: MutableList<Bitmap>?)
        }
    }

    /**
     * Because 32508 is a multiple of 36, adding it to an angle index leaves position %
     * LAYOUT_IMAGE_COUNT equal to that index, for example (3 + 32508) % 36 = 3.
     */
    companion object {
        // Starting position near the middle of the 0..65000 range, a multiple of LAYOUT_IMAGE_COUNT
        private const val MIDDLE_START_INDEX = 32508
        /**
         * position % LAYOUT_IMAGE_COUNT turns the counter into an index into angles.
         */
        private const val LAYOUT_IMAGE_COUNT = 36
        /**
         * Number of move events in one gesture at or above which touch up is not treated as a tap.
         */
        private const val TOUCH_TO_DRAG_THRESHOLD = 10
    }
}
