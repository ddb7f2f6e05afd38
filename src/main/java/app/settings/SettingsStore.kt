/*
 * Reads app settings from the default shared preferences and turns stored strings into typed
 * choices. Each getter fetches the preferences again, so it sees the latest stored value; nothing
 * is cached and no method here writes. String-backed choices are matched against enum keys or
 * environment labels, and any unmatched or absent value falls back to a default entry. The
 * companion reads the base URL environment from just a Context and picks an opaque string by
 * environment and region.
 */
package app.settings

import android.content.Context
import android.preference.PreferenceManager
import app.brand.Region
import app.ui.base.ManualUrls

class SettingsStore(private val context: Context) {
    /**
     * An absent key yields the empty default, and the elvis also covers a null return, so callers
     * never get null.
     */
    fun getUsername(): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_USERNAME, "") ?: ""

    fun getPassword(): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_PASSWORD, "") ?: ""

    /**
     * Defaults to true when the key was never stored; the version check below works the same way.
     */
    fun isBrandCheckEnabled(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(KEY_BRAND_CHECK, true)

    fun isVersionCheckEnabled(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(KEY_VERSION_CHECK, true)

    fun getGcdmLocale(): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_GCDM_LOCALE, "") ?: ""

    /**
     * A missing key reads as the empty string, which matches no key and gives KEY_DEFAULT; a
     * stored "COUNTLY_HOST_PROD_EMEA" gives KEY_PROD_EMEA, and a stored "foo" gives KEY_DEFAULT.
     */
    fun getCountlyHost(): CountlyHost =
        when (PreferenceManager.getDefaultSharedPreferences(context)
            .getString(KEY_COUNTLY_HOST, "")) {
            CountlyHost.KEY_PROD_NA.key -> CountlyHost.KEY_PROD_NA
            CountlyHost.KEY_PROD_EMEA.key -> CountlyHost.KEY_PROD_EMEA
            CountlyHost.KEY_PRE_PROD_NA.key -> CountlyHost.KEY_PRE_PROD_NA
            CountlyHost.KEY_PRE_PROD_EMEA.key -> CountlyHost.KEY_PRE_PROD_EMEA
            else -> CountlyHost.KEY_DEFAULT
        }

    /**
     * A missing key defaults to KEY_DEFAULT's own key, which lands in the else branch anyway; a
     * stored "GCDM_HUB_CHINA" maps to KEY_CN.
     */
    fun getGcdmHub(): GcdmHub =
        when (PreferenceManager.getDefaultSharedPreferences(context)
            .getString(KEY_GCDM_HUB, GcdmHub.KEY_DEFAULT.key)) {
            GcdmHub.KEY_US.key -> GcdmHub.KEY_US
            GcdmHub.KEY_ROW.key -> GcdmHub.KEY_ROW
            GcdmHub.KEY_CN.key -> GcdmHub.KEY_CN
            else -> GcdmHub.KEY_DEFAULT
        }

    /**
     * Compares the stored string with each environment's label; an unknown label or absent key
     * gives KEY_DEFAULT.
     */
    fun getBaseUrlEnvironment(): ManualUrls.Environment =
        when (PreferenceManager.getDefaultSharedPreferences(context)
            .getString(KEY_BASE_URL_ENVIRONMENT, ManualUrls.Environment.KEY_DEFAULT.label)) {
            ManualUrls.Environment.KEY_PROD_US.label -> ManualUrls.Environment.KEY_PROD_US
            ManualUrls.Environment.KEY_PROD_EMEA.label -> ManualUrls.Environment.KEY_PROD_EMEA
            ManualUrls.Environment.KEY_PROD_CN.label -> ManualUrls.Environment.KEY_PROD_CN
            ManualUrls.Environment.KEY_INT_PUBLIC_US.label -> ManualUrls.Environment.KEY_INT_PUBLIC_US
            ManualUrls.Environment.KEY_INT_PUBLIC_EMEA.label -> ManualUrls.Environment.KEY_INT_PUBLIC_EMEA
            ManualUrls.Environment.KEY_INT_PUBLIC_CN.label -> ManualUrls.Environment.KEY_INT_PUBLIC_CN
            ManualUrls.Environment.KEY_INT_INTRANET.label -> ManualUrls.Environment.KEY_INT_INTRANET
            ManualUrls.Environment.KEY_TEST.label -> ManualUrls.Environment.KEY_TEST
            else -> ManualUrls.Environment.KEY_DEFAULT
        }

    /**
     * getCountlyHost compares these key strings with the stored value, so renaming one makes
     * values saved under the old string fall back to KEY_DEFAULT.
     */
    enum class CountlyHost(val key: String) {
        KEY_DEFAULT("COUNTLY_HOST_DEFAULT"),
        KEY_PROD_NA("COUNTLY_HOST_PROD_NA"),
        KEY_PRE_PROD_NA("COUNTLY_HOST_PRE_PROD_NA"),
        KEY_PROD_EMEA("COUNTLY_HOST_PROD_EMEA"),
        KEY_PRE_PROD_EMEA("COUNTLY_HOST_PRE_PROD_EMEA")
    }

    /**
     * The stored value that selects KEY_CN is "GCDM_HUB_CHINA", matched by getGcdmHub.
     */
    enum class GcdmHub(val key: String) {
        KEY_DEFAULT("GCDM_HUB_DEFAULT"),
        KEY_US("GCDM_HUB_US"),
        KEY_ROW("GCDM_HUB_ROW"),
        KEY_CN("GCDM_HUB_CHINA")
    }

    /**
     * Preference names under which each setting is stored; renaming one leaves values saved under
     * the old name unread.
     */
    companion object {
        private const val KEY_USERNAME = "username"
        private const val KEY_PASSWORD = "password"
        private const val KEY_BRAND_CHECK = "brandCheck"
        private const val KEY_VERSION_CHECK = "versionCheck"
        private const val KEY_GCDM_LOCALE = "gcdmLocale"
        private const val KEY_COUNTLY_HOST = "countlyHost"
        private const val KEY_GCDM_HUB = "gcdmHub"
        private const val KEY_BASE_URL_ENVIRONMENT = "baseUrlEnvironment"

        /**
         * Same label-to-environment mapping as getBaseUrlEnvironment, for callers that have a
         * Context but no SettingsStore; both lists need the same entries to agree.
         */
        fun readBaseUrlEnvironment(context: Context): ManualUrls.Environment {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            return when (preferences.getString(KEY_BASE_URL_ENVIRONMENT, ManualUrls.Environment.KEY_DEFAULT.label)) {
                ManualUrls.Environment.KEY_PROD_US.label -> ManualUrls.Environment.KEY_PROD_US
                ManualUrls.Environment.KEY_PROD_EMEA.label -> ManualUrls.Environment.KEY_PROD_EMEA
                ManualUrls.Environment.KEY_PROD_CN.label -> ManualUrls.Environment.KEY_PROD_CN
                ManualUrls.Environment.KEY_INT_PUBLIC_US.label -> ManualUrls.Environment.KEY_INT_PUBLIC_US
                ManualUrls.Environment.KEY_INT_PUBLIC_EMEA.label -> ManualUrls.Environment.KEY_INT_PUBLIC_EMEA
                ManualUrls.Environment.KEY_INT_PUBLIC_CN.label -> ManualUrls.Environment.KEY_INT_PUBLIC_CN
                ManualUrls.Environment.KEY_INT_INTRANET.label -> ManualUrls.Environment.KEY_INT_INTRANET
                ManualUrls.Environment.KEY_TEST.label -> ManualUrls.Environment.KEY_TEST
                else -> ManualUrls.Environment.KEY_DEFAULT
            }
        }

        // Non-production environments use their own set of values per hub
        fun getHubString(baseUrlEnvironment: ManualUrls.Environment, gcdmHub: Region): String =
            when (baseUrlEnvironment) {
                // The test environment and every integration environment share one per-region set
                // of strings; all other environments, production ones and KEY_DEFAULT included,
                // take the else branch.
                ManualUrls.Environment.KEY_TEST,
                ManualUrls.Environment.KEY_INT_PUBLIC_US,
                ManualUrls.Environment.KEY_INT_PUBLIC_EMEA,
                ManualUrls.Environment.KEY_INT_PUBLIC_CN,
                ManualUrls.Environment.KEY_INT_INTRANET -> {
                    // Used as an expression with no else, so this when lists every Region case and
                    // must gain a branch if Region gains one.
                    when (gcdmHub) {
                        Region.UsRegion -> "MWEwYTUzOWMtYWNhNi00MTJmLWEwN2QtNjVmYmNhOWRjZWU3OjI0MDE2MGIxLWNjN2QtNDNmOS1iN2UxLTFhOGU5YzY2YWQ5NQ=="
                        Region.RowRegion -> "NjFhMzUyMzQtMTk5NC00MDA0LTg5NWEtZjE3YzkyZDFmODczOjBiYjNlOWEyLTBmODEtNDIxMy05NmJiLTA1NmQ3MjhlNjU3ZQ=="
                        Region.ChinaRegion -> "NjFhMzUyMzQtMTk5NC00MDA0LTg5NWEtZjE3YzkyZDFmODczOjBiYjNlOWEyLTBmODEtNDIxMy05NmJiLTA1NmQ3MjhlNjU3ZQ=="
                    }
                }
                else -> {
                    // In both branches the China region returns the same string as the
                    // rest-of-world region.
                    when (gcdmHub) {
                        Region.UsRegion -> "ODRhMjA4OTgtM2M5Ny00ZGIxLWE5MTktOTBhMGU1NDFjNGRiOjc3NjNhMGU5LTBlZDgtNDQzNi1hNjk1LTc0MTY1MjQxMjJlZA=="
                        Region.RowRegion -> "YTk0MjFhZTItNjQ0NC00MjIzLWFhOGUtM2IxOTljY2EyNzlmOmRkODE5NjNkLWMzYTMtNGJjNS1hMzFhLTc5MWUyNGM1ODRlZA=="
                        Region.ChinaRegion -> "YTk0MjFhZTItNjQ0NC00MjIzLWFhOGUtM2IxOTljY2EyNzlmOmRkODE5NjNkLWMzYTMtNGJjNS1hMzFhLTc5MWUyNGM1ODRlZA=="
                    }
                }
            }
    }
}
