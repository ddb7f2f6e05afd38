package resources

/**
 * Stand-in: written from its callers (ThemeColors, CodeModelMapper). The accents are pictures,
 * since Picasso loads them; the model types are colours.
 */
class ColorResources {
    companion object {
        val ACCENT_PRIMARY: Int = R.drawable.accent_primary
        val ACCENT_SECONDARY: Int = R.drawable.accent_secondary
        val typeG12: Int = R.color.model_type_g12
        val typeDefault: Int = R.color.model_type_default
    }
}
