/*
 * Contract for logged events: a logging category, optional key fields, a mutable property map and
 * an event name.
 */
package app.analytics

import app.analytics2.EventField
import app.analytics2.LoggingFlag

interface AnalyticsEvent {
    val category: LoggingFlag
    /**
     * Defaults to no keys.
     */
    val keys: List<EventField> get() = emptyList()
    val properties: HashMap<String, Any?>
    val eventName: String
}
