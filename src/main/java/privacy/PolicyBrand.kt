package privacy

/**
 * The brand a text block is meant for; toString() gives the name PrivacyPolicy compares.
 */
enum class PolicyBrand {
    BMW,
    MINI,
}
