/*
 * Holds one privacy policy version and picks the text block matching the device locale and the
 * configured brand, so its texts follow that choice.
 */
package privacy

import app.brand.LocaleManualUrl
import config.AppConfig
import com.sysalio.driversguidecore.model.data.Brand
import java.util.Locale

data class PrivacyPolicy(
    val id: Int,
    val country: String,
    val description: String,
    val majorVersion: Int,
    val minorVersion: Int,
    val name: String,
    val textBlocks: List<TextBlock>?,
    val validFrom: String,
) {
    /**
     * Searches again on every call, so hasTextBlock and both text getters each repeat the lookup.
     */
    fun findTextBlock(): TextBlock? = textBlocks?.findWithUILocale()

    fun hasTextBlock(): Boolean = findTextBlock() != null

    /**
     * Only the first usage definition supplies the text; when no block matches, the result is an
     * empty string.
     */
    val textPrimary: String
        get() = findTextBlock()?.usageDefinitions?.get(0)?.textPrimary ?: ""

    val textSecondary: String
        get() = findTextBlock()?.usageDefinitions?.get(0)?.textSecondary ?: ""

    /**
     * Returns the first block whose language equals LocaleManualUrl.resolveManualUrl for the
     * default locale and whose brand string passes isVisibleForBrand.
     */
    private fun List<TextBlock>.findWithUILocale(): TextBlock? =
        this.firstOrNull { it.language == LocaleManualUrl.resolveManualUrl(Locale.getDefault()) && it.brand?.toString().isVisibleForBrand() }

    // A text block without a brand is shown for every brand; otherwise only for the configured one.
    private fun String?.isVisibleForBrand(): Boolean =
        when {
            this.isNullOrEmpty() -> true
            this == "BMW" -> AppConfig.instance.brand() == Brand.BMW
            this == "MINI" -> AppConfig.instance.brand() == Brand.MINI
            else -> false
        }
}
