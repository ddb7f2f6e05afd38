package xmlparsing

/** Hands out the unique ids of a manual's entries, counting up from the first. */
class UidGenerator(private var next: Int) {
    fun nextUid(): Int = next++
}
