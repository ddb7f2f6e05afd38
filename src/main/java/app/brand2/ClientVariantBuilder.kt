/*
 * Builds client variant strings and picks the hub region and URLs used for customer accounts.
 * getHub takes the region from a stored settings override in non-production builds, and otherwise
 * from whether the app runs in North America. getHubUrl and buildClientVariant both start from
 * that region. When requested, buildClientVariant swaps in the hub's own locale for a country the
 * hub does not contain.
 */
package app.brand2

import app.brand.Country2
import app.brand.Region
import app.brand.containsCountry
import app.brand.localeOf
import logging.Logger
import app.settings.SettingsStore
import app.settings.SettingsStore.GcdmHub
import app.ui.base.ManualUrls.Environment
import com.sysalio.driversguidecore.model.data.Brand
import java.util.Locale

class ClientVariantBuilder
{
    companion object
    {
        // Returns the same value as customerUrl for every environment; getHubUrl uses it for the
        // China region.
        private fun getBaseUrl(environment: Environment): String
        {
            return customerUrl(environment)
        }

        // Production keys and KEY_DEFAULT map to PROD_BASE_URL, and every other key maps to
        // DEV_BASE_URL. The when has no else, so a new Environment constant will not compile until
        // it is given a branch here and in loginUrl.
        private fun customerUrl(environment: Environment): String
        {
            return when (environment)
            {
                Environment.KEY_PROD_EMEA,
                Environment.KEY_PROD_CN,
                Environment.KEY_PROD_US,
                Environment.KEY_DEFAULT -> Companion.PROD_BASE_URL

                Environment.KEY_INT_PUBLIC_EMEA,
                Environment.KEY_INT_PUBLIC_CN,
                Environment.KEY_INT_PUBLIC_US,
                Environment.KEY_INT_INTRANET,
                Environment.KEY_TEST -> DEV_BASE_URL

            }
        }

        private fun loginUrl(environment: Environment): String
        {
            return when (environment)
            {
                Environment.KEY_PROD_EMEA,
                Environment.KEY_PROD_CN,
                Environment.KEY_PROD_US,
                Environment.KEY_DEFAULT -> Companion.PROD_LOGIN_URL

                Environment.KEY_INT_PUBLIC_EMEA,
                Environment.KEY_INT_PUBLIC_CN,
                Environment.KEY_INT_PUBLIC_US,
                Environment.KEY_INT_INTRANET,
                Environment.KEY_TEST -> DEV_LOGIN_URL
            }
        }

        private const val PROD_BASE_URL = "https://customer.automaker.example/"
        private const val DEV_BASE_URL = "https://customer-i.automaker.example/"
        private const val PROD_LOGIN_URL = "https://login.automaker-us.example"
        private const val DEV_LOGIN_URL = "https://login-i.automaker-us.example"
        // US hubs get a login URL and the other two regions get a customer URL. When settings are
        // null or supply no environment, KEY_PROD_EMEA is used, which gives the production URLs.
        fun getHubUrl(settings: SettingsStore?): String
        {
            return when (getHub(settings))
            {
                Region.UsRegion    -> loginUrl(settings?.getBaseUrlEnvironment() ?: Environment.KEY_PROD_EMEA)

                Region.RowRegion   -> customerUrl(settings?.getBaseUrlEnvironment() ?: Environment.KEY_PROD_EMEA)

                Region.ChinaRegion -> getBaseUrl(settings?.getBaseUrlEnvironment() ?: Environment.KEY_PROD_EMEA)
            }
        }

        // The stored GcdmHub counts only in non-production builds with settings, and any other
        // stored value falls through. Without an override the result is UsRegion in North America
        // and RowRegion elsewhere, so ChinaRegion only comes from the override.
        fun getHub(settings: SettingsStore?): Region
        {
            if (!AppEnvironment.isProdBuild() && settings != null)
            {
                when (settings.getGcdmHub())
                {
                    GcdmHub.KEY_US   -> return Region.UsRegion
                    GcdmHub.KEY_ROW  -> return Region.RowRegion
                    GcdmHub.KEY_CN   -> return Region.ChinaRegion
                    else             -> {}
                }
            }
            return if (AppEnvironment.isNorthAmerica())
            {
                Region.UsRegion
            }
            else
            {
                Region.RowRegion
            }
        }

        // Joins country, language and brand display name with hyphens. For example, "AT" and "de"
        // give "AT-de-" followed by brand.displayName. When needsRestrictedHub is false, the
        // inputs pass through unchanged.
        fun buildClientVariant(
                country: String,
                language: String,
                brand: Brand,
                settings: SettingsStore?,
                needsRestrictedHub: Boolean
        ): String
        {
            val hub                = getHub(settings)
            var matchedCountryCode = country
            var matchedLanguageCode: String
            Logger.info("[GCDM] Building GCDM client variant.\nCountry: $matchedCountryCode\nLanguage: $language\nBrand: $brand\nHub: ${hub.code}")
            matchedLanguageCode = language
            if (needsRestrictedHub)
            {
                if (!hub.containsCountry(matchedCountryCode))
                {
                    // Country and language are both taken from the hub's locale, not only the
                    // country.
                    val fallbackLocale = hub.localeOf()
                    matchedCountryCode = fallbackLocale.country
                    matchedLanguageCode = fallbackLocale.language
                    Logger.info("[GCDM] Country is not valid is not valid for the selected hub, substituting fallback locale: $fallbackLocale")
                }
            }
            return "$matchedCountryCode-$matchedLanguageCode-${brand.displayName}"
        }

        // Splits the locale, so Locale("de", "AT") is passed on as country "AT" and language "de".
        fun buildClientVariantForLocale(
                locale: Locale,
                brand: Brand,
                settings: SettingsStore?,
                needsRestrictedHub: Boolean
        ): String
        {
            return buildClientVariant(locale.country, locale.language, brand, settings, needsRestrictedHub)
        }

        /**
         * Customer accounts (sign-in, the account's vehicles, consents) are part of this flavor:
         * the login view, the garage's update button and the account checks read this.
         */
        fun isAccountEnabled(): Boolean = true

        /** The garage may delete a manual's download while keeping the vehicle in the account. */
        fun isDeleteDownloadSupported(): Boolean = true

        // In China this is false without checking the locale.
        fun isDefaultLocaleSupported(): Boolean
        {
            if (!AppEnvironment.isChina())
            {
                return isLocaleSupported(Locale.getDefault())
            }
            return false
        }

        // True when Country2.LOOKUP finds a country for the locale.
        fun isLocaleSupported(locale: Locale): Boolean
        {
            return Country2.LOOKUP.findByLocale(locale) != null
        }
    }
}
