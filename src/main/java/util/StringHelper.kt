package util

/**
 * String checks shared by the screens.
 */
object StringHelper {

    /** True for null and for the empty string. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
