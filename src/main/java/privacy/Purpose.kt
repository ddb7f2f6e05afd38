/*
 * Pairs a purpose description with its id and its validity in days.
 */
package privacy

data class Purpose(
    val id: Int,
    val purpose: PurposeDescription,
    val validityInDays: Int,
)
