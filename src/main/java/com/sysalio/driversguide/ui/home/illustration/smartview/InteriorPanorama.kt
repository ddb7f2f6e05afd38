/*
 * Loads a local panorama image with Picasso and, once decoded, gives it to a Route, sets up the
 * Route's camera, adds one HotspotView per hotspot of the picture entry and registers the Route
 * with the shared PanoramaManager. Loading starts in setPictureEntry and reads the panorama size,
 * so setPanoramaWidth and setPanoramaHeight must be called first; setCompactLayout is read only
 * when the image arrives. Hotspot views report press, cancel and click by name. The name is
 * matched against the stored hotspot list and the result goes to the outer HotspotListener, while
 * onHotspotChanged marks the matching view as selected.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.databinding.BaseObservable
import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import com.mini.driversguide.usa.R
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import app.brand2.DeviceInfo
import display.ScreenMetrics
import geometry.Rotation
import logging.Logger
import engine.Camera
import app.render.GameEventAdapter
import render.PanoramaManager
import app.render.RecyclableBitmap
import render.Route
import scene.SceneObject
import java.io.File
import kotlin.math.max

internal class InteriorPanorama : BaseObservable, IllustrationViewModel.HotspotListener, HotspotView.HotspotListener {

    /**
     * Outer callback that receives hotspot data resolved from view events; the hotspot is null
     * when no stored hotspot has the reported name.
     */
    interface HotspotListener {

        fun onHotspotHovered(hovered: Boolean, pictureSearchHotspot: PictureSearchHotspot?)

        fun onHotspotTapped(pictureSearchHotspot: PictureSearchHotspot?)
    }

    /**
     * Target size in pixels before the memory scale factor; loadImage reads these, so they must be
     * set before setPictureEntry.
     */
    private var panoramaWidth = 0
    private var panoramaHeight = 0
    private var pictureEntry: PictureSearchEntry? = null
    private val autoRotate: Boolean
    private var listener: HotspotListener? = null
    private val plManager: PanoramaManager
    private var compactLayout: Boolean = false

    /**
     * Holds the image, camera and hotspot views; children are added in the same order as hotspots,
     * and onHotspotChanged relies on that when it pairs indices.
     */
    private val panorama = Route()
    private val hotspots = ArrayList<PictureSearchHotspot>()
    /**
     * Kept in a field because Picasso holds targets weakly; a successful load drives the whole
     * setup in showPanorama, while a failure is only logged.
     */
    private val imageTarget = object : Target {

        override fun onBitmapLoaded(bitmap: Bitmap, loadedFrom: Picasso.LoadedFrom) {
            showPanorama(bitmap)
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            Logger.error("Failed to load interior panorama image")
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    private val context: Context
    private var initialRotation: Rotation? = null
    /**
     * Defaults to 0, so the three-argument constructor still applies zoom level 0 in
     * configureCamera; only a negative value skips it.
     */
    private var initialZoom = 0

    /**
     * Returns the current look at rotation
     *
     * @return Rotation
     */
    val lookAtRotation: Rotation
        get() {
            val camera = panorama.getCamera()
            return camera.getLookAtRotation()
        }

    /**
     * Returns the index of the current zoom level
     *
     * @return the index of the current zoom level
     */
    val zoomLevel: Int
        get() {
            val camera = panorama.getCamera()
            return camera.getZoomLevel()
        }

    constructor(
        context: Context,
        manager: PanoramaManager,
        autoRotate: Boolean
    ) : super() {

        this.context = context
        plManager = manager
        this.autoRotate = autoRotate
    }

    /**
     * Restores a saved view: a null rotation keeps the default pitch of -20, and a negative zoom
     * keeps the zoom set by applyZoomLimits.
     */
    constructor(
        context: Context,
        manager: PanoramaManager,
        autoRotate: Boolean,
        lookAtRotation: Rotation?,
        zoomLevel: Int
    ) : this(context, manager, autoRotate) {

        initialRotation = lookAtRotation
        initialZoom = zoomLevel
    }

    fun setCompactLayout(flag: Boolean) {
        compactLayout = flag
    }

    fun pausePanorama() {
        plManager.stopRotation()
    }

    /**
     * Resets the related panorama camera
     */
    fun resetCamera() {
        val camera = panorama.getCamera()
        // Same default pitch of -20 and zero yaw as configureCamera, but initialRotation is not
        // re-applied.
        camera?.setRotation(-20f, 0f, 0f, false)
    }

    fun resumeRotation() {
        plManager.startRotation()
    }

    fun setHotspotListener(listener: HotspotListener?) {
        this.listener = listener
    }

    fun setPictureEntry(pictureEntry: PictureSearchEntry?) {

        this.pictureEntry = pictureEntry

        // Only a non-null entry triggers a load; setting null leaves the current image and
        // hotspots in place.
        if (this.pictureEntry != null) {
            loadImage()
        }
    }

    fun setPanoramaHeight(panoramaHeight: Int) {
        this.panoramaHeight = panoramaHeight
    }

    fun setPanoramaWidth(panoramaWidth: Int) {
        this.panoramaWidth = panoramaWidth
    }

    private fun configureCamera() {

        val camera = panorama.getCamera()
        // Defaults come first so the saved rotation and zoom applied below override them; roll is
        // always forced to 0.
        camera.setRotation(-20f, 0f, 0f, false)
        camera.setFieldOfView(100f)
        camera.setMinFieldOfView(40f)
        applyZoomLimits(camera)

        if (initialRotation != null) {
            camera.setRotation(initialRotation!!.pitch, initialRotation!!.yaw, 0f, false)
        }

        if (initialZoom >= 0) {
            camera.setZoomLevel(initialZoom)
        }

        plManager.requestRedraw(true)
    }

    private fun addHotspots() {

        // Does nothing when the entry has no hotspot list; otherwise the stored list is replaced
        // before the views are built.
        if (pictureEntry != null && pictureEntry!!.hotspots != null) {

            val dataList = pictureEntry!!.hotspots

            hotspots.clear()
            hotspots.addAll(dataList!!)

            for (i in dataList.indices) {

                val data = dataList[i]

                val angles = convertPixelToAngles(
                    pictureEntry!!.imageWidth.toInt(),
                    pictureEntry!!.imageHeight.toInt(),
                    data.x.toInt(), data.y.toInt())

                // The vertical angle (angles[1]) is passed before the horizontal one (angles[0]).
                val view = HotspotView(
                    data.name,
                    angles[1],
                    angles[0])

                // The label number shown is one-based, while setIndex stores the zero-based
                // position.
                view.setupView(context, R.layout.view_hotspot_interior_normal, i + 1)
                view.setScale(1f)
                view.setAlpha(1f)
                view.setIndex(i)
                view.setListener(this)

                // Set the hotspot visuals
                plManager.addHotspot(view.getSceneObject())

                // Add the hotspot to the panorama
                panorama.addChild(view)
            }
        }
    }

    /**
     * Convert pixel value to angles
     *
     * @param width image width in pixels
     * @param height image height in pixels
     * @param x horizontal pixel position
     * @param y vertical pixel position
     * @return An int array of 2 elements, x and y
     */
    private fun convertPixelToAngles(width: Int, height: Int, x: Int, y: Int): IntArray {

        // Half of each dimension is the image centre, which maps to 0 degrees; x spans -180..180,
        // and y spans 90..-90 after the sign flip, so points above centre are positive; results
        // truncate toward zero. Example: a 4000x2000 image with the point (3000, 500) gives
        // (3000-2000)*180/2000 = 90 and (500-1000)*90/1000 = -45, flipped to 45.
        val pixelsPerDegreeWidth = width * 0.5
        val pixelsPerDegreeHeight = height * 0.5
        val angleX = ((x - pixelsPerDegreeWidth.toInt()) * 180 / pixelsPerDegreeWidth).toInt()
        val angleY = ((y - pixelsPerDegreeHeight.toInt()) * 90 / pixelsPerDegreeHeight).toInt() * -1

        return intArrayOf(angleX, angleY)
    }

    private fun loadImage() {

        if (pictureEntry != null) {

            val manual = pictureEntry!!.manual

            if (manual != null) {
                val localPath = manual.getLocalPath(context)

                if (localPath != null && !TextUtils.isEmpty(localPath)) {
                    // The decode size is the panorama size times 4 on high-memory devices, times 2
                    // on mid and times 1 otherwise; onlyScaleDown keeps smaller images at their
                    // own size. Example: 1080x600 on a high device requests at most 4320x2400.
                    var scaleFactor = 1
                    val memoryLevel = DeviceInfo.getMemoryLevel(context)
                    if (memoryLevel == DeviceInfo.MemoryLevel.HIGH) {
                        scaleFactor = 4
                    } else if (memoryLevel == DeviceInfo.MemoryLevel.MID) {
                        scaleFactor = 2
                    }

                    // Reads from the local file only, and NO_CACHE keeps the large bitmap out of
                    // Picasso's memory cache.
                    Picasso.get().load(File(localPath))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(panoramaWidth * scaleFactor, panoramaHeight * scaleFactor)
                        .networkPolicy(NetworkPolicy.OFFLINE).onlyScaleDown().noPlaceholder().noFade()
                        .into(imageTarget)
                }
            }
        }
    }

    private fun showPanorama(bitmap: Bitmap) {

        // The Route is fully built (image, camera, hotspots) before the manager receives it
        // through setPanorama.
        panorama.setImage(RecyclableBitmap(bitmap, false))

        // Configure camera
        configureCamera()
        addHotspots()
        startAutoRotation()
        plManager.setPanorama(panorama)
        plManager.setPositionUpdater(object : GameEventAdapter() {
            override fun onBodyStep(body: physics.Body, weight: Float, dt: Float, step: Float) {}

            override fun updateHotspotPosition(hotspot: SceneObject, x: Float, y: Float, z: Float) {
                // Flips the vertical coordinate against the manager's height before passing the
                // position to the hotspot.
                hotspot.onPositionChanged(x, plManager.getHeight() - y, z)
            }
        })
    }

    private fun applyZoomLimits(camera: Camera) {

        // The longer screen side in pixels, used to shrink the maximum field of view on larger
        // screens.
        val maxAdjustedFov = max(
            Resources.getSystem().displayMetrics.widthPixels.toFloat(),
            Resources.getSystem().displayMetrics.heightPixels.toFloat()
        )

        val screenWidth = ScreenMetrics.getScreenWidthDp()
        var zoom = if (compactLayout) 60f else 90f
        // zoom = 2*base - longerSide*base/2560. Example: base 90 with a 1920 px side gives 180 -
        // 67.5 = 112.5; compact base 60 with 2560 gives 60.
        zoom = zoom + zoom - maxAdjustedFov * zoom / 2560

        // Compact layouts widen the view on narrow (<300 dp: +20; 300 to under 400 dp: +10) and
        // wide (>500 dp: +10) screens; non-compact layouts narrow it by 10 below 300 dp.
        if (compactLayout) {
            if (screenWidth > 500f) {
                zoom += 10
            } else if (screenWidth < 300f) {
                zoom += 20
            } else if (screenWidth < 400f) {
                zoom += 10
            }
        } else {
            if (screenWidth < 300f) {
                zoom -= 10
            }
        }

        camera.setMaxFieldOfView(zoom)
        camera.setInitialZoom(zoom)
    }

    private fun startAutoRotation() {

        // Rotation starts only when the device has a gyroscope and autoRotate was requested.
        if (DeviceInfo.hasGyroscope(context) && autoRotate) {
            plManager.startRotation()
        }
    }

    /**
     * Linear search by name; with duplicate names the first match wins, and null means no match.
     */
    private fun findHotspot(hotspotId: String): PictureSearchHotspot? {

        for (i in hotspots.indices) {

            val data = hotspots[i]

            if (data.name == hotspotId) {
                return data
            }
        }

        return null
    }

    override fun onPressed(hotspotId: String) {

        val hotspot = findHotspot(hotspotId)
        listener?.onHotspotHovered(true, hotspot)
    }

    override fun onCancelled(hotspotId: String) {

        val hotspot = findHotspot(hotspotId)
        listener?.onHotspotHovered(false, hotspot)
    }

    override fun onClicked(hotspotId: String) {

        val hotspot = findHotspot(hotspotId)
        listener?.onHotspotTapped(hotspot)
    }

    override fun onHotspotChanged(dataPictureSearchHotspot: PictureSearchHotspot?) {

        // Assumes the first hotspots.size children of the panorama are HotspotViews in list order.
        // Passing null selects only views whose id is itself null.
        val childCount = hotspots.size

        for (i in 0 until childCount) {

            val hotspotView = panorama.getChildAt(i) as HotspotView
            hotspotView.setSelected(dataPictureSearchHotspot?.name == hotspotView.hotspotId)
        }
    }
}
