package app.brand2

/**
 * Simple semantic versioning comparison.
 * Returns true if this version is less than [other].
 *
 * Example:
 * "2.5.0".isVersionLessThan("2.10.0")  // true
 * "3.0.0".isVersionLessThan("2.9.9")   // false
 */
fun String.isVersionLessThan(other: String): Boolean {
    // Parts compare as numbers, so "2.5" is below "2.10". Missing parts count as 0, so "2.6"
    // equals "2.6.0". A non-numeric part throws NumberFormatException.
    val ThisParts = parseVersion(this)
    val OtherParts = parseVersion(other)

    val maxLength = maxOf(ThisParts.size, OtherParts.size)

    for (i in 0..maxLength) {
        val thisPart = ThisParts.getOrElse(i) { 0 }
        val otherPart = OtherParts.getOrElse(i) { 0 }

        if (thisPart < otherPart) return true
        if (thisPart > otherPart) return false
    }

    return false
}

private fun parseVersion(version: String): List<Int> {
    return version.split(".").map { it.toInt() }
}
