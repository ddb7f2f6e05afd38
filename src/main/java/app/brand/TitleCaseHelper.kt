package app.brand

import java.util.Locale

object TitleCaseHelper {

    private val productNames = arrayOf("BMW i", "iDRIVE", "sDRIVING", "eDRIVE")

    // Uppercases the text, then restores the own spelling of the product names
    @JvmStatic
    fun normalizeBrandName(origin: String): String {
        var modTitle = origin.toUpperCase(Locale.getDefault())
        for (name in productNames) {
            // Matches inside longer words too: "BMW IX" becomes "BMW iX".
            modTitle = modTitle.replace(name.toUpperCase(Locale.getDefault()).toRegex(), name)
        }
        return modTitle
    }

    @JvmStatic
    fun isNullOrBlank(sequence: CharSequence?): Boolean = sequence == null || sequence.isEmpty()

    /**
     * Converts a string to title case. Sets the first character of every word to title case and leaves the others as they are
     *
     * @param origin: String to convert to title case
     */
    fun toTitleCase(origin: String?): String? {

        if (isNullOrBlank(origin))
            return origin

        // Repeated spaces give empty words, which are kept, so "a  b" becomes "A  B".
        val words = origin!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var titleCaseValue = ""

        for (word in words) {
            val c = word.toCharArray()
            if (c.isNotEmpty()) {
                c[0] = Character.toTitleCase(c[0])
            }
            titleCaseValue += " " + String(c)
        }

        // Removes the space added before the first word.
        return titleCaseValue.trim { it <= ' ' }
    }

    /**
     * A period is appended first, so "x" becomes "X.".
     */
    fun normalizeOriginName(origin: String): String = normalizeBrandName("$origin.")
}
