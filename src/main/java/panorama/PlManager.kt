// Stand-in: the panorama engine's manager. The OpenGL engine is not in this build (README,
// "Stand-ins"): this manager draws no sphere; it keeps the camera that touch drags and the gyroscope
// turn, places the hotspot views over the container and reports their projected positions.
package panorama

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.MotionEvent
import android.view.ViewGroup
import app.render.GameEventAdapter
import hotspot.HotspotBase
import render.PanoramaManager
import render.Route
import scene.SceneObject
import kotlin.math.abs

/**
 * Nothing is projected until a panorama, a position updater and a laid-out container are all set;
 * hotspots added before setContainer get their views attached by initialize.
 */
class PlManager(private val context: Context) : PanoramaManager, SensorEventListener {

    private var container: ViewGroup? = null
    private var panorama: Route? = null
    private var updater: GameEventAdapter? = null
    private val hotspots = ArrayList<SceneObject>()
    private var touchEnabled = true
    private var autoRotate = false
    private var zoomEnabled = true
    /**
     * The gyroscope is registered only while rotating and resumed are both true; startRotation and
     * onResume each check the other flag.
     */
    private var rotating = false
    private var resumed = false
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Timestamp in nanoseconds of the last gyroscope reading; 0 means none yet, so the first
     * reading after registering only seeds it.
     */
    private var lastSensorTime = 0L

    fun setContainer(container: ViewGroup) {
        this.container = container
    }

    /**
     * place skips views that already have a parent, so a repeated call adds no view twice.
     */
    fun initialize() {
        hotspots.forEach { place(it) }
    }

    fun setAutoRotate(enabled: Boolean) {
        autoRotate = enabled
    }

    fun setZoomEnabled(enabled: Boolean) {
        zoomEnabled = enabled
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun onResume() {
        resumed = true
        if (rotating) listenToGyroscope(true)
    }

    fun onPause() {
        resumed = false
        listenToGyroscope(false)
    }

    fun onDestroy() {
        listenToGyroscope(false)
        container = null
    }

    /** A drag turns the camera: one container width is one field of view. */
    fun onTouchEvent(event: MotionEvent?): Boolean {
        val camera = panorama?.getCamera()
        // The event is not consumed when touch is off or no panorama camera exists yet.
        if (event == null || camera == null || !touchEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {}
            MotionEvent.ACTION_MOVE -> {
                // Before layout the width is 0: the move is consumed but neither turns the camera
                // nor updates lastX and lastY.
                val width = container?.width?.takeIf { it > 0 } ?: return true
                val degreesPerPixel = camera.fieldOfView / width
                // With a 90 degree field of view over 900 px, that is 0.1 degree per pixel: a 100
                // px drag down raises pitch by 10, and a 100 px drag right lowers yaw by 10.
                camera.rotateBy((event.y - lastY) * degreesPerPixel, (lastX - event.x) * degreesPerPixel)
                requestRedraw(true)
            }
            else -> return true
        }
        lastX = event.x
        lastY = event.y
        return true
    }

    override fun startRotation() {
        rotating = true
        if (resumed) listenToGyroscope(true)
    }

    override fun stopRotation() {
        rotating = false
        listenToGyroscope(false)
    }

    /** Projects every hotspot for the camera and hands the position to the updater. */
    override fun requestRedraw(now: Boolean) {
        val camera = panorama?.getCamera() ?: return
        val width = container?.width ?: 0
        val height = getHeight()
        if (width <= 0 || height <= 0) return
        // Scales the field of view by the aspect ratio: 90 degrees over a 1000 x 2000 px container
        // gives 180.
        val verticalFov = camera.fieldOfView * height / width
        for (hotspot in hotspots) {
            // Wraps the difference into -180..180: ath 170 against camera yaw -170 gives (340 +
            // 540) % 360 - 180 = -20.
            val yaw = ((hotspot.ath - camera.yaw + 540f) % 360f) - 180f
            val pitch = hotspot.atv - camera.pitch
            val x = width / 2f + yaw * width / camera.fieldOfView
            val y = height / 2f + pitch * height / verticalFov
            // Depth is 0 when the hotspot lies within 90 degrees of the view direction on both
            // axes, otherwise 1.
            updater?.updateHotspotPosition(hotspot, x, y, if (abs(yaw) < 90f && abs(pitch) < 90f) 0f else 1f)
        }
    }

    override fun addHotspot(hotspot: SceneObject) {
        hotspots.add(hotspot)
        place(hotspot)
    }

    override fun setPanorama(panorama: Route) {
        this.panorama = panorama
        requestRedraw(true)
    }

    override fun setPositionUpdater(updater: GameEventAdapter) {
        this.updater = updater
        requestRedraw(true)
    }

    override fun getHeight(): Int = container?.height ?: 0

    override fun onSensorChanged(event: SensorEvent) {
        val camera = panorama?.getCamera() ?: return
        if (lastSensorTime != 0L) {
            val seconds = (event.timestamp - lastSensorTime) / 1_000_000_000f
            // Gyroscope rates are radians per second. 1 rad/s about x over 0.02 s turns pitch by
            // about 1.15 degrees, and the y rate, negated, turns yaw.
            camera.rotateBy(Math.toDegrees(event.values[0] * seconds.toDouble()).toFloat(),
                Math.toDegrees(-event.values[1] * seconds.toDouble()).toFloat())
            requestRedraw(true)
        }
        lastSensorTime = event.timestamp
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private fun listenToGyroscope(listen: Boolean) {
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return
        // Cleared on both register and unregister, so the first reading after a pause does not
        // span the paused time.
        lastSensorTime = 0L
        if (listen) {
            sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE)?.let {
                sensors.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
            }
        } else {
            sensors.unregisterListener(this)
        }
    }

    private fun place(hotspot: SceneObject) {
        // Only HotspotBase objects carry a view; other objects are still projected but add nothing
        // to the container.
        val view = (hotspot as? HotspotBase)?.view ?: return
        if (view.parent == null) container?.addView(view)
    }
}
