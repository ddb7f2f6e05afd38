/*
 * Declares a callback receiving an integer value, a width and a float.
 */
package manual.image

interface ValueListener {
    fun onValueChanged(value: Int,width: Int,dis: Float)
}
