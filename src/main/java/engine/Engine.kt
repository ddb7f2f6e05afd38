// Stand-in: the panorama engine's camera and the types the app/render interfaces name. The OpenGL
// engine is not in this build (README, "Stand-ins"); this camera keeps the view's rotation, field of
// view and zoom level, and draws nothing.
package engine

import geometry.Rotation

class Vector2

class Scene

class SensorSample

class Camera {
    var pitch = 0f
        private set
    var yaw = 0f
        private set
    private var roll = 0f
    var fieldOfView = 90f
        private set
    private var minFieldOfView = 30f
    private var maxFieldOfView = 120f
    private var zoomLevel = 0

    /** Pitch is held within -90..90 degrees, yaw within -180..180. */
    fun setRotation(pitch: Float, yaw: Float, roll: Float, @Suppress("UNUSED_PARAMETER") animated: Boolean) {
        this.pitch = pitch.coerceIn(-90f, 90f)
        this.yaw = ((yaw + 180f) % 360f + 360f) % 360f - 180f
        this.roll = roll
    }

    fun rotateBy(pitch: Float, yaw: Float) = setRotation(this.pitch + pitch, this.yaw + yaw, roll, false)

    fun getLookAtRotation() = Rotation(pitch, yaw, roll)

    fun setFieldOfView(fov: Float) {
        fieldOfView = fov.coerceIn(minFieldOfView, maxFieldOfView)
    }

    fun setMinFieldOfView(fov: Float) {
        minFieldOfView = fov
    }

    fun setMaxFieldOfView(fov: Float) {
        maxFieldOfView = fov
    }

    fun setInitialZoom(fov: Float) = setFieldOfView(fov)

    fun setZoomLevel(level: Int) {
        zoomLevel = level
    }

    fun getZoomLevel() = zoomLevel
}
