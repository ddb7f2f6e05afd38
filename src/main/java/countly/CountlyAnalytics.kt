package countly

import account.ManualRepository
import android.app.Application
import app.account.AccessTokenStore
import app.analytics.AnalyticsEvent
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.EventField
import app.analytics2.EventLogger
import app.analytics2.isConfigEnabled
import app.brand2.AppEnvironment
import app.brand2.AuthHeaders
import app.brand2.ClientVariantBuilder
import app.settings.SettingsStore
import app.userdata.AccountRepository
import com.sysalio.driversguide.DriversGuideApplication
import config.AppConfig
import javax.inject.Inject
import logging.Logger
import ly.count.android.sdk.Countly

/**
 * The analytics vendor: starts the Countly SDK and records each dispatched event whose logging
 * flag the remote config leaves on. onRemoteConfigUpdated runs after each successful remote
 * config download.
 */
class CountlyAnalytics(
    private val application: Application,
    private val onRemoteConfigUpdated: () -> Unit
) : EventLogger {

    @Inject
    lateinit var manualRepository: ManualRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var accessTokenStore: AccessTokenStore

    var settingsStore: SettingsStore? = null

    init {
        DriversGuideApplication.getApplicationComponent(application).inject(this)
        val config = CountlyConfigFactory.create(
            application,
            settingsStore,
            Analytics.getOptedOut(application)
        ) { error ->
            if (error == null) {
                onRemoteConfigUpdated()
            } else {
                Logger.warn("Countly remote config not updated: %s", error)
            }
        }
        Countly.sharedInstance().init(config)
    }

    /**
     * The event's properties (null values left out) plus the fields named by event.keys and
     * fields: brand, active model, login state and the correlation id (the SDK's device id).
     */
    override fun log(event: AnalyticsEvent, fields: List<EventField>) {
        val countly = Countly.sharedInstance()
        if (!countly.isConfigEnabled(event.category)) {
            return
        }
        val segmentation = HashMap<String, Any>()
        event.properties.forEach { (key, value) ->
            when (value) {
                null -> {}
                is String, is Int, is Double, is Boolean -> segmentation[key] = value
                else -> segmentation[key] = value.toString()
            }
        }
        (event.keys + fields).forEach { field ->
            when (field) {
                EventField.Brand -> segmentation[field.key] = AppConfig.get().brand.code
                EventField.ActiveModel -> segmentation[field.key] =
                    manualRepository.activeManual.blockingGet()?.getModelName(application) ?: ""
                EventField.IsLoggedIn -> segmentation[field.key] =
                    AuthHeaders.isCustomerAuthorized(accountRepository, accessTokenStore)
                EventField.CorrId -> segmentation[field.key] = countly.deviceID
                else -> {}
            }
        }
        countly.events().recordEvent(event.eventName, segmentation)
    }

    companion object {
        /**
         * The user-data keys sent with a manual view besides brand and model: the app variant
         * (its environment) and the sign-in hub.
         */
        fun getSegmentKeys(): Map<String, String> = mapOf(
            AnalyticsKey.AppVariant.key to AppEnvironment.resolveEnvironment().name,
            AnalyticsKey.GCDMHub.key to ClientVariantBuilder.getHub(null).code
        )
    }
}
