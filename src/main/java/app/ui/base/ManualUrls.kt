/*
 * Decides which manual environment to use and builds the manual's base URL from it. An environment
 * stored in settings wins. Absent settings, a null value or KEY_DEFAULT fall back to a regional
 * production key taken from AppEnvironment. The resolved key's host is wrapped with https and the
 * fixed path. The object also holds an ordered array of loading drawables.
 */
package app.ui.base

import app.brand2.AppEnvironment
import app.settings.SettingsStore
import com.mini.driversguide.usa.R

object ManualUrls {
    @JvmField
    val loadingFrames = intArrayOf(
        R.drawable.loading1,
        R.drawable.loading2,
        R.drawable.loading3,
        R.drawable.loading4,
        R.drawable.loading5,
        R.drawable.loading6,
        R.drawable.loading7,
        R.drawable.loading8,
        R.drawable.loading9
    )

    private const val PATH = "/bamobile/manual/v1.2/"

    enum class Environment(val label: String) {
        KEY_DEFAULT("Default"),
        KEY_PROD_EMEA("Prod"),
        KEY_PROD_CN("ProdCN"),
        KEY_PROD_US("ProdUS"),
        KEY_INT_PUBLIC_EMEA("Int Public"),
        KEY_INT_PUBLIC_CN("Int Public CN"),
        KEY_INT_PUBLIC_US("Int Public US"),
        KEY_INT_INTRANET("Int Intranet"),
        KEY_TEST("Test");
    }

    private fun buildBaseUrl(host: String): String = "https://$host$PATH"

    private fun defaultEnvironment(): Environment {
        // China is checked before North America, so if both report true the CN production key
        // wins.
        val environment = when {
            AppEnvironment.isChina() -> Environment.KEY_PROD_CN
            AppEnvironment.isNorthAmerica() -> Environment.KEY_PROD_US
            else -> Environment.KEY_PROD_EMEA
        }
        return environment
    }

    /**
     * Example: a stored KEY_INT_PUBLIC_US comes back unchanged; null settings, a null stored value
     * or KEY_DEFAULT give the regional production key instead.
     */
    fun resolveEnvironment(settings: SettingsStore?): Environment {
        return settings?.getBaseUrlEnvironment()?.let {
            if (it == Environment.KEY_DEFAULT) {
                defaultEnvironment()
            } else {
                it
            }
        } ?: defaultEnvironment()
    }

    fun buildManualUrl(settings: SettingsStore?): String = buildBaseUrl(resolveHost(settings))

    fun resolveHost(settings: SettingsStore?) = resolveEnvironment(settings).hostFor()
}
