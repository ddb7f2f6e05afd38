/*
 * Represents GCDM fallback-language and error events under the GCDM logging category. An error
 * event copies its supplied map into the per-instance map on each read of properties, overwriting
 * keys it already holds. The fallback event is a single object, so its map is shared across all
 * dispatches.
 */
package app.analytics

import app.analytics2.LoggingFlag

sealed class GcdmEvent : AnalyticsEvent {

    override val category: LoggingFlag
        get() = LoggingFlag.GcdmLogging

    private val eventProperties = HashMap<String, Any?>()

    private var logLevel = LogLevel.INFO

    override val eventName: String
        get() = "GCDM." + when (this) {
            FallbackLanguageUsedEvent -> "fallbackLanguageUsed"
            is GcdmErrorEvent -> "error"
        }

    override val properties: HashMap<String, Any?>
        get() = when (this) {
            is GcdmErrorEvent -> eventProperties.apply { putAll(propertyMap) }
            else -> eventProperties
        }

    object FallbackLanguageUsedEvent : GcdmEvent()
    class GcdmErrorEvent(
        val propertyMap: HashMap<String, Any?>
    ) : GcdmEvent()
}
