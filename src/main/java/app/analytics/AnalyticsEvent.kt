package app.analytics

import app.analytics2.EventField
import app.analytics2.LoggingFlag

interface AnalyticsEvent {
    val category: LoggingFlag
    /**
     * Defaults to no keys. None of the event classes here override it.
     */
    val keys: List<EventField> get() = emptyList()
    val properties: HashMap<String, Any?>
    val eventName: String
}
