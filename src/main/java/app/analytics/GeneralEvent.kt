/*
 * Groups app-wide events under the general logging category: errors, login status and screens,
 * registration, legal info, incomplete image downloads and deep links. Names are not uniformly
 * prefixed: the error event is plain "Error", while the rest start with "general.". Subtypes that
 * carry data write one value each into a per-instance map on read, and the rest return it empty.
 */
package app.analytics

import app.analytics2.EventField.CosyImageCount
import app.analytics2.EventField.DeeplinkEventType
import app.analytics2.EventField.Description
import app.analytics2.EventField.IsLoggedIn
import app.analytics2.LoggingFlag

sealed class GeneralEvent : AnalyticsEvent {

    override val category: LoggingFlag
        get() = LoggingFlag.GeneralLogging

    private val eventProperties = HashMap<String, Any?>()

    override val eventName: String
        get() = when (this) {
            is GeneralErrorEvent -> "Error"
            is UserLoginStatusEvent -> "general.initial"
            is LoginViewShownEvent -> "general.loginViewShown"
            is LoginEvent -> "general.login"
            is RegisterEvent -> "general.register"
            is LegalInfoEvent -> "general.legalInfo"
            is IncompleteCosyImageDownloadEvent -> "general.incompleteCosyImageDownload"
            is DeeplinkEvent -> "general.deeplink"
        }

    override val properties: HashMap<String, Any?>
        get() = when (this) {
            is GeneralErrorEvent -> eventProperties.apply { put(Description.key, description) }
            is UserLoginStatusEvent -> eventProperties.apply { put(IsLoggedIn.key, loggedIn) }
            is IncompleteCosyImageDownloadEvent -> eventProperties.apply { put(CosyImageCount.key, cosyImageCount) }
            is DeeplinkEvent -> eventProperties.apply { put(DeeplinkEventType.key, eventType.value) }
            else -> eventProperties
        }

    /**
     * These four are classes rather than objects, so every instance has its own empty map.
     */
    class LoginViewShownEvent : GeneralEvent()
    class LoginEvent : GeneralEvent()
    class LegalInfoEvent : GeneralEvent()
    class RegisterEvent : GeneralEvent()
    class DeeplinkEvent(val eventType: SearchEntryPoint) : GeneralEvent()
    class GeneralErrorEvent(val description: String? = null) : GeneralEvent()
    class IncompleteCosyImageDownloadEvent(val cosyImageCount: Int) : GeneralEvent()
    class UserLoginStatusEvent(val loggedIn: Boolean) : GeneralEvent()

}
