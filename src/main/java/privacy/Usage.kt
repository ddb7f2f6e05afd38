/*
 * Holds one usage entry with its id, ordinal number and variant.
 */
package privacy

data class Usage(
    val id: Int,
    val ordinalNumber: Int,
    val usage: String,
    val variant: String,
)
