/*
 * A contract for logging an analytics event with optional fields, none by default.
 */
package app.analytics2

import app.analytics.AnalyticsEvent

interface EventLogger {
    fun log(event: AnalyticsEvent, fields: List<EventField> = emptyList())
}
