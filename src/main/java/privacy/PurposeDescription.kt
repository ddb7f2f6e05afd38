package privacy

/**
 * The text that tells what a purpose is for.
 */
data class PurposeDescription(
    val description: String,
)
