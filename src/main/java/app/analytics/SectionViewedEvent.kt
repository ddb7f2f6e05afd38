/*
 * Represents viewing a manual section, identified by catchword and title, under the catchword
 * logging category. Every subtype shares the name "sectionViewed".
 */
package app.analytics

import app.analytics2.EventField.Catchword
import app.analytics2.EventField.Title
import app.analytics2.LoggingFlag

sealed class SectionViewedEvent : AnalyticsEvent {

    override val category: LoggingFlag
        get() = LoggingFlag.CatchwordLogging

    private val eventProperties = HashMap<String, Any?>()

    override val eventName: String
        get() = "sectionViewed"

    override val properties: HashMap<String, Any?>
        get() = when (this) {
            is SectionViewedDetailsEvent -> eventProperties.apply {
                put(Catchword.key, catchword)
                put(Title.key, title)
            }
        }

    class SectionViewedDetailsEvent(val catchword: String, val title: String) : SectionViewedEvent()
}
