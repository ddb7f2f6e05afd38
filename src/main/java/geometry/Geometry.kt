// Stand-in: geometry types of the panorama engine, which is not in this build (README, "Stand-ins").
// Point, Box and Ratio are only named by the app/render interfaces; Rotation holds a view direction.
package geometry

class Point

class Box

class Ratio

/** A view direction in degrees: pitch (up is positive), yaw and roll. */
class Rotation @JvmOverloads constructor(var pitch: Float = 0f, var yaw: Float = 0f, var roll: Float = 0f) {

    fun setValues(pitch: Float, yaw: Float, roll: Float) {
        this.pitch = pitch
        this.yaw = yaw
        this.roll = roll
    }
}
