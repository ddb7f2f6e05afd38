/*
 * Decides whether the running app is older than the minimum version that remote configuration
 * demands, and publishes the answer as an observable flag. checkVersion reads a JSON object from
 * the remote map, picks the brand's entry and compares it with the current version string. It
 * writes the result to LiveData, which starts at false.
 */
package app.brand2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.Logger
import app.settings.SettingsStore
import org.json.JSONObject

class AppVersionChecker(
    private val sessionState: SettingsStore?,
    private val appVersionGetter: () -> String = { "2.6.15" }
) {
    private val _updateRequired = MutableLiveData(false)
    val updateRequired: LiveData<Boolean> = _updateRequired

    // Skipped on China builds and when the settings disable the check
    private fun shouldSkipCheck(): Boolean = AppEnvironment.isChina() || (sessionState?.isVersionCheckEnabled() == false)

    // Nothing is published when the check is skipped, the key is absent or not a JSONObject, or no
    // brand matches, so the flag keeps its last value.
    fun checkVersion(remoteValues: Map<String, Any>) {
        if (shouldSkipCheck()) return

        val minAppVersionJson = remoteValues["minRequiredAppVersionAndroid"] as? JSONObject ?: return
        val platform = getPlatformKey(AppEnvironment) ?: return

        // A missing brand entry falls back to "1"; with the default current version "2.6.15",
        // parts [2,6,15] against [1] give 2 > 1, so no update is required.
        val minVersion = minAppVersionJson.optString(platform, "1")
        checkMinVersion(minVersion)
    }

    private fun getPlatformKey(appEnv: AppEnvironment.Companion): String? = when {
        appEnv.isBmwBrand() -> "bmw"
        appEnv.isMiniBrand() -> "mini"
        else -> null
    }


    private fun checkMinVersion(minVersion: String) {
        Logger.info("App version check. Min:$minVersion | Current:${appVersionGetter()}")
        _updateRequired.value =  appVersionGetter().isVersionLessThan(minVersion)
    }
}
