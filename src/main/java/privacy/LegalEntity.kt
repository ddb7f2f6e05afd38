/*
 * Holds one legal entity's id, country, label, name and visibility flag.
 */
package privacy

data class LegalEntity(
    val id: Int,
    val country: String,
    val label: String,
    val name: String,
    val visible: Boolean,
)
