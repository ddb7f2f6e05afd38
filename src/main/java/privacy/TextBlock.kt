package privacy

/**
 * PrivacyPolicy treats a null or empty brand as valid for all brands.
 */
data class TextBlock(
    val id: Int,
    val language: String,
    val usageDefinitions: List<UsageDefinition>,
    val usageText: List<Any>,
    val brand: PolicyBrand?,
)
