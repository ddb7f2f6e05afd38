// Stand-in: an object placed in the panorama, from the engine that is not in this build (README,
// "Stand-ins").
package scene

/**
 * Sits at a vertical angle (atv) and a horizontal angle (ath) in degrees; the manager tells it its
 * screen position (origin bottom left) and depth (below 1 in front of the camera) on every move.
 */
open class SceneObject(val id: Long, val atv: Float, val ath: Float) {

    open fun onPositionChanged(x: Float, y: Float, z: Float) {}
}
