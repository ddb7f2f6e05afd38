/*
 * Holds texts plus their entities, purposes and usages; PrivacyPolicy reads only the first
 * definition's texts.
 */
package privacy

data class UsageDefinition(
    val id: Int,
    val legalEntities: List<LegalEntity>,
    val ordinalNumber: Int,
    val purposes: List<Purpose>,
    val textPrimary: String,
    val textSecondary: String,
    val usages: List<Usage>,
)
