/*
 * Text row with a title and a list of string ids. Its single body id is zero, so getText gives
 * null unless an override is set.
 */
package app.imprint

class ListEntry(
    titleResId: Int,
    val bodyListResId: ArrayList<Int>
) : TextEntry(titleResId)
