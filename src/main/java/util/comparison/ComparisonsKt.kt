/*
 * Compares nullable values with null first and shares one natural-order comparator.
 */
package util.comparison

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> T?.compareNullable(other: T?): Int {
    // same instance, or both null
    if (this === other) {
        return 0
    }
    // Example: null against 5 gives -1 and 5 against null gives 1; otherwise compareTo decides.
    return if (this == null) {
        -1
    } else if (other == null) {
        1
    } else {
        (this as Comparable<Any>).compareTo(other)
    }
}

fun <T : Comparable<T>> naturalOrderComparator(): Comparator<T> {
    return NaturalOrderComparator as Comparator<T>
}
