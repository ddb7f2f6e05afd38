/*
 * Builds the manual URL for a locale from its country, the configured data brand and the locale's
 * language code.
 */
package app.brand

import java.util.Locale
import config.AppConfig

object LocaleManualUrl {

    fun resolveManualUrl(locale: Locale): String {
        val country = Country2.findByLocale(locale)
        val brand = AppConfig.dataBrand
        val language = locale.language
        return LocalizedUrlBuilder(country, brand, language).build()
    }

}
