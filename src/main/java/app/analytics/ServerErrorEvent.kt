/*
 * Represents backend HTTP failures under the backend error logging category, named "serverError",
 * with the status code as the only property.
 */
package app.analytics

import app.analytics2.EventField.HttpStatusCode
import app.analytics2.LoggingFlag

sealed class ServerErrorEvent : AnalyticsEvent{

    override val category: LoggingFlag
        get() = LoggingFlag.BackendErrorLogging

    private val eventProperties = HashMap<String, Any?>()

    override val eventName: String
        get() = when (this) {
            is HttpErrorEvent -> "serverError"
        }

    override val properties: HashMap<String, Any?>
        get() {
            when (this) {
                is HttpErrorEvent -> eventProperties.apply {
                    // The code is stored as text, so 404 is logged as "404" rather than as an Int.
                    put(HttpStatusCode.key, statusCode.toString())
                }
            }
            return eventProperties
        }

    class HttpErrorEvent(val statusCode: Int): ServerErrorEvent()

}
