package countly

import android.app.Application
import app.brand2.AppEnvironment
import app.settings.SettingsStore
import app.settings.SettingsStore.CountlyHost
import ly.count.android.sdk.Countly
import ly.count.android.sdk.CountlyConfig
import ly.count.android.sdk.RemoteConfig

/**
 * The Countly server this build talks to and the SDK configuration it starts with.
 */
object CountlyConfigFactory {
    private const val APP_KEY = "YOUR_COUNTLY_APP_KEY"

    /**
     * The host chosen in the settings; KEY_DEFAULT, and no settings at all, give the flavor's own
     * host: production or pre-production, North America or EMEA.
     */
    fun resolveHost(settings: SettingsStore?): CountlyHost {
        val chosen = settings?.getCountlyHost() ?: CountlyHost.KEY_DEFAULT
        if (chosen != CountlyHost.KEY_DEFAULT) {
            return chosen
        }
        return if (AppEnvironment.isProdBuild()) {
            if (AppEnvironment.isNorthAmerica()) CountlyHost.KEY_PROD_NA else CountlyHost.KEY_PROD_EMEA
        } else {
            if (AppEnvironment.isNorthAmerica()) CountlyHost.KEY_PRE_PROD_NA else CountlyHost.KEY_PRE_PROD_EMEA
        }
    }

    fun getServerUrl(host: CountlyHost): String = when (host) {
        CountlyHost.KEY_DEFAULT, CountlyHost.KEY_PROD_NA -> "https://countly.example"
        CountlyHost.KEY_PROD_EMEA -> "https://countly-emea.example"
        CountlyHost.KEY_PRE_PROD_NA -> "https://countly-preprod.example"
        CountlyHost.KEY_PRE_PROD_EMEA -> "https://countly-preprod-emea.example"
    }

    /** The host as the debug info shows it, e.g. "Production NA (https://countly.example)". */
    fun getHostLabel(host: CountlyHost): String {
        val name = when (host) {
            CountlyHost.KEY_DEFAULT -> "Default"
            CountlyHost.KEY_PROD_NA -> "Production NA"
            CountlyHost.KEY_PROD_EMEA -> "Production EMEA"
            CountlyHost.KEY_PRE_PROD_NA -> "Pre-production NA"
            CountlyHost.KEY_PRE_PROD_EMEA -> "Pre-production EMEA"
        }
        return "$name (${getServerUrl(host)})"
    }

    /**
     * Consent is required: an opted-out user gives it for the remote config only (the version
     * check still runs), everyone else for sessions, views, events, user data and feedback too.
     * The remote config is fetched at start and onRemoteConfig receives its outcome (null error on
     * success).
     */
    fun create(
        application: Application,
        settings: SettingsStore?,
        optedOut: Boolean,
        onRemoteConfig: RemoteConfig.RemoteConfigCallback
    ): CountlyConfig {
        val consents = if (optedOut) {
            arrayOf(Countly.CountlyFeatureNames.remoteConfig)
        } else {
            arrayOf(
                Countly.CountlyFeatureNames.sessions,
                Countly.CountlyFeatureNames.views,
                Countly.CountlyFeatureNames.events,
                Countly.CountlyFeatureNames.users,
                Countly.CountlyFeatureNames.feedback,
                Countly.CountlyFeatureNames.remoteConfig
            )
        }
        return CountlyConfig(application, APP_KEY, getServerUrl(resolveHost(settings)))
            .setRequiresConsent(true)
            .setConsentEnabled(consents)
            .setRemoteConfigAutomaticDownload(true, onRemoteConfig)
    }
}
