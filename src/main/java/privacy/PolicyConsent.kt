/*
 * Holds one consent record: ids, dates and language as strings, integer major and minor versions,
 * and a nullable brand.
 */
package privacy

data class PolicyConsent(
    val consentDate: String,
    val legalEntityId: String,
    val purposeId: String,
    val consent: String,
    val policyId: String,
    val minorVersion: Int,
    val language: String,
    val usageId: String,
    val majorVersion: Int,
    val touchpointId: String,
    val country: String,
    val brand: String?,
)
